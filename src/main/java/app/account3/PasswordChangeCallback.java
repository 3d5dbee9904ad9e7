/*
 * After a password change, closes the dialog and writes the new value into the password row. If
 * the fragment is still attached to an activity, it then turns off the stored touch setting, flags
 * the dashboard to show its Touch ID prompt again, and restarts at the login screen. The user ID
 * is read from the session profile before the login screen is launched and is passed to the
 * feedback check afterwards.
 */
package app.account3;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.pelnelio.scm.module.login.view.LoginActivity;

import app.config.PreferenceHelper;
import app.home.observers.HomeDashboardFragment;

import kotlin.jvm.internal.Intrinsics;

import profile.FormField;
import app.account.session.ChangePasswordDialog;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

/** Updates the password row, then sends the user back to the login screen. */
public final class PasswordChangeCallback implements ChangePasswordDialog.PasswordChangeListener {

    public PasswordChangeCallback(MyProfileFragment fragment, FormField item) {
        this.fragment = fragment;
        this.item = item;
    }

    public final MyProfileFragment fragment;

    public final FormField item;

    @Override
    public void onPasswordChanged(String newPassword, DialogFragment dialog) {
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        dialog.dismiss();
        MyProfileFragment.updateProfileItemDefault(this.fragment, newPassword, this.item.inputType, null,
                4);
        // getActivity() is null once the fragment is detached, and then only the row is updated
        // and no navigation happens.
        Context context = this.fragment.getActivity();
        if (context != null) {
            SessionManager sessionManager = SessionManager.instance;
            UserProfile profile = SessionManager.getUserProfile();
            // With no session profile the user ID passed to the feedback check is an empty string.
            String userId = UiUtilsKt.nullToEmpty(profile != null ? profile.userId : null);
            PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
            HomeDashboardFragment.showTouchIdPrompt = true;
            LoginActivity.Starter starter = LoginActivity.starter;
            Intent intent = new Intent(context, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK finishes the activities of the current task, so pressing
            // back does not return to the profile.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            CommonUtils.HELPER.showFeedbackIfNeeded(context, 4, userId);
        }
    }
}
