/*
 * Receives the biometric outcome: success stores the touch-ID flag as true, while cancel or
 * failure stores false. Each case then redraws the switch from the stored flag through
 * updateTouchIdSwitch, which detaches the listener so the redraw starts no new prompt.
 */
package app.legal;

import androidx.biometric.BiometricPrompt;

import app.biometric.BiometricListener;

import app.config.PreferenceHelper;

public final class TouchIdCallback implements BiometricListener {
    public final AppSettingsFragment fragment;

    public TouchIdCallback(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }

    @Override
    public void onAuthenticationCancelled() {
        PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
        this.fragment.updateTouchIdSwitch();
    }

    @Override
    public void onAuthenticationFailed() {
        PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.FALSE, null, 4);
        this.fragment.updateTouchIdSwitch();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.TRUE, null, 4);
        this.fragment.updateTouchIdSwitch();
    }
}
