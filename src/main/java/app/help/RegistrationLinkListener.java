/*
 * Starts registration at its first step when its link span is clicked, using
 * RegistrationActivity's intent factory with the "REG_STEP_ONE" step.
 */
package app.help;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.span.LinkSpan;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.registration.view.RegistrationActivity;

public final class RegistrationLinkListener implements LinkSpan.OnSpanClickListener {
    public final LoginActivity activity;

    public RegistrationLinkListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.span.LinkSpan.OnSpanClickListener
    public void onSpanClick(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(str, "span");
        LoginActivity loginActivity = this.activity;
        // The clicked span's text does not change the target; every click opens step one from the
        // login activity.
        loginActivity.startActivity(RegistrationActivity.Companion.createIntent$default(RegistrationActivity.companion, loginActivity, "REG_STEP_ONE", null, 4));
    }
}
