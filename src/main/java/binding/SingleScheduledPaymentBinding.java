/*
 * Keeps the scheduled payment row's root and its four child views as final fields set once in the
 * constructor.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The single scheduled payment row's views (app.billing.quicklinks.SingleScheduledPaymentDelegate):
 * cancel link, amount, date and the masked account.
 */
public final class SingleScheduledPaymentBinding {
    public final ConstraintLayout rootView;
    /**
     * The four children are typed as plain View, so callers must cast them to a text view before
     * setting text.
     */
    public final View tvCancel;
    public final View tvPaymentAmount;
    public final View tvPaymentDate;
    public final View tvPaymentDetail;

    public SingleScheduledPaymentBinding(ConstraintLayout rootView, View tvCancel, View tvPaymentAmount, View tvPaymentDate, View tvPaymentDetail) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvPaymentAmount = tvPaymentAmount;
        this.tvPaymentDate = tvPaymentDate;
        this.tvPaymentDetail = tvPaymentDetail;
    }
}
