/*
 * Applies a language chosen from an option list, then restarts the UI in a fresh task. A logged-in
 * session goes to the dashboard's HOME screen and any other goes to the login screen. A changed
 * code is saved to preferences and both AppConfig caches are cleared.
 */
package app.util;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.config.AppConfig;
import app.config.PreferenceHelper;
import kotlin.jvm.internal.Intrinsics;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

public final class LanguageSelectionListener implements OptionSelectListener {
    public final AppCompatActivity activity;

    public LanguageSelectionListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        Intrinsics.checkNotNullParameter(item, "item");
        String languageCode = item.getOptionId();
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        String savedCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // The literal string "null" counts as no choice. It, like an unchanged code, leaves
        // preferences and caches as they are, but the restart below still happens in every case.
        if (!Intrinsics.areEqual(languageCode, "null")) {
            if (!Intrinsics.areEqual(savedCode, languageCode)) {
                PreferenceHelper.setPreference("com.pelnelio.scm.language_code", languageCode, null, 4);
                AppConfig.cache.clear();
                AppConfig.sessionCache.clear();
            }
        }

        if (SessionManager.isLoggedIn()) {
            AppCompatActivity dashboardHost = this.activity;
            Intrinsics.checkNotNullParameter(dashboardHost, "activity");
            Intent dashboardIntent = DashboardActivity.Companion.createIntent(dashboardHost, "HOME", null);
            dashboardIntent.addFlags(268468224);
            dashboardHost.startActivity(dashboardIntent);
            // finishAffinity also finishes the activities below this one in its task; the
            // logged-out branch does not call it.
            dashboardHost.finishAffinity();
        } else {
            AppCompatActivity loginHost = this.activity;
            Intrinsics.checkNotNullParameter(loginHost, "activity");
            Intent loginIntent = new Intent(loginHost, LoginActivity.class);
            loginIntent.addFlags(268468224);
            loginHost.startActivity(loginIntent);
        }
    }
}
