/*
 * Handles two LiveData results for the profile screen, chosen by kind, after closing the progress
 * dialog. Kind 0 pushes the fragment's primary and secondary values to the server, and any other
 * value stores the received profile details and exports them as CSV.
 */
package app.account3;

import android.util.Log;

import com.pelnelio.scm.application.GlobalAccess;

import app.util.UiUtilsKt;

import androidx.lifecycle.Observer;

import profile.ProfileDetails;

public final class ProfileObserver implements Observer {

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                MyProfileFragment fragment0 = this.fragment;
                int request0 = MyProfileFragment.DEFAULT_REQUEST;
                fragment0.dismissDialog();
                fragment0.updateUsernameOnServer(fragment0.primaryValue, fragment0.secondaryValue);
                break;
            default:
                MyProfileFragment fragment1 = this.fragment;
                ProfileDetails profileDetails = (ProfileDetails) obj;
                int request1 = MyProfileFragment.DEFAULT_REQUEST;
                fragment1.dismissDialog();
                // A failed export is caught so it does not escape the observer; its message, or an
                // empty string when there is none, goes to Logcat only when app logging is on.
                try {
                    fragment1.csvExporter = profileDetails;
                    fragment1.exportProfileCsv();
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg = UiUtilsKt.nullToEmpty(e.getMessage());
                    GlobalAccess globalAccess = GlobalAccess.instance;
                    if (globalAccess.loggingEnabled) {
                        Log.e("SaveProfileData", msg);
                    }
                }
                break;
        }
    }

    public ProfileObserver(MyProfileFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    public final int kind;
    public final MyProfileFragment fragment;
}
