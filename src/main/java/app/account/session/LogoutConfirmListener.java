/*
 * Reacts to a change notification after a password-change transaction and logs the user out, but
 * only when that transaction's code is 110. It builds a Basic authorization header from the
 * session's user name and password and relaunches the dialog's activity. It then sends a logout
 * request whose reply goes to LogoutCallback.
 */
package app.account.session;

import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.HashMap;
import java.util.Objects;

import app.network.TransactionResponse;
import app.profile.ChangeListener;
import app.sap.api.TagResponseParser;
import app.userdata.UserProfile;
import network.RequestSender;
import kotlin.text.Charsets;
import app.util.SessionManager;

public final class LogoutConfirmListener implements ChangeListener {
    public final TransactionResponse request;

    public final ChangePasswordDialog owner;

    public LogoutConfirmListener(TransactionResponse transactionResponse, ChangePasswordDialog changePasswordDialog) {
        this.request = transactionResponse;
        this.owner = changePasswordDialog;
    }

    @Override
    public void onChanged() {
        if (this.request.code == 110) {
            ChangePasswordDialog changePasswordDialog = this.owner;
            // Taken before relaunchActivity, so LogoutCallback later starts login from, and
            // finishes, this same activity instance.
            FragmentActivity requireActivity = changePasswordDialog.requireActivity();
            Objects.requireNonNull(changePasswordDialog);
            HashMap hashMap = new HashMap<>();
            HashMap hashMap2 = new HashMap<>();
            StringBuilder sb = new StringBuilder();
            SessionManager sessionManager = SessionManager.INSTANCE;
            UserProfile userProfile = SessionManager.getUserProfile();
            // The credentials are joined as name, colon, password and turned into UTF-8 bytes
            // before Base64 encoding into the header value.
            byte[] bytes = sb.append(userProfile != null ? userProfile.userName : null).append(':').append(SessionManager.password).toString()
                    .getBytes(Charsets.UTF_8);
            String encodeToString = Base64.encodeToString(bytes, 2);
            hashMap2.put("SourceType", "1");
            hashMap2.put("Authorization", "Basic " + encodeToString);
            changePasswordDialog.relaunchActivity();
            GlobalAccess globalAccess = GlobalAccess.instance;
            // Without the global instance or its API client, no request goes out, so
            // LogoutCallback never runs to dismiss the dialog.
            if (globalAccess != null) {
                RequestSender apiClient = globalAccess.getApiClient();
                if (apiClient != null) {
                    // The first map stays empty. The credentials are placed only in the second
                    // map, alongside the SourceType entry.
                    RequestSender.RequestSenderDefaults.sendRequest(apiClient, "https://api.utility.example/API/UserLogin/Logout", hashMap, null, null,
                            new LogoutCallback(changePasswordDialog, requireActivity), "LOGOUT_TAG", new TagResponseParser(), 1, hashMap2, false, 524, null);
                }
            }
        }
    }
}
