/*
 * Receives the user-id lookup started after a 401 outage failure. It dismisses the dialog and, on
 * a Success tagged USERLOGIN_GETID, saves the returned StringTriple through SessionManager, then
 * replays the request parked in BaseFragment.pendingRequestTag.
 */
package app.outage3;

import app.filepicker.BaseFragment;
import app.model3.StringTriple;
import app.util.SessionManager;

import java.util.Objects;

import network.ResponseListener;

import result.ApiResult;

public final class UserLoginCallback implements ResponseListener {
  @Override
  public void onResponse(String requestTag, ApiResult<? extends Object> response) {
    this.fragment.dismissDialog();
    // Errors and other tags only dismiss the dialog, and the pending request is not replayed.
    if (response instanceof ApiResult.Success
      && Objects.equals(requestTag, "USERLOGIN_GETID")) {
      StringTriple accountParsedData =
        (StringTriple) ((ApiResult.Success) response).data;
      SessionManager.saveUserLogin(accountParsedData);
      // Saving runs first, so the replayed request uses the refreshed login data.
      this.fragment.handleTagSelection(BaseFragment.pendingRequestTag);
    }

  }

  public UserLoginCallback(OutageFragment fragment) {
    this.fragment = fragment;
  }

  public final OutageFragment fragment;
}
