/*
 * Click handler for category rows on the preference screen; the int passed in picks which
 * notification category the fragment opens in its detail module. Category 0 opens BillingDue and
 * every other value opens MarketingProgramsAndOffers.
 */
package app.notification2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PreferenceCategoryClick implements View.OnClickListener {
    public final int category;
    public final NotificationPreferenceFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.category) {
            case 0: {
                NotificationPreferenceFragment notificationPreferenceFragment = this.fragment;
                Intrinsics.checkNotNullParameter(notificationPreferenceFragment, "this$0");
                notificationPreferenceFragment.openCategory("BillingDue");
                return;
            }
            // Any value other than 0 lands here, not only 1.
            default: {
                NotificationPreferenceFragment notificationPreferenceFragment = this.fragment;
                Intrinsics.checkNotNullParameter(notificationPreferenceFragment, "this$0");
                notificationPreferenceFragment.openCategory("MarketingProgramsAndOffers");
                return;
            }
        }
    }

    public PreferenceCategoryClick(NotificationPreferenceFragment notificationPreferenceFragment, int i) {
        this.category = i;
        this.fragment = notificationPreferenceFragment;
    }
}
