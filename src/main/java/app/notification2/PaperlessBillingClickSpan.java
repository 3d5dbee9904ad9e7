/*
 * Makes a clickable span that hands the detail fragment's context to ModuleNavigator to start the
 * BILLING_PAPERLESS module, with no extra arguments.
 */
package app.notification2;

import android.text.style.ClickableSpan;
import android.view.View;

import app.util.ModuleNavigator;

/**
 * The "paperless billing" link in the notification preference caution text: opens the paperless
 * billing screen (BILLING_PAPERLESS) while the fragment is attached.
 */
public final class PaperlessBillingClickSpan extends ClickableSpan {
    public final NotificationPreferenceDetailFragment fragment;

    public PaperlessBillingClickSpan(NotificationPreferenceDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        // getContext is checked first because requireContext throws when the fragment has no
        // context, so a tap after detaching does nothing.
        if (fragment.getContext() != null) {
            ModuleNavigator.instance.startModule(fragment.requireContext(), "BILLING_PAPERLESS", null);
        }
    }
}
