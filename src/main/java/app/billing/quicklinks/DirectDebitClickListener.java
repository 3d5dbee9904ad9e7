/*
 * Click listener for the e-bill text that forwards each tap to the Direct Debit callback, passing
 * the flag captured at construction.
 */
package app.billing.quicklinks;

import android.view.View;

public final class DirectDebitClickListener implements View.OnClickListener {

    public final DirectDebitDelegate.DirectDebitCallback callBack;
    public final boolean notifyOnClick;


    public DirectDebitClickListener(final DirectDebitDelegate.DirectDebitCallback callBack, final boolean notifyOnClick) {
        this.callBack = callBack;
        this.notifyOnClick = notifyOnClick;
    }

    @Override
    public final void onClick(View view) {
        DirectDebitDelegate.DirectDebitCallback callBack = this.callBack;
        boolean notifyOnClick = this.notifyOnClick;
        // Throws a Kotlin null-parameter exception if the stored callback is null, before onAction
        // runs.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callBack, "$callBack");
        callBack.onAction(notifyOnClick);
    }
}
