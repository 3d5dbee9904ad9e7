/*
 * Handles the reply to a user-id lookup. The progress dialog is dismissed for every reply, and
 * only a successful "USERLOGIN_GETID" reply saves the returned login data and repeats the help
 * submission with the values the fragment kept.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;
import app.model3.StringTriple;
import network.ResponseListener;
import result.ApiResult;
import app.util.SessionManager;

public final class LoginIdResultListener implements ResponseListener {
   public final LoginHelpFragment owner;

   public LoginIdResultListener(LoginHelpFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onResponse(String requestTag, ApiResult<? extends Object> result) {
      this.owner.dismissDialog();
      if (result instanceof ApiResult.Success && Intrinsics.areEqual(requestTag, "USERLOGIN_GETID")) {
         StringTriple data = (StringTriple)((ApiResult.Success)result).data;
         SessionManager.saveUserLogin(data);
         LoginHelpFragment owner = this.owner;
         owner.submitLoginHelp(owner.primaryInput, owner.accountNumber, owner.commentMessage);
      }

   }
}
