/*
 * Opens the login help screen when its link span is clicked, starting LoginHelpActivity from the
 * login activity it was built with; the clicked view and span text are only null-checked.
 */
package app.help;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.span.LinkSpan;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.loginhelp.view.LoginHelpActivity;

public final class LoginHelpLinkListener implements LinkSpan.OnSpanClickListener {
    public final LoginActivity activity;

    public LoginHelpLinkListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.span.LinkSpan.OnSpanClickListener
    public void onSpanClick(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(str, "span");
        LoginActivity loginActivity = this.activity;
        Intrinsics.checkNotNullParameter(loginActivity, "starterActivity");
        // The intent is explicit and carries no extras.
        loginActivity.startActivity(new Intent(loginActivity, LoginHelpActivity.class));
    }
}
