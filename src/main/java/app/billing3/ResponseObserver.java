/*
 * LiveData observer for the current-bill screen, with behaviour chosen by kind. Kind 0 stores the
 * emitted UtilityBillingResponse in the owner's billResponse and calls refreshBill. Any other kind
 * takes a list of scheduled payments: it dismisses the loading dialog, marks
 * scheduledPaymentsUpToDate, stores the list and rebuilds the screen with setupRecyclerView.
 */
package app.billing3;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ResponseObserver implements Observer {
    public final CurrentBillFragment owner;
    public final int kind;

    public ResponseObserver(CurrentBillFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public void onChanged(Object t) {
        switch(kind){
            case 0:
                UtilityBillingResponse it = (UtilityBillingResponse) t;
                CurrentBillFragment this$0 = owner;
                int requestCode = CurrentBillFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The response is stored before refreshBill runs, so the refresh reads the new
                // data.
                this$0.billResponse = it;
                this$0.refreshBill();
                break;
            default:
                ArrayList it1 = (ArrayList) t;
                CurrentBillFragment this$01 = owner;
                int requestCode1 = CurrentBillFragment.NO_VALUE;
                Intrinsics.checkNotNullParameter(this$01, "this$0");
                this$01.dismissDialog();
                this$01.scheduledPaymentsUpToDate = true;
                // A null list throws here, after the dialog is dismissed and the up-to-date flag
                // is already set.
                Intrinsics.checkNotNullExpressionValue(it1, "it");
                this$01.scheduledPaymentList = it1;
                this$01.setupRecyclerView();
        }

    }




}
