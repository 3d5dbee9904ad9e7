/*
 * Resumes a pending efficiency action after a login id request. onResponse dismisses the
 * fragment's dialog for every response. Only for a successful "USERLOGIN_GETID" result does it
 * save the returned login info to SessionManager and then call the fragment step named by the
 * stored action. Failures and other tags stop after the dismissal.
 */
package app.savings;

import app.model3.StringTriple;

import app.network.TransactionResponse;

import app.util.SessionManager;

import kotlin.jvm.internal.Intrinsics;

import network.ResponseListener;

import result.ApiResult;

public final class EfficiencyEventListener implements ResponseListener {
    public final WaysToSaveDetailFragment viewModel;
    public final TransactionResponse goal;

    public EfficiencyEventListener(WaysToSaveDetailFragment waysToSaveDetailFragment, TransactionResponse transactionResponse) {
        this.viewModel = waysToSaveDetailFragment;
        this.goal = transactionResponse;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        this.viewModel.dismissDialog();
        if ((apiResult instanceof ApiResult.Success) && Intrinsics.areEqual(str, "USERLOGIN_GETID")) {
            // The cast expects a successful "USERLOGIN_GETID" to carry a StringTriple; any other
            // payload type throws ClassCastException. The session is saved before the action step
            // runs.
            SessionManager.saveLoginInfo((StringTriple) ((ApiResult.Success) apiResult).data);
            String str2 = this.goal.action;
            if (str2 != null) {
                switch (str2) {
                case "LIKE_EFFICIENCY":
                    this.viewModel.submitSavingsEntry();
                    return;
                case "UNENROLL_EFFICIENCY":
                    this.viewModel.unenrollProgram();
                    return;
                case "VIEW_EFFICIENCY":
                    this.viewModel.fetchPromotionDetails();
                    return;
                case "ADD_SAVING_TIP":
                    this.viewModel.loadLikeStatus();
                    return;
                default:
                    return;
                }
            }
        }
    }
}
