/*
 * Handles a nickname submitted from the single-field edit dialog on the account detail screen. It
 * stores the dialog and the typed text on the fragment, then either applies the new nickname to
 * the fragment's account and refetches settings, or closes the dialog when nothing changed.
 */
package app.address;

import java.util.Objects;

import accountinfo.model.AccountInfo;
import app.clicks.SingleTextFieldDialogFragment;

/**
 * Handles the nickname submitted from the edit dialog of the account detail fragment.
 */
public final class SettingSelectionListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {

    public final AccountInfo account;
    public final ServiceAccountDetailFragment fragment;

    public SettingSelectionListener(ServiceAccountDetailFragment fragment, AccountInfo account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onTextFieldSubmitted(final String itemType, final String nickname, final String value,
            final androidx.fragment.app.DialogFragment dialog) {
        fragment.selectionDialog = dialog;

        AccountInfo serviceAccount = account;
        fragment.pendingNickname = nickname;
        AccountInfo current = fragment.serviceAccount;

        // A null account or nickname counts as "", so an empty submission for such an account just
        // closes the dialog.
        String backup = (current != null && current.nickname != null)
                ? current.nickname
                : "";

        if (!Objects.equals(nickname, backup)) {

            AccountInfo target = fragment.serviceAccount;
            if (target != null) {
                target.setNickname(nickname);
            }

            fragment.dismissProgress();

            // Uses the account given to the constructor, which must be non-null, rather than the
            // fragment's field.
            fragment.fetchAccountSettings(
                    serviceAccount.userId,
                    serviceAccount.utilityAccountNumber,
                    serviceAccount.accountNumber
            );

        } else {

            androidx.fragment.app.DialogFragment selectionDialog = fragment.selectionDialog;
            if (selectionDialog != null) {
                selectionDialog.dismiss();
            }
        }
    }
}
