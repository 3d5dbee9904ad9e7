/*
 * Handles two click actions on the login screen, chosen by the actionType given at construction.
 * Action 0 builds a language picker dialog from the session's language list, with the stored
 * language preselected. Choices go to a LanguageSelectionListener and the back action to a
 * LoginActionListener. Any other value turns off touch login, wipes the stored login id and
 * password, clears the username field and asks the activity to refresh its touch-login controls.
 */
package app.help;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import app.config.PreferenceHelper;
import kotlin.text.StringsKt;
import app.textfield.InputFieldBuilder;
import app.ui.options.FormDialog;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import app.util.LanguageSelectionListener;
import app.util.SessionManager;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.settings_legal.model.LanguageData;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;

public final class LoginClickHandler implements View.OnClickListener {
    /**
     * 0 selects the language dialog; every other value selects the touch-login reset.
     */
    public final int actionType;
    public final LoginActivity activity;

    public LoginClickHandler(LoginActivity loginActivity, int actionType) {
        this.actionType = actionType;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SimpleOption selectedOption = null;
        switch (this.actionType) {
            case 0:
                LoginActivity loginActivity = this.activity;
                LoginActivity.Starter starter = LoginActivity.starter;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                LoginActionListener loginActionListener = new LoginActionListener(loginActivity);
                SessionManager sessionManager = SessionManager.instance;
                ArrayList<LanguageData> languages = SessionManager.languageList;
                // The expression is 1 for a null or empty list, so the dialog is built only when
                // at least one language exists. Otherwise the click does nothing.
                if ((languages == null || languages.isEmpty() ? 1 : 0) == 0) {
                    // Stored language code, or "EN" when none is saved. It is used only to decide
                    // which option is preselected.
                    String languageCode = (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    String[] languageNames = new String[languages.size()];
                    ArrayList<OptionBase> options = new ArrayList<>();
                    int size = languages.size();
                    for (int index = 0; index < size; index++) {
                        languageNames[index] = languages.get(index).toString();
                        // Each option is built from the entry's language code and language name.
                        SimpleOption option = new SimpleOption(languages.get(index).getLanguageCode(), languages.get(index).getLanguageName(), null, false, 12);
                        options.add(option);
                        // The comparison ignores case, so a stored "en" matches a list code "EN".
                        // If several entries match, the last one wins. If none match,
                        // selectedOption stays null.
                        if (StringsKt.equals(languageCode, languages.get(index).getLanguageCode(), true)) {
                            selectedOption = option;
                        }
                    }
                    LanguageSelectionListener languageSelectionListener = new LanguageSelectionListener(loginActivity);
                    FormDialog.FormDialogBuilder formDialogBuilder = new FormDialog.FormDialogBuilder();
                    formDialogBuilder.setTitle(ResourceStrings.getString(R.string.ML_Select_Language));
                    // LanguageSelectionListener receives the chosen option, and the
                    // LoginActionListener serves as the back listener, which re-runs onResume.
                    formDialogBuilder.setOptions(options, languageSelectionListener, selectedOption, loginActionListener);
                    FragmentManager supportFragmentManager = loginActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
                    formDialogBuilder.show(supportFragmentManager);
                    return;
                }
                return;
            default:
                LoginActivity loginActivity2 = this.activity;
                LoginActivity.Starter starter2 = LoginActivity.starter;
                Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
                // Undoes what LoginResultObserver stores after a login: touch login is turned off,
                // and the saved login id and password are overwritten with empty strings.
                PreferenceHelper.setPreference$default("TOUCHENABBLED", Boolean.FALSE, null, 4);
                PreferenceHelper.setEncryptedPreference$default("loginid", "", null, 4);
                PreferenceHelper.setEncryptedPreference$default("password", "", null, 4);
                InputFieldBuilder inputFieldBuilder = loginActivity2.usernameHelper;
                if (inputFieldBuilder != null) {
                    // Clears the visible username as well, so the form matches the wiped
                    // credentials.
                    inputFieldBuilder.editText.setText("");
                }
                // Lets the activity re-evaluate its touch-login controls now that the preference
                // is false.
                loginActivity2.updateTouchVisibility();
                loginActivity2.setupTouchButton();
                return;
        }
    }
}
