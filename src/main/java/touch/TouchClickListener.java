/*
 * Click listener tied to one LoginActivity: each click asks the activity for its touch-id helper
 * and, if one exists, starts authentication through it; with no helper the click does nothing.
 */
package touch;

import android.view.View;

import com.pelnelio.scm.module.login.view.LoginActivity;

/**
 * Click on the login screen's touch-id button (kind 27): shows the biometric prompt; a success
 * signs in with the stored credentials (BiometricAuthCallback).
 */
public final class TouchClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public TouchClickListener(LoginActivity loginActivity, int kind) {
        this.activity = loginActivity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.getTouchIdHelper() != null) {
            this.activity.getTouchIdHelper().authenticate();
        }
    }
}
