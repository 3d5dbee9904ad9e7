/*
 * Replays a request once a confirm dialog completes: the stored response's request tag decides
 * whether the fragment reloads its ways-to-save list or resends the add-saving-tip call through
 * the fragment's view model. The resend reads the session's default account and the fragment's
 * selected promotion when the callback fires, not when the listener was built.
 */
package app.savings;

import app.click.DialogCallbacks;
import app.data.Promotion;
import app.network.TransactionResponse;
import app.model3.AccountInfo;
import efficiency.EfficiencyViewModel;

import java.util.Objects;

public final class ActionCompleteListener implements DialogCallbacks.ConfirmCallback {

    public final WaysToSaveFragment parentFragment;
    public final TransactionResponse itemInfo;

    public ActionCompleteListener(TransactionResponse response, WaysToSaveFragment fragment) {
        itemInfo = response;
        parentFragment = fragment;
    }


    @Override
    public void onActionComplete() {
        String requestType = itemInfo.requestTag;
        // Objects.equals accepts a null tag; a null or any other tag matches neither branch, so
        // nothing happens.
        if (Objects.equals(requestType, "GET_EFFICIENCY")) {
            WaysToSaveFragment page = parentFragment;
            page.fetchWaysToSave();
        } else if (Objects.equals(requestType, "ADD_SAVING_TIP")) {
            EfficiencyViewModel fragmentContext = parentFragment.viewModel;
            AccountInfo accountInfo = app.util.SessionManager.getAccountInfo();
            String defaultAccountNumber = "";
            if (accountInfo != null) {
                String accountNumber = accountInfo.getDefaultAccountNumber();
                if (accountNumber != null) {
                    defaultAccountNumber = accountNumber;
                }
            }
            Promotion selectedItem = parentFragment.selectedItem;
            // With no selected promotion the id 0 is sent, and a missing account or account number
            // gives an empty string.
            fragmentContext.addSavingTip(defaultAccountNumber, selectedItem != null ? selectedItem.getPromotionId() : 0, "false");
        }
    }
}
