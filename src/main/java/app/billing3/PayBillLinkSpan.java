/*
 * Provides a clickable text span used in PaymentPlanEnrollFragment. Clicking it opens
 * SCMBrowserActivity with the title of the PAY_BILL_PRELOGIN navigation entry, and the link is
 * drawn underlined.
 */
package app.billing3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.util.NavigationMenuHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PayBillLinkSpan extends ClickableSpan {

    public final PaymentPlanEnrollFragment fragment;

    public PayBillLinkSpan(PaymentPlanEnrollFragment paymentPlanEnrollFragment) {
        this.fragment = paymentPlanEnrollFragment;
    }

    @Override
    public void onClick(View textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        String title = NavigationMenuHelper.instance.getTitle("PAY_BILL_PRELOGIN");
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
        // The fragment's activity is the launch context, so a click throws if the fragment is
        // detached.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        SCMBrowserActivity.Launcher.start$default(launcher, requireActivity, "", title, false, false, 24);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // The superclass applies the standard link colour first; the underline is then forced on
        // regardless of that default.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }
}
