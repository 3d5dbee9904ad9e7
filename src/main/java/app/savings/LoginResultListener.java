/*
 * Handles the result of a login made before a retried request. The fragment's progress dialog is
 * always closed first. Only a successful USERLOGIN_GETID response stores the returned user triple
 * in the session and then replays the request named by the stored response's tag: either a
 * ways-to-save reload or the add-saving-tip call.
 */
package app.savings;

import result.ApiResult;
import app.data.Promotion;
import app.model3.AccountInfo;
import app.model3.StringTriple;
import app.network.TransactionResponse;
import app.util.SessionManager;
import efficiency.EfficiencyViewModel;
import network.ResponseListener;

import java.util.Objects;

public final class LoginResultListener implements ResponseListener {

    public final WaysToSaveFragment parentFragment;
    public final TransactionResponse itemInfo;

    public LoginResultListener(WaysToSaveFragment page, TransactionResponse info) {
        parentFragment = page;
        itemInfo = info;
    }

    @Override
    public void onResponse(String requestType, ApiResult<?> responseResult) {
        // This runs before any check, so the dialog also closes on failures and on responses for
        // other request types.
        parentFragment.dismissDialog();

        String requestTypeKey = "USERLOGIN_GETID";
        if (responseResult instanceof ApiResult.Success && Objects.equals(requestType, requestTypeKey)) {
            // The cast assumes that a success for this request carries a StringTriple; any other
            // payload type throws ClassCastException.
            StringTriple triple = (StringTriple) ((ApiResult.Success) responseResult).data;
            SessionManager.saveUser(triple);

            String requestData = itemInfo.requestTag;
            if (Objects.equals(requestData, "GET_EFFICIENCY")) {
                WaysToSaveFragment page = parentFragment;
                page.fetchWaysToSave();
            } else if (Objects.equals(requestData, "ADD_SAVING_TIP")) {
                EfficiencyViewModel fragment = parentFragment.viewModel;
                AccountInfo accountInfo = app.util.SessionManager.getAccountInfo();
                String defaultAccountNumber = "";
                if (accountInfo != null) {
                    String accountNumber = accountInfo.getDefaultAccountNumber();
                    if (accountNumber != null) {
                        defaultAccountNumber = accountNumber;
                    }
                }

                Promotion selectedItem = parentFragment.selectedItem;
                // A null selection sends promotion id 0, and a missing account number sends an
                // empty string.
                fragment.addSavingTip(defaultAccountNumber, selectedItem != null ? selectedItem.getPromotionId() : 0, "false");
            }
        }
    }
}
