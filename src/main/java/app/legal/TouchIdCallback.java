package app.legal;

import androidx.biometric.BiometricPrompt;

import biometric.BiometricCallback;

import app.config.PreferenceHelper;

/**
 * Every biometric outcome writes the preference first and then redraws the switch from it, so the
 * two stay in step.
 */
public final class TouchIdCallback implements BiometricCallback {
    public final AppSettingsFragment fragment;

    public TouchIdCallback(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }

    @Override
    public void onCancel() {
        PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
        this.fragment.updateTouchIdSwitch();
    }

    @Override
    public void onError() {
        PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
        this.fragment.updateTouchIdSwitch();
    }

    @Override
    public void onSuccess(BiometricPrompt.b_2 result) {
        PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.TRUE, null, 4);
        this.fragment.updateTouchIdSwitch();
    }
}
