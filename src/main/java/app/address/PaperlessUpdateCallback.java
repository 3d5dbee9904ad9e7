/*
 * Receives the result of the paperless-bill update that the account detail fragment sends when a
 * bill option is picked. A success triggers a fresh fetch of the account's settings, and a failure
 * closes the fragment's dialog and shows the error text in an alert.
 */
package app.address;

import accountinfo.model.AccountInfo;
import androidx.fragment.app.FragmentActivity;
import result.ApiResult;
import network.ResponseListener;
import app.util.ScmAlertDialog;

/**
 * Class is responsible for handling the Paperless update api response.
 */
public final class PaperlessUpdateCallback implements ResponseListener {
    public final ServiceAccountDetailFragment fragment;

    public PaperlessUpdateCallback(ServiceAccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String tag, final ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            AccountInfo account = fragment.serviceAccount;
            // With no account loaded there is nothing to refetch, so a success is then ignored;
            // results that are neither Success nor Failure are ignored as well.
            if (account != null) {
                fragment.fetchAccountSettings(account.userId, account.utilityAccountNumber, account.accountNumber);
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            fragment.dismissDialog();
            String message = ((ApiResult.Failure) apiResult).errorMessage;
            // requireActivity throws IllegalStateException if the fragment is no longer attached
            // when the failure arrives.
            FragmentActivity activity = fragment.requireActivity();
            ScmAlertDialog.Companion.show2$default(
                    ScmAlertDialog.companion,
                    message,
                    activity,
                    null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 0x7FFFC
            );
        }
    }
}
