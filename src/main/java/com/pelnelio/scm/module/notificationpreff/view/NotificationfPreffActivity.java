/*
 * Hosts the notification preference screens. newIntent builds a launch intent carrying the module
 * id and any extras, and onCreate reads that id back, defaulting to NOTIFICATION_PREFF. On first
 * creation it passes the id with the extras to openModule. openModule narrows the id by its hash
 * code, confirms it with equals, and shows the preference list as the root fragment. The detail
 * and quiet hours screens are pushed onto the back stack unless the fragment manager's fragment
 * list is reported empty. An id it does not recognise does nothing, with no fallback route.
 */
package com.pelnelio.scm.module.notificationpreff.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.TextHelpers;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.billing2.BillingUtils;
import app.filepicker.BaseActivity;
import navigation.ModuleNavigator;
import app.notification2.NotificationPreferenceDetailFragment;
import app.notification2.NotificationPreferenceFragment;
import app.notification2.QuietHoursFragment;

public final class NotificationfPreffActivity extends BaseActivity implements ModuleNavigator {
    private Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    /**
     * Extras are merged after the module id, so a bundle carrying its own KEY_MODULE_ID entry
     * overrides the moduleId argument.
     */
    public static final Intent newIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, NotificationfPreffActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    public void onModuleResume() {
    }

    public void onModuleStop() {
    }

    @Override // app.filepicker.BaseActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notification_preff);
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // Defaulting here keeps a null id away from openModule, whose hashCode call would throw.
        if (stringExtra == null) {
            stringExtra = "NOTIFICATION_PREFF";
        }
        // A recreated activity keeps the fragments the fragment manager restored, so nothing is
        // opened again.
        if (bundle != null) {
            return;
        }
        openModule(stringExtra, getIntent().getExtras());
    }

    @Override // navigation.ModuleNavigator
    public void openModule(String moduleId, Bundle bundle) {
        // Hash codes only narrow the choice; each matching branch still checks the exact string
        // with equals. An id that shares a hash with a known one but differs falls through without
        // opening anything.
        int hashCode = moduleId.hashCode();
        if (hashCode != -1155769112) {
            if (hashCode != 1047482861) {
                if (hashCode != 1187504687 || !moduleId.equals("NOTIFICATION_PREFF")) {
                    return;
                }
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment notificationPreferenceFragment = new NotificationPreferenceFragment();
                // Unlike the other two screens, the bundle is set as given, so a null bundle gives
                // this fragment null arguments.
                notificationPreferenceFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                // op 2 replaces whatever is in the container
                fragmentTransaction.replace(R.id.fragmentContainer, notificationPreferenceFragment, "NotificationPreffOptionFragment");
                TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
                // 4097: fragment open transition
                fragmentTransaction.setTransition(4097);
                fragmentTransaction.commit();
            } else if (!moduleId.equals("PREF_DETAIL")) {
            } else {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment notificationPreferenceDetailFragment = new NotificationPreferenceDetailFragment();
                // The detail screen always gets a non-null Bundle, filled with the passed extras
                // when there are any.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                notificationPreferenceDetailFragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, notificationPreferenceDetailFragment, "NotificationPreffDetailFragment");
                // only stack it when something is already shown
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                    // If adding to the back stack was disallowed on this transaction, this throws
                    // IllegalStateException instead of committing without a back entry.
                    if (!fragmentTransaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    fragmentTransaction.addToBackStack("NotificationPreffDetailFragment");
                }
                fragmentTransaction.setTransition(4097);
                fragmentTransaction.commit();
            }
        } else if (!moduleId.equals("PREF_QUIET_HOURS")) {
        } else {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment quietHoursFragment = new QuietHoursFragment();
            // Quiet hours leaves its arguments unset when no bundle is passed.
            if (bundle != null) {
                quietHoursFragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragmentContainer, quietHoursFragment, "QuietHoursFragment");
            if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                if (!fragmentTransaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                fragmentTransaction.addToBackStack("QuietHoursFragment");
            }
            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
        }
    }
}
