/*
 * Opens the device's mail composer when the email span in the failure message is tapped. The
 * mailto URI is built from the localized contact_us_support string, not from the tapped span text,
 * so the span argument is ignored.
 */
package app.mfa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnelio.ugi.R;

import app.filepicker.BaseFragment;

import app.span.LinkSpan;

public final class MailLinkListener implements LinkSpan.OnSpanClickListener {
    public final MfaFailedFragment fragment;

    public MailLinkListener(MfaFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        BaseFragment baseFragment = this.fragment;
        StringBuilder emailBuilder = android.support.v4.media.TextHelpers.newBuilder("mailto:");
        String mlString = baseFragment.getMlString(R.string.contact_us_support);
        String emailStr = emailBuilder.append(mlString).toString();
        intent.setData(Uri.parse(emailStr));
        this.fragment.startActivity(intent);
    }
}
