/*
 * Handles the answer to a login-id request made from the detail fragment. The progress dialog is
 * dismissed first on every response. Only a successful result under the USERLOGIN_GETID key stores
 * the returned triple as session login data. After that, the message body is reloaded if the kept
 * response's tag is SERVICE_TRACKING_DETAILS_TAG.
 */
package app.service;

import app.model3.StringTriple;
import app.network.TransactionResponse;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import result.ApiResult;
import network.ResponseListener;

public final class LoginTrackingListener implements ResponseListener {
    public final TrackRequestDetailFragment fragment;
    public final TransactionResponse message;

    public LoginTrackingListener(TrackRequestDetailFragment fragment, TransactionResponse message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        this.fragment.dismissDialog();
        // Failed results and any other key end here, with only the dialog dismissed.
        if (apiResult instanceof ApiResult.Success) {
            if (Intrinsics.areEqual(str, "USERLOGIN_GETID")) {
                // The cast assumes that success data for this key is a StringTriple. Any other
                // type throws ClassCastException.
                StringTriple triple = (StringTriple) ((ApiResult.Success) apiResult).data;
                SessionManager sessionManager = SessionManager.INSTANCE;
                SessionManager.saveLoginData(triple);
                TrackRequestDetailFragment fragment = this.fragment;
                String tagValue = message.tag;
                if (Intrinsics.areEqual(tagValue, "SERVICE_TRACKING_DETAILS_TAG")) {
                    fragment.fetchMessageBody();
                }
            }
        }
    }
}
