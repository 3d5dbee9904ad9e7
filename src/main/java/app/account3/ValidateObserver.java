/*
 * Handles two results for the profile screen, chosen by kind. Kind 0 takes profile data and sends
 * an account validation request for the session's contract account, with ProfileResponseHandler
 * handling the reply. Any other kind passes a string result to the user ID update handler, as
 * ResultObserver's kind 0 does.
 */
package app.account3;

import app.model3.AccountInfo;

import app.billing2.SapRequestClient;

import app.util.SessionManager;


import androidx.lifecycle.Observer;

import org.json.JSONObject;

import profile.ProfileData;

public final class ValidateObserver implements Observer {

    @Override
    public final void onChanged(Object obj) {
        try{
            switch (this.kind) {
                case 0:
                    MyProfileFragment fragment0 = this.fragment;
                    ProfileData profileData = (ProfileData) obj;
                    int request0 = MyProfileFragment.DEFAULT_REQUEST;
                    JSONObject params = new JSONObject();
                    AccountInfo accountInfo = SessionManager.getAccountInfo();
                    // putOpt skips a null value, so with no account info the request carries no
                    // account number.
                    params.putOpt("contractAccountNumber", accountInfo != null ? accountInfo.getUtilityAccountNumberValue() : null);
                    SapRequestClient sapRequestClient = new SapRequestClient(new ProfileResponseHandler(fragment0, profileData));
                    JSONObject body = new JSONObject();
                    SessionManager.refreshSession();
                    // Sent as a GET with an empty JSON body; the handler gets both the fragment
                    // and the profile data for the reply.
                    sapRequestClient.postSapRequest("ACCOUNT_VALIDATE_SAP", "account/Validate", "GET", params, body);
                    break;
                default:
                    MyProfileFragment fragment1 = this.fragment;
                    String value = (String) obj;
                    int request1 = MyProfileFragment.DEFAULT_REQUEST;
                    fragment1.dismissDialog();
                    fragment1.handleUserIdUpdate(value, fragment1.pendingEmail, fragment1.pendingType);
                    break;
            }
        }
        catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only satisfies the compiler's flow check,
            // and the original throwable propagates as it is.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unwrapped.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public ValidateObserver(MyProfileFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    public final int kind;
    public final MyProfileFragment fragment;
}
