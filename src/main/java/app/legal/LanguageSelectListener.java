/*
 * Handles a picked language: marks the fragment as changed and records the selection, then, if the
 * id is new, stores it as the language code and clears AppConfig's translation map. It always
 * finishes with a settings save in mode false.
 */
package app.legal;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

import app.config.AppConfig;
import app.config.PreferenceHelper;

import java.util.Objects;

public final class LanguageSelectListener implements OptionSelectListener {
    public final AppSettingsFragment fragment;

    public LanguageSelectListener(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        AppSettingsFragment appSettingsFragment = this.fragment;
        appSettingsFragment.isLanguageChanged = true;
        appSettingsFragment.selectedLanguage = item;
        String optionId = item.getOptionId();
        String currentLanguage = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        // The literal "null" id and the already stored language skip storing and clearing, but the
        // save below still runs.
        if (!Objects.equals("null", optionId) && !Objects.equals(currentLanguage, optionId)) {
            PreferenceHelper.setPreference("com.pelnelio.scm.language_code", optionId, null, 4);
            AppConfig appConfig = AppConfig.INSTANCE;
            AppConfig.translations.clear();
            AppConfig.translations.clear();
        }
        this.fragment.saveSettings(false);
    }
}
