/*
 * Retries a request after the user confirms the no-connection dialog by passing the saved
 * response's tag back to the login activity's handleTagResponse.
 */
package app.help;

import kotlin.jvm.internal.Intrinsics;
import app.click.DialogCallbacks;
import app.network.TransactionResponse;

import com.pelnelio.scm.module.login.view.LoginActivity;

public final class UserIdRetryListener implements DialogCallbacks.ConfirmCallback {
    public final LoginActivity activity;
    public final TransactionResponse response;

    public UserIdRetryListener(LoginActivity loginActivity, TransactionResponse transactionResponse) {
        this.activity = loginActivity;
        this.response = transactionResponse;
    }

    @Override // app.click.DialogCallbacks.ConfirmCallback
    public void onConfirm() {
        LoginActivity loginActivity = this.activity;
        String str = this.response.tag;
        // A response without a tag makes confirming throw NullPointerException instead of
        // retrying.
        Intrinsics.checkNotNull(str);
        LoginActivity.Starter starter = LoginActivity.starter;
        loginActivity.handleTagResponse(str);
    }
}
