/*
 * A callback contract with three outcomes: the prompt is cancelled, an attempt fails, or the
 * attempt succeeds and carries the prompt's AuthenticationResult.
 */
package app.biometric;

import androidx.biometric.BiometricPrompt;

/** Result of the biometric prompt that biometric.BiometricHelper shows. */
public interface BiometricListener {
    void onAuthenticationCancelled();

    void onAuthenticationFailed();

    void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult);
}
