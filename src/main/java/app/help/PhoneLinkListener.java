/*
 * Serves the login screen as two callbacks. When a maintenance dialog is dismissed, it asks the
 * activity to prefill the username. When a link span is clicked, it opens the phone dialer with
 * the span text as the number, and shows a toast if no dialer can be started.
 */
package app.help;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import app.click.MaintenanceDialogFragment;
import app.span.LinkSpan;

import com.pelnelio.scm.module.login.view.LoginActivity;

public final class PhoneLinkListener implements MaintenanceDialogFragment.OnDismissListener, LinkSpan.OnSpanClickListener {
    public final LoginActivity activity;

    public PhoneLinkListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.click.MaintenanceDialogFragment.DismissListener
    public void onDismiss() {
        LoginActivity loginActivity = this.activity;
        LoginActivity.Starter starter = LoginActivity.starter;
        loginActivity.prefillUsername();
    }

    @Override // app.span.LinkSpan.OnSpanClickListener
    public void onSpanClick(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(str, "span");
        // The span text follows "tel:" unchanged, so "5550100" becomes tel:5550100. ACTION_DIAL
        // fills in the dialer but does not place the call.
        Uri parse = Uri.parse("tel:" + str);
        Intrinsics.checkNotNullExpressionValue(parse, "parse(\"tel:$span\")");
        Intent intent = new Intent("android.intent.action.DIAL", parse);
        try {
            this.activity.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            Toast.makeText(this.activity, "An error occurred", Toast.LENGTH_LONG).show();
        }
    }
}
