/*
 * Handles the server reply to the mailing address update. A success result carries a JSON string.
 * Only when both the outer status_code and the nested result.status.code equal 200 does the owning
 * fragment save the address; otherwise an alert shows the nested message or a fixed failure text.
 * A failure result shows its own message. The progress dialog is closed first on both paths, and
 * results of any other type cause no action.
 */
package app.address;

import org.json.JSONObject;

import network.ResponseListener;
import result.ApiResult;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;

/**
 * {@link ResponseListener} for the mailing address update request of {@link MailingAddressFragment}.
 */
public final class AddressUpdateCallback implements ResponseListener {

    public final MailingAddressFragment owner;

    public AddressUpdateCallback(MailingAddressFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        try {
            if (result instanceof ApiResult.Success) {
                owner.dismissDialog();
                // Parsing can throw JSONException, which reaches the catch below.
                JSONObject response = new JSONObject((String) ((ApiResult.Success) result).data);
                // Any outer status other than 200 shows a fixed text, as the progress dialog
                // is already closed.
                if (response.optInt("status_code") == 200) {
                    JSONObject status = response.optJSONObject("result").optJSONObject("status");
                    int code = status.optInt("code");
                    String message = status.optString("message");
                    // Example: status_code 200 with status code 500 and message "Invalid zip"
                    // shows "Invalid zip"; when isNotBlank rejects the message, the fixed text is
                    // shown instead.
                    if (code == 200) {
                        owner.saveAddress();
                    } else if (UiUtilsKt.isNotBlank(message)) {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        ScmAlertDialog.Companion.show$default(companion, message, owner.requireActivity(), null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    } else {
                        ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, "Mailing Address Not Updated Successfully ", owner.requireActivity(), null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                    }
                } else {
                    ScmAlertDialog.Companion.show$default(ScmAlertDialog.Companion, "Mailing Address Not Updated Successfully ", owner.requireActivity(), null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                }
            } else if (result instanceof ApiResult.Failure) {
                owner.dismissDialog();
                ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                String failureMessage = ((ApiResult.Failure) result).message;
                ScmAlertDialog.Companion.show$default(companion, failureMessage, owner.requireActivity(), null, false, null, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
            }
        } catch (Throwable throwable) {
            // Every throwable, checked or not, leaves onResponse unchanged and unwrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
