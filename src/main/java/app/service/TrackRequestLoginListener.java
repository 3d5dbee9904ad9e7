/*
 * Handles the login-id answer for TrackRequestFragment. The progress dialog is closed on every
 * response. A success under USERLOGIN_GETID saves the returned triple as session login data, and
 * then dispatchTagAction repeats the call named by the kept response's tag.
 */
package app.service;

import app.model3.StringTriple;
import app.network.TransactionResponse;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import result.ApiResult;
import network.ResponseListener;

public final class TrackRequestLoginListener implements ResponseListener {
    public final TrackRequestFragment fragment;
    public final TransactionResponse message;

    public TrackRequestLoginListener(TrackRequestFragment fragment, TransactionResponse message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        this.fragment.dismissDialog();
        if (apiResult instanceof ApiResult.Success) {
            if (Intrinsics.areEqual(str, "USERLOGIN_GETID")) {
                StringTriple stringTriple = (StringTriple) ((ApiResult.Success) apiResult).data;
                SessionManager sessionManager = SessionManager.INSTANCE;
                // If dispatchTagAction does not recognise the tag, saving the login data is the
                // only effect.
                SessionManager.saveLoginData(stringTriple);
                this.fragment.dispatchTagAction(this.message.tag);
            }
        }
    }
}
