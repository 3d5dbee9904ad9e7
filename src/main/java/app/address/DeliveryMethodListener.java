/*
 * Handles a save from the delivery method dialog. It first writes the new delivery type and value
 * into the screen's current account, then asks the view model to send the change using the user id
 * and utility account number of the account captured when the dialog opened.
 */
package app.address;

import accountinfo.model.AccountInfo;
import kotlin.jvm.internal.Intrinsics;
import app.account2.SingleTextFieldDialogFragment;
import app.profile2.AccountViewModel;

public final class DeliveryMethodListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {

    public final ServiceAccountDetailFragment fragment;

    public final AccountInfo account;

    public DeliveryMethodListener(ServiceAccountDetailFragment serviceAccountDetailFragment, AccountInfo serviceAccount) {
        this.fragment = serviceAccountDetailFragment;
        this.account = serviceAccount;
    }

    /**
     * itemType and value must not be null; checkNotNullParameter throws before any state changes.
     */
    @Override // app.account2.SingleTextFieldDialogFragment.SingleTextFieldListener
    public void onFieldSaved(String itemType, boolean isDeferred, String value, androidx.fragment.app.DialogFragment dialogFragment) {
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        Intrinsics.checkNotNullParameter(value, "value");
        ServiceAccountDetailFragment serviceAccountDetailFragment = this.fragment;
        // The fragment's account is edited in place before the request is sent; a null account is
        // skipped, but the request still goes out.
        AccountInfo accountInfo = serviceAccountDetailFragment.serviceAccount;
        if (accountInfo != null) {
            accountInfo.deliveryType = itemType;
        }
        if (accountInfo != null) {
            accountInfo.deliveryValue = value;
        }
        // The ids come from the captured account, not the fragment's current one, and these may be
        // different objects.
        AccountInfo account = this.account;
        String userId = account.userId;
        String utilityAccountNumber = account.utilityAccountNumber;
        serviceAccountDetailFragment.dismissProgress();
        AccountViewModel accountViewModel = serviceAccountDetailFragment.viewModel;
        // An unset viewModel throws instead of skipping the request.
        if (accountViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        accountViewModel.updateDeliveryMethod(userId, utilityAccountNumber, itemType, isDeferred, value);
    }
}
