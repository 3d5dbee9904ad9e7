/*
 * LiveData observer for the current-bill screen, with behaviour chosen by kind. Kind 0 ignores the
 * emitted value and rebuilds the owner's list through setupRecyclerView. Any other kind treats the
 * value as a message: it dismisses the owner's loading dialog and shows that message in an alert
 * whose button listener is a ClickDispatcher with code 15 bound to the owner.
 */
package app.billing3;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.clicks2.ClickDispatcher;
import app.util.ScmAlertDialog;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentStatusObserver implements Observer {
    public final CurrentBillFragment owner;
    public final int kind;

    public PaymentStatusObserver(CurrentBillFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public void onChanged(Object t) {
        switch(kind){
            case 0:
                CurrentBillFragment this$0 = owner;
                int requestCode = CurrentBillFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.setupRecyclerView();
                break;
            default:
                // The value is expected to be a String. A null value makes the not-null check
                // further down throw, after the dialog has already been dismissed.
                String it = (String) t;
                CurrentBillFragment this$01 = owner;
                int requestCode1 = CurrentBillFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(this$01, "this$0");
                this$01.dismissDialog();
                ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                FragmentActivity fragmentActivity = this$01.requireActivity();
                Intrinsics.checkNotNullExpressionValue(fragmentActivity, "requireActivity()");
                ScmAlertDialog.Companion.show(companion, it, fragmentActivity, null, false, null,
                        new ClickDispatcher(this$01, 15), null, null,
                        null, null, null,
                        null, false, 0, 0, 0, 0,
                        0, false,
                        524252);
        }


    }



}
