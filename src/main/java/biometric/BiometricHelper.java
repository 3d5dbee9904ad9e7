/*
 * Holds one lazily built prompt and its PromptInfo, reused for every authenticate() call.
 * Callbacks run on the activity's main executor, so the listener is called on the main thread.
 */
package biometric;

import android.view.View;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.biometric.BiometricListener;

/**
 * Touch-id sign-in on the login screen: the androidx biometric prompt, shown when the user taps
 * the touch button. initialize() builds the prompt, checkSupport() hides the button on a device
 * that can't authenticate with a biometric, authenticate() shows the prompt; the listener hears
 * success, failure (a finger not recognised) and cancel (any error, including the user's cancel).
 */
public final class BiometricHelper {
    public final FragmentActivity activity;
    public final View button;
    public final BiometricListener listener;
    public BiometricPrompt prompt;
    public BiometricPrompt.PromptInfo promptInfo;

    public BiometricHelper(FragmentActivity activity, View button, BiometricListener listener) {
        this.activity = activity;
        this.button = button;
        this.listener = listener;
    }

    public void initialize() {
        // The button's content description is the prompt title, falling back to a fixed text when
        // it has none.
        CharSequence title = button.getContentDescription() != null ? button.getContentDescription() : "Touch Login";
        promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText(activity.getString(android.R.string.cancel))
                .build();
        prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Every error, including a tap on the negative button or too many attempts, is
                // reported as a cancel; errorCode and errString are dropped.
                listener.onAuthenticationCancelled();
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                listener.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                // A rejected biometric leaves the prompt open, so this may fire several times
                // before a success or an error.
                listener.onAuthenticationFailed();
            }
        });
    }

    /** True when the device can authenticate with a biometric; otherwise the button is hidden. */
    public boolean checkSupport() {
        // BIOMETRIC_WEAK accepts class 2 sensors as well as strong ones. No hardware, nothing
        // enrolled or any other status counts as unsupported.
        boolean supported = BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
        if (!supported) {
            button.setVisibility(View.GONE);
        }
        return supported;
    }

    public void authenticate() {
        // Builds the prompt on the first call, so initialize() need not be called first.
        if (prompt == null) {
            initialize();
        }
        prompt.authenticate(promptInfo);
    }
}
