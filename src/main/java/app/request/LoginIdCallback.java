/*
 * Finishes the re-login that starts when a form request comes back with 401. Once the user-ID
 * lookup succeeds, the returned triple is saved in the session and the original request's tag is
 * replayed through the fragment.
 */
package app.request;

import dynamicform.DynamicFormFragment;
import java.util.Objects;

import app.model3.StringTriple;
import app.network.TransactionResponse;
import app.util.SessionManager;
import network.ResponseListener;
import result.ApiResult;

public final class LoginIdCallback implements ResponseListener {
    public final DynamicFormFragment fragment;
    public final TransactionResponse request;

    public LoginIdCallback(DynamicFormFragment fragment, TransactionResponse request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        this.fragment.dismissDialog();
        // A failure, or a reply for any other tag, only closes the progress dialog, and the
        // original request is not replayed.
        if ((apiResult instanceof ApiResult.Success) && Objects.equals(str, "USERLOGIN_GETID")) {
            StringTriple stringTriple = (StringTriple) ((ApiResult.Success) apiResult).data;
            SessionManager sessionManager = SessionManager.INSTANCE;
            SessionManager.saveUser(stringTriple);
            this.fragment.handleApiEvent(this.request.tag);
        }
    }
}
