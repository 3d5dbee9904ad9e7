/*
 * Click handler for several preference-screen rows, with the int type selecting the action. Type 0
 * opens the quiet-hours module. Types 1 and 2 open the BillingReminder and HighUsage categories
 * through openCategory, and any other type fetches the preferences again.
 */
package app.notification2;

import android.os.Bundle;
import android.view.View;

import navigation.ModuleNavigator;
import app.notifications2.AccountNotificationSettings;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceRowClick implements View.OnClickListener {
    public final int type;
    public final NotificationPreferenceFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Built like openCategory's bundle but without a category key; without loaded
            // preferences the module gets an empty bundle. Nothing opens when no navigator is
            // attached.
            case 0: {
                NotificationPreferenceFragment notificationPreferenceFragment = this.fragment;
                Intrinsics.checkNotNullParameter(notificationPreferenceFragment, "this$0");
                ModuleNavigator fragmentCommListener = notificationPreferenceFragment.getFragmentCommListener();
                if (fragmentCommListener != null) {
                    AccountNotificationSettings preferences = notificationPreferenceFragment.preferences;
                    Bundle bundle = new Bundle();
                    if (preferences != null) {
                        bundle.putParcelable("com.pelnelio.scm.PREFERENCE_DATA", preferences);
                    }
                    fragmentCommListener.openModule("PREF_QUIET_HOURS", bundle);
                }
                return;
            }
            case 1: {
                NotificationPreferenceFragment notificationPreferenceFragment = this.fragment;
                Intrinsics.checkNotNullParameter(notificationPreferenceFragment, "this$0");
                notificationPreferenceFragment.openCategory("BillingReminder");
                return;
            }
            case 2: {
                NotificationPreferenceFragment notificationPreferenceFragment = this.fragment;
                Intrinsics.checkNotNullParameter(notificationPreferenceFragment, "this$0");
                notificationPreferenceFragment.openCategory("HighUsage");
                return;
            }
            // Values outside 0 to 2 land here and run fetchPreferences again.
            default: {
                NotificationPreferenceFragment notificationPreferenceFragment = this.fragment;
                Intrinsics.checkNotNullParameter(notificationPreferenceFragment, "this$0");
                notificationPreferenceFragment.fetchPreferences();
                return;
            }
        }
    }

    public PreferenceRowClick(NotificationPreferenceFragment notificationPreferenceFragment, int i) {
        this.type = i;
        this.fragment = notificationPreferenceFragment;
    }
}
