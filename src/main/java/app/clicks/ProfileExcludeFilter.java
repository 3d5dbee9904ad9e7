/*
 * Validator that fails when the session user profile's email, read from SessionManager on every
 * call, contains the candidate as a case-sensitive substring. A missing profile or email first
 * goes through nullToEmpty.
 */
package app.clicks;

import kotlin.text.StringsKt;

import app.userdata.UserProfile;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import picker.FieldValidator;

public final class ProfileExcludeFilter extends FieldValidator {
    public ProfileExcludeFilter(String str) {
        super(str);
    }

    @Override
    public boolean validate(String valueToValidate) {
        UserProfile userProfile = SessionManager.instance.getUserProfile();
        return !StringsKt.contains(UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.email : null), valueToValidate, false);
    }
}
