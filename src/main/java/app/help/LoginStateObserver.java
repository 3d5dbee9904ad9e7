/*
 * Observes two more LiveData streams for the login activity, with observerType choosing the role.
 * Type 0 reacts to an Integer by redrawing the header list and rewriting the language label with
 * the current language's name, underlined. Any other type receives a TransactionResponse and picks
 * a reaction from its statusCode. The reactions are a retry snackbar, a no-connection dialog that
 * replays the request by tag, a user-id fetch on 401 without an active session, a session-expired
 * dialog on 401 with one, or a plain alert.
 */
package app.help;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import app.config.PreferenceHelper;
import app.dispatch.UtilityProvider;
import app.filepicker.BaseActivity;
import app.login.data.UserLoginService;
import app.network.TransactionResponse;
import helpers.ProgressDialogHelper;
import kotlin.text.StringsKt;
import app.util.ClickDispatcher;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.SnackbarHelper;
import binding.ItemBinding;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.settings_legal.model.LanguageData;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;

public final class LoginStateObserver implements Observer {
    public final int observerType;
    public final LoginActivity activity;

    public LoginStateObserver(LoginActivity loginActivity, int observerType) {
        this.observerType = observerType;
        this.activity = loginActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str;
        int index = 0;
        switch (this.observerType) {
            case 0:
                LoginActivity loginActivity = this.activity;
                Integer num = (Integer) obj;
                LoginActivity.Starter starter = LoginActivity.starter;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(num, "it");
                num.intValue();
                UtilityProvider utilityProvider = loginActivity.binding;
                if (utilityProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView.Adapter adapter = ((ItemBinding) utilityProvider.binding).header.recyclerView.getAdapter();
                if (adapter != null) {
                    // Redraws every row of the header list. Nothing happens if the list has no
                    // adapter yet.
                    adapter.notifyDataSetChanged();
                }
                UtilityProvider utilityProvider2 = loginActivity.binding;
                if (utilityProvider2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView languageText = ((ItemBinding) utilityProvider2.binding).languageText;
                SessionManager sessionManager = SessionManager.instance;
                ArrayList<LanguageData> languages = SessionManager.languageList;
                // Same lookup as in LoginResultObserver. A case-insensitive code match picks the
                // name, no match gives an empty label, and a missing or empty list gives the
                // localized English label.
                if (languages == null || languages.isEmpty()) {
                    str = ResourceStrings.getString(R.string.ML_Settings_Lbl_LanguageEnglish);
                } else {
                    String languageCode = (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    int size = languages.size();
                    while (true) {
                        if (index >= size) {
                            str = "";
                            break;
                        } else if (StringsKt.equals(languageCode, languages.get(index).getLanguageCode(), true)) {
                            str = languages.get(index).getLanguageName();
                            break;
                        } else {
                            index++;
                        }
                    }
                }
                languageText.setText(str);
                UtilityProvider utilityProvider3 = loginActivity.binding;
                if (utilityProvider3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                SCMTextView languageView = ((ItemBinding) utilityProvider3.binding).languageText;
                Intrinsics.checkNotNullExpressionValue(languageView, "language");
                // The text is read back from the view after setText and wrapped so the underline
                // covers all of it. An empty label gets a zero-length span.
                SpannableString spannableString = new SpannableString(languageView.getText().toString());
                spannableString.setSpan(new UnderlineSpan(), 0, languageView.getText().toString().length(), 0);
                languageView.setText(spannableString);
                return;
            default:
                LoginActivity loginActivity2 = this.activity;
                TransactionResponse transactionResponse = (TransactionResponse) obj;
                LoginActivity.Starter starter2 = LoginActivity.starter;
                Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
                loginActivity2.dismissProgressDialog();
                int statusCode = transactionResponse.statusCode;
                // 102 and 103 get an indefinite snackbar (duration -2) showing the response
                // message, whose Retry action is a ClickDispatcher built with this response.
                if (statusCode == 102 || statusCode == 103) {
                    SnackbarHelper.Companion snackbarBuilder = SnackbarHelper.companion;
                    String message = transactionResponse.message;
                    String localizedString = loginActivity2.getLocalizedString(R.string.ML_Retry);
                    SnackbarHelper.Companion.show$default(snackbarBuilder, loginActivity2, message, -2, localizedString, new ClickDispatcher(loginActivity2, transactionResponse, 17), null, null, 0, 224);
                    return;
                } else if (statusCode == 105) {
                    // 105 shows the no-connection dialog. Confirming it replays the request by the
                    // response's tag through UserIdRetryListener.
                    loginActivity2.showNoConnectionDialog(new UserIdRetryListener(loginActivity2, transactionResponse));
                    return;
                } else if (statusCode != 401) {
                    // Every status other than 102, 103, 105 and 401 ends here, showing the
                    // response message in an alert.
                    ScmAlertDialog.Companion.show$default(ScmAlertDialog.companion, transactionResponse.message, loginActivity2, null, false, null, null, null, null, null, null, null,
                            null, false, 0, 0, 0, 0, 0, false, 524284);
                    return;
                } else {
                    SessionManager sessionManager2 = SessionManager.instance;
                    // On 401 with no active session, the user id is fetched, and
                    // UserLoginIdCallback later replays the saved tag. With an active session, the
                    // user is told the session expired.
                    if (!SessionManager.isSessionActive()) {
                        // The static field carries the tag from here to UserLoginIdCallback.
                        // String.valueOf stores a null tag as "null".
                        BaseActivity.currentTitle = String.valueOf(transactionResponse.tag);
                        ProgressDialogHelper.showProgress(loginActivity2);
                        new UserLoginService(new UserLoginIdCallback(loginActivity2)).fetchUserId("USERLOGIN_GETID");
                        return;
                    } else {
                        ScmAlertDialog.companion.showSessionExpired(loginActivity2);
                        return;
                    }
                }
        }
    }
}
