/*
 * Handles the login-id response on behalf of a MellaVexFragment. The loader is hidden on every
 * response. Only a successful result tagged USERLOGIN_GETID stores the returned StringTriple in
 * SessionManager and then opens the transaction held in model.
 */
package app.payment2;

import app.util.SessionManager;

import app.model3.StringTriple;

import app.network.TransactionResponse;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import network.ResponseListener;

public final class UserLoginCallback implements ResponseListener {

    public final MellaVexFragment fragment;
    public final TransactionResponse model;

    public UserLoginCallback(MellaVexFragment fragment, TransactionResponse model){
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        fragment.hideLoader();
        if(result instanceof ApiResult.Success){
            if(Intrinsics.areEqual(tag, "USERLOGIN_GETID")){
                SessionManager session = SessionManager.INSTANCE;
                // Stored before openTransaction so the session data is already set when the
                // transaction opens.
                SessionManager.setLoginIdData((StringTriple) ((ApiResult.Success) result).data);
                fragment.openTransaction(model.transactionId);
            }
        }
    }
}
