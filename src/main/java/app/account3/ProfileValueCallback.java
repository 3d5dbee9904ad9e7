/*
 * Applies the number and country code chosen in the phone dialog. The code goes into the row's
 * maxLength field. For inputType 2 the number and code go to the mobile fields of the fragment's
 * loaded account, and for any other type to its home fields. The session profile gets the number
 * alone, and the row's shown value is then refreshed through updateProfileItemDefault.
 */
package app.account3;

import androidx.fragment.app.DialogFragment;

import app.account.phone.ChangePhoneDialog;
import profile.FormField;
import profile.UserAccount;
import app.userdata.UserProfile;
import app.util.SessionManager;

/** Stores an edited phone number and its type into the row, the loaded account and the session profile. */
public final class ProfileValueCallback implements ChangePhoneDialog.PhoneResultListener {

    public ProfileValueCallback(FormField item, MyProfileFragment fragment) {
        this.item = item;
        this.fragment = fragment;
    }

    public final FormField item;

    public final MyProfileFragment fragment;

    @Override
    public void onPhoneResult(String phoneNumber, int countryCode, DialogFragment dialog) {
        dialog.dismiss();
        this.item.maxLength = countryCode;
        // The secondary phone row, inputType 3 for example, falls to the else branch and updates
        // homePhone and homePhoneType.
        if (this.item.inputType == 2) {
            UserAccount account = this.fragment.profileData;
            // A missing account or session profile is skipped, and the row is still updated below.
            if (account != null) {
                account.mobilePhone = phoneNumber;
            }
            if (account != null) {
                account.mobilePhoneType = countryCode;
            }
            SessionManager sessionManager = SessionManager.instance;
            UserProfile profile = SessionManager.getUserProfile();
            if (profile != null) {
                profile.setMobilePhone(phoneNumber);
            }
        } else {
            UserAccount account = this.fragment.profileData;
            if (account != null) {
                account.homePhone = phoneNumber;
            }
            if (account != null) {
                account.homePhoneType = countryCode;
            }
            SessionManager sessionManager = SessionManager.instance;
            UserProfile profile = SessionManager.getUserProfile();
            if (profile != null) {
                profile.setHomePhone(phoneNumber);
            }
        }
        MyProfileFragment.updateProfileItemDefault(this.fragment, phoneNumber, this.item.inputType,
                null, 4);
    }
}
