/*
 * Handles clicks on billing-history buttons, and the constructor's kind picks the action. Kind 0
 * asks the owner's navigation listener to open the "Pay_Bill" module, and any other kind sends the
 * owner back.
 */
package app.billing3;

import android.view.View;

import app.filepicker.BaseFragment;
import navigation.ModuleNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class BillClickListener implements View.OnClickListener {
    public final BillingHistoryFragment owner;
    public final int kind;

    public BillClickListener(BillingHistoryFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        switch(kind){
            case 0:
                BaseFragment this$0 = owner;
                int requestCode = BillingHistoryFragment.DEFAULT_FILTER;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ModuleNavigator fragmentCommListener = this$0.getFragmentCommListener();
                // If the fragment has no communication listener, the click does nothing.
                if (fragmentCommListener == null) {
                    break;
                } else {
                    fragmentCommListener.openModule("Pay_Bill", null);
                    break;
                }
            default:
                owner.goBack();
                break;
         }

    }



}
