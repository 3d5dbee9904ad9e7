/*
 * Observer tied to a HomeDashboardFragment, with kind picking the branch. Kind 0 receives a string
 * and calls getActivity on the owner. Any other kind receives a TransactionResponse and dismisses
 * the owner's dialog. If that response is for the account status request and its code is not 401,
 * it also resets the stored account status to NORM.
 */
package app.home.observers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.config.PreferenceHelper;
import app.filepicker.BaseFragment;
import app.network.TransactionResponse;

public final class FragmentObserver implements Observer {
    public final int kind;
    public final HomeDashboardFragment owner;

    public FragmentObserver(HomeDashboardFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        // Each branch casts the emitted value, so the observer must be registered on a source of
        // the matching type or the cast throws.
        switch (kind) {
            case 0:
                Fragment fragment = owner;
                String response = (String) obj;
                boolean touchIdPrompt = HomeDashboardFragment.showTouchIdPrompt;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getActivity();
                break;
            default:

                BaseFragment baseFragment = owner;
                TransactionResponse transactionResponse = (TransactionResponse) obj;
                boolean promptShown = HomeDashboardFragment.showTouchIdPrompt;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.dismissDialog();
                // Example: code 500 with tag GET_ACCOUNT_STATUS_TAG sets ACCOUNT_STATUS to "NORM";
                // code 401 leaves it untouched, and so does any other tag.
                if (transactionResponse.code != 401) {
                    boolean isComparison = kotlin.jvm.internal.Intrinsics.areEqual(transactionResponse.requestTag, "DASHBOARD_BILL_COMPARISION");
                    String str = transactionResponse.requestTag;
                    if (!isComparison && kotlin.jvm.internal.Intrinsics.areEqual(str, "GET_ACCOUNT_STATUS_TAG")) {
                        PreferenceHelper.setPreference("ACCOUNT_STATUS", "NORM", null, 4);
                    }
                }
                return;
        }
    }
}
