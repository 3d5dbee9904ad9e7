/*
 * Handles the answer to a login-id request made from the list fragment. The progress dialog is
 * dismissed on every response. Only a success under USERLOGIN_GETID stores the returned triple as
 * session login data and then passes the kept response's tag to refreshOnTagEvent.
 */
package app.service;

import app.model3.StringTriple;
import app.network.TransactionResponse;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import result.ApiResult;
import network.ResponseListener;

public final class ServiceLoginListener implements ResponseListener {
    public final TrackRequestListFragment fragment;
    public final TransactionResponse message;

    public ServiceLoginListener(TrackRequestListFragment fragment, TransactionResponse message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {


        this.fragment.dismissDialog();
        if (apiResult instanceof ApiResult.Success) {
            if (Intrinsics.areEqual(str, "USERLOGIN_GETID")) {
                // The cast assumes that this key's success data is a StringTriple. Other data
                // would throw ClassCastException.
                StringTriple triple = (StringTriple) ((ApiResult.Success) apiResult).data;
                SessionManager sessionManager = SessionManager.INSTANCE;
                SessionManager.saveLoginData(triple);
                this.fragment.refreshOnTagEvent(message.tag);
            }
        }
    }
}
