/*
 * Observes login-related LiveData for the login activity, with observerType choosing the role.
 * Type 0 receives a UserProfile after a login attempt and closes the progress dialog. It switches
 * touch login on when loginPending is set, then either starts multi-factor authentication or
 * stores credentials and tokens, ensures an encryption key exists, rebuilds the session cache and
 * continues with the account-address step. Any other type closes the progress dialog and writes
 * the current language's name into the language label.
 */
package app.help;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.config.PreferenceHelper;
import app.dispatch.UtilityProvider;

import kotlin.text.StringsKt;
import app.userdata.UserProfile;
import app.util.ModuleNavigator;
import app.util.SessionManager;
import android.text.TextUtils;
import binding.ItemBinding;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.settings_legal.model.LanguageData;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.UUID;

public final class LoginResultObserver implements Observer {
    /**
     * 0 handles a login result; every other value refreshes the language label.
     */
    public final int observerType;
    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity loginActivity, int observerType) {
        this.observerType = observerType;
        this.activity = loginActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int index = 0;
        String languageName = "";
        switch (this.observerType) {
            case 0:
                LoginActivity loginActivity = this.activity;
                UserProfile userProfile = (UserProfile) obj;
                LoginActivity.Starter starter = LoginActivity.starter;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(userProfile, "it");
                // When this is false, the flow leaves for multi-factor authentication below
                // instead of finishing the login here.
                boolean loginComplete = userProfile.loginComplete;
                loginActivity.dismissProgressDialog();
                // BiometricAuthCallback sets loginPending before a biometric-started login. The
                // flag is read here before the branch, so touch login is enabled even when a
                // second factor follows. It is not reset here.
                if (loginActivity.loginPending) {
                    PreferenceHelper.setPreference$default("TOUCHENABBLED", Boolean.TRUE, null, 4);
                }
                if (!loginComplete) {
                    SessionManager sessionManager = SessionManager.instance;
                    String userName = loginActivity.userName;
                    String password = loginActivity.password;
                    Intrinsics.checkNotNullParameter(userName, "loginUserName");
                    Intrinsics.checkNotNullParameter(password, "loginPassword");
                    // On this branch the login id comes from the activity's typed userName, while
                    // the completed branch below uses the profile's userName. Both are trimmed, so
                    // " bob " is stored as "bob".
                    PreferenceHelper.setEncryptedPreference$default("loginid", StringsKt.trim((CharSequence) userName).toString(), null, 4);
                    PreferenceHelper.setEncryptedPreference$default("password", StringsKt.trim((CharSequence) password).toString(), null, 4);
                    Bundle bundle = new Bundle();
                    bundle.putString("MULTI_FACT_AUTH", "MFA_FOR_LOGIN");
                    bundle.putString("USER_NAME", loginActivity.userName);
                    bundle.putString("PUSH_TOKEN", loginActivity.pushToken);
                    // The push module the login screen was opened with, for MfaStep2Fragment to pass to the dashboard.
                    bundle.putString("PUSH_NOTIFICATION", loginActivity.getIntent().getStringExtra("PUSH_NOTIFICATION"));
                    // Returns right after starting MFA. This branch stores no tokens and does not
                    // rebuild the session cache.
                    ModuleNavigator.instance.startModule(loginActivity, "MULTI_FACTOR_AUTH", bundle);
                    return;
                }
                SessionManager sessionManager2 = SessionManager.instance;
                String profileUserName = userProfile.userName;
                String loginPassword = loginActivity.password;
                Intrinsics.checkNotNullParameter(profileUserName, "loginUserName");
                Intrinsics.checkNotNullParameter(loginPassword, "loginPassword");
                // Old login data is cleared first, then rewritten below with the new profile's
                // value.
                PreferenceHelper.clearPreference("com.pelnelio.scm.KEY_LOGIN_DATA_DATA");
                PreferenceHelper.setEncryptedPreference$default("loginid", StringsKt.trim((CharSequence) profileUserName).toString(), null, 4);
                PreferenceHelper.setEncryptedPreference$default("password", StringsKt.trim((CharSequence) loginPassword).toString(), null, 4);
                PreferenceHelper.setEncryptedPreference$default("com.pelnelio.scm.login_token", userProfile.loginToken, null, 4);
                // loginData is stored as its String.valueOf text, so a null value is saved as
                // "null".
                PreferenceHelper.setEncryptedPreference$default("com.pelnelio.scm.KEY_LOGIN_DATA_DATA", String.valueOf(userProfile.loginData), null, 4);
                PreferenceHelper.setEncryptedPreference$default("com.pelnelio.scm.SESSION_TOKEN", userProfile.sessionToken, null, 4);
                // Create an encryption key from two random UUIDs when none is stored yet
                if (TextUtils.isEmpty(SessionManager.getEncryptionKey())) {
                    String firstUuid = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(firstUuid, "randomUUID().toString()");
                    String firstPart = StringsKt.replace(firstUuid, "-", "", false);
                    String secondUuid = UUID.randomUUID().toString();
                    Intrinsics.checkNotNullExpressionValue(secondUuid, "randomUUID().toString()");
                    // Each UUID string is 36 characters; removing its four hyphens leaves 32, so
                    // the stored key is 64 characters long.
                    PreferenceHelper.setEncryptedPreference$default("ENC_KEY", firstPart + StringsKt.replace(secondUuid, "-", "", false), null, 4);
                }
                // The old cached session is dropped before createSession builds its replacement.
                SessionManager.sessionCache = null;
                SessionManager.sessionCache = SessionManager.createSession();
                // Continues the post-login flow with the account-address step, selected by tag.
                loginActivity.handleTagResponse("GET_ACCOUNT_ADDRESS_TAG");
                return;
            default:
                LoginActivity loginActivity2 = this.activity;
                Boolean bool = (Boolean) obj;
                LoginActivity.Starter starter2 = LoginActivity.starter;
                Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
                loginActivity2.dismissProgressDialog();
                UtilityProvider utilityProvider = loginActivity2.binding;
                if (utilityProvider == null) {
                    // binding is a late-initialised property, so reading it before the activity
                    // assigns it throws instead of returning null.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView languageText = ((ItemBinding) utilityProvider.binding).languageText;
                SessionManager sessionManager3 = SessionManager.instance;
                ArrayList<LanguageData> languages = SessionManager.languageList;
                // With a list, the label shows the name whose code matches the stored code,
                // ignoring case. For example, a stored "fr" against codes "EN","FR" stops at index
                // 1. If nothing matches, the label stays empty. Without a list, the label falls
                // back to the localized English label.
                if ((languages == null || languages.isEmpty() ? 1 : 0) == 0) {
                    String languageCode = (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    int size = languages.size();
                    while (true) {
                        if (index >= size) {
                            break;
                        } else if (StringsKt.equals(languageCode, languages.get(index).getLanguageCode(), true)) {
                            languageName = languages.get(index).getLanguageName();
                            break;
                        } else {
                            index++;
                        }
                    }
                } else {
                    languageName = ResourceStrings.getString(R.string.ML_Settings_Lbl_LanguageEnglish);
                }
                languageText.setText(languageName);
                return;
        }
    }
}
