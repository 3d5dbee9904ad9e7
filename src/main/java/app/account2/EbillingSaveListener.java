/*
 * Completes the e-billing edit. When the dialog reports a save, it takes the account and user ids
 * from the fragment's selectedItem, which AccountActionListener sets before opening the dialog. It
 * then dismisses the progress indicator and asks the profile view model to update that field with
 * the entered value and checked state.
 */
package app.account2;

import accountinfo.model.AccountInfo;

import app.profile2.AccountViewModel;

public final class EbillingSaveListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {
    public final ServiceAccountFragment fragment;

    public EbillingSaveListener(ServiceAccountFragment serviceAccountFragment) {
        this.fragment = serviceAccountFragment;
    }

    @Override // app.account2.SingleTextFieldDialogFragment.SingleTextFieldListener
    public void onFieldSaved(String itemType, boolean checked, String value, androidx.fragment.app.DialogFragment dialog) {
        ServiceAccountFragment serviceAccountFragment = this.fragment;
        // selectedItem must still be non-null when the save fires, or reading accountNumber throws
        // NullPointerException.
        AccountInfo selected = serviceAccountFragment.selectedItem;
        String accountNumber = selected.accountNumber;
        AccountInfo selectedAgain = this.fragment.selectedItem;
        String userId = selectedAgain.userId;
        serviceAccountFragment.dismissProgress();
        AccountViewModel accountViewModel = serviceAccountFragment.myProfileViewModel;
        accountViewModel.updateProfile(accountNumber, userId, itemType, checked, value);
    }
}
