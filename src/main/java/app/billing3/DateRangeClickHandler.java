/*
 * Handles taps on the first step of the payment plan screen. One kind steps back through the
 * fragment's listener. The other opens a date picker, and the picked date reaches the fragment
 * through StartDateListener.
 */
package app.billing3;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import callbacks.ActionHandler;
import app.util.DateUtils;

import java.util.Date;

public final class DateRangeClickHandler implements View.OnClickListener {
    public final PaymentPlanStepOneFragment owner;
    public final int kind;

    public DateRangeClickHandler(PaymentPlanStepOneFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 takes the stepper one step back (Cancel). Any other kind opens the start date picker.
        switch (this.kind) {
            case 0: {
                // When no listener is attached, the tap has no effect.
                ActionHandler listener = owner.listener;
                if (listener != null) {
                    listener.onStepOneResult();
                }
                break;
            }
            default:
                // Both Date values hold the current time, taken moments apart. The picker is
                // hosted by the fragment's child fragment manager and is titled Start Date.
                Date date = new Date();
                DateUtils dateUtils = DateUtils.INSTANCE;
                FragmentManager childFragmentManager = owner.getChildFragmentManager();
                StartDateListener startDateListener = new StartDateListener(owner);
                Date now = new Date();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                DateUtils.showDatePicker$default(dateUtils, childFragmentManager, startDateListener, "Start Date", date, null, now, null, false, 192);
        }
    }
}
