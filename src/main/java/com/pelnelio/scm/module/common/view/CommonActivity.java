/*
 * Shows one of several screens inside a single container and picks which one by a module id
 * string. createIntent packs the id and any caller extras into an Intent. onCreate reads the id
 * back, falls back to CONTACT_SUPPORT when it is absent, and on a fresh start hands it with the
 * intent's extras to openModule. openModule maps each known id to a new fragment, gives it the
 * extras as arguments and commits a replace into R.id.fragmentContainer; any other id is passed on
 * to app.util.ModuleNavigator.
 */
package com.pelnelio.scm.module.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing2.BillingUtils;
import contact.ChargingStationsListFragment;
import app.contact.ContactSupportFragment;
import app.contact.FaqFragment;
import app.filepicker.BaseActivity;
import app.help.HelpSupportFragment;
import app.legal.AppSettingsFragment;
import app.legal.LegalFragment;
import app.mfa.MfaFailedFragment;
import app.mfa.MfaStep2Fragment;
import app.mfa.MfaStepOneFragment;
import app.messages.NewMessageFragment;
import navigation.ModuleNavigator;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CommonActivity extends BaseActivity implements ModuleNavigator {

    private final Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    /**
     * Builds the intent that starts this activity. The module id goes under
     * "com.pelnelio.scm.KEY_MODULE_ID", and every extra in the bundle is merged in beside it. A null
     * bundle adds nothing extra.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) {
            // Intent.putExtras copies every key from the bundle and overwrites keys already set,
            // so a bundle that itself holds "com.pelnelio.scm.KEY_MODULE_ID" replaces the moduleId
            // argument.
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Left empty: this activity does its setup in onCreate and openModule, not in these
     * BaseActivity callbacks.
     */
    @Override
    public void onActivityReady() {
    }

    @Override
    public void onFragmentsReady() {
    }

    /**
     * Each known id builds a fresh fragment and replaces whatever sits in R.id.fragmentContainer
     * under a fixed tag, which is the name findFragmentByTag needs to find it later. Only
     * CONTACT_US records a back stack entry, so for the other ids Back does not bring the replaced
     * fragment back.
     */
    @Override
    public void openModule(String moduleId, Bundle bundle) {
        // Switching on a String calls equals on it, so a null moduleId throws
        // NullPointerException; onCreate never passes null because it substitutes CONTACT_SUPPORT.
        switch (moduleId) {
            case "APP_SETTING":
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment appSettingsFragment = new AppSettingsFragment();
                // Copying into a new Bundle means the fragment always gets non-null arguments,
                // empty when bundle is null, and keys added to the caller's bundle afterwards do
                // not reach it.
                Bundle bundle2 = new Bundle();
                if (bundle != null) {
                    bundle2.putAll(bundle);
                }
                appSettingsFragment.setArguments(bundle2);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // replace removes every fragment currently added to this container and adds the
                // new one, so only one of these screens is shown at a time.
                transaction.replace(R.id.fragmentContainer, appSettingsFragment, "AppSettingsFragment");
                List<Fragment> fragments = supportFragmentManager.getFragments();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // commit only schedules the transaction to run later on the main thread, and it
                // throws IllegalStateException if called after the activity has saved its state.
                transaction.commit();
                return;
            case "LEGAL":
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                Fragment legalFragment = new LegalFragment();
                // Unlike APP_SETTING, the caller's bundle is attached as it is, and a null bundle
                // leaves the fragment with no arguments, so its getArguments returns null.
                if (bundle != null) {
                    legalFragment.setArguments(bundle);
                }
                FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                transaction2.replace(R.id.fragmentContainer, legalFragment, "LegalFragment");
                List<Fragment> fragments2 = supportFragmentManager2.getFragments();
                transaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction2.commit();
                return;
            case "FAQ":
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                Fragment faqFragment = new FaqFragment();
                if (bundle != null) {
                    faqFragment.setArguments(bundle);
                }
                FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
                transaction3.replace(R.id.fragmentContainer, faqFragment, "FaqFragment");
                List<Fragment> fragments3 = supportFragmentManager3.getFragments();
                transaction3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction3.commit();
                return;
            case "FAQ_DETAIL":
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                // The FAQ_DETAIL id shows a ChargingStationsListFragment but tags it
                // "FaqDetailFragment", so lookups by tag must use that string rather than the
                // class name.
                Fragment chargingStationsListFragment = new ChargingStationsListFragment();
                if (bundle != null) {
                    chargingStationsListFragment.setArguments(bundle);
                }
                FragmentTransaction transaction4 = supportFragmentManager4.beginTransaction();
                transaction4.replace(R.id.fragmentContainer, chargingStationsListFragment, "FaqDetailFragment");
                List<Fragment> fragments4 = supportFragmentManager4.getFragments();
                transaction4.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction4.commit();
                return;
            case "CONTACT_SUPPORT":
                FragmentManager supportFragmentManager5 = getSupportFragmentManager();
                Fragment contactSupportFragment = new ContactSupportFragment();
                if (bundle != null) {
                    contactSupportFragment.setArguments(bundle);
                }
                int defaultPosition = ContactSupportFragment.DEFAULT_POSITION;
                FragmentTransaction transaction5 = supportFragmentManager5.beginTransaction();
                transaction5.replace(R.id.fragmentContainer, contactSupportFragment, "ContactSupportFragment");
                List<Fragment> fragments5 = supportFragmentManager5.getFragments();
                transaction5.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction5.commit();
                return;
            case "CONTACT_US":
                FragmentManager supportFragmentManager6 = getSupportFragmentManager();
                Fragment newMessageFragment = new NewMessageFragment();
                Bundle bundle3 = new Bundle();
                if (bundle != null) {
                    bundle3.putAll(bundle);
                }
                newMessageFragment.setArguments(bundle3);
                FragmentTransaction transaction6 = supportFragmentManager6.beginTransaction();
                transaction6.replace(R.id.fragmentContainer, newMessageFragment, "NewMessageFragment");
                // Only stack this screen when another fragment is already shown
                if (!BillingUtils.areFragmentsEmpty(supportFragmentManager6, "fragmentManager.fragments")) {
                    // Back pops this entry, undoing the replace and showing again the fragment
                    // that was there before.
                    transaction6.addToBackStack("NewMessageFragment");
                }
                transaction6.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction6.commit();
                return;
            case "HELP_SUPPORT":
                FragmentManager supportFragmentManager7 = getSupportFragmentManager();
                Fragment helpSupportFragment = new HelpSupportFragment();
                if (bundle != null) {
                    helpSupportFragment.setArguments(bundle);
                }
                FragmentTransaction transaction7 = supportFragmentManager7.beginTransaction();
                transaction7.replace(R.id.fragmentContainer, helpSupportFragment, "HelpSupportFragment");
                List<Fragment> fragments6 = supportFragmentManager7.getFragments();
                transaction7.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction7.commit();
                return;
            case "MULTI_FACTOR_AUTH":
                FragmentManager supportFragmentManager8 = getSupportFragmentManager();
                Fragment mfaStepOneFragment = new MfaStepOneFragment();
                Bundle bundle4 = new Bundle();
                if (bundle != null) {
                    bundle4.putAll(bundle);
                }
                mfaStepOneFragment.setArguments(bundle4);
                FragmentTransaction transaction8 = supportFragmentManager8.beginTransaction();
                // Each of the three MFA screens replaces the one before it without a back stack
                // entry, so Back from any of them does not return to an earlier MFA screen.
                transaction8.replace(R.id.fragmentContainer, mfaStepOneFragment, "MFAStep1Fragment");
                List<Fragment> fragments7 = supportFragmentManager8.getFragments();
                transaction8.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction8.commit();
                return;
            case "MULTI_FACTOR_AUTH_OTP":
                FragmentManager supportFragmentManager9 = getSupportFragmentManager();
                Fragment mfaStep2Fragment = new MfaStep2Fragment();
                Bundle bundle5 = new Bundle();
                if (bundle != null) {
                    bundle5.putAll(bundle);
                }
                mfaStep2Fragment.setArguments(bundle5);
                FragmentTransaction transaction9 = supportFragmentManager9.beginTransaction();
                transaction9.replace(R.id.fragmentContainer, mfaStep2Fragment, "MFAStep2Fragment");
                List<Fragment> fragments8 = supportFragmentManager9.getFragments();
                transaction9.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction9.commit();
                return;
            case "MULTI_AUTH_FAILED":
                FragmentManager supportFragmentManager10 = getSupportFragmentManager();
                Fragment mfaFailedFragment = new MfaFailedFragment();
                Bundle bundle6 = new Bundle();
                if (bundle != null) {
                    bundle6.putAll(bundle);
                }
                mfaFailedFragment.setArguments(bundle6);
                FragmentTransaction transaction10 = supportFragmentManager10.beginTransaction();
                transaction10.replace(R.id.fragmentContainer, mfaFailedFragment, "MFAAuthFailed");
                List<Fragment> fragments9 = supportFragmentManager10.getFragments();
                transaction10.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction10.commit();
                return;
            default:
                // Any id not listed above goes to the shared app.util.ModuleNavigator instance
                // with this activity as context; that class is distinct from the
                // navigation.ModuleNavigator interface this activity implements, and this
                // container is not changed here.
                app.util.ModuleNavigator.instance.startModule(this, moduleId, bundle);
                return;
        }
    }

    @Override // app.filepicker.BaseActivity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // A missing extra falls back to CONTACT_SUPPORT: createIntent(context, "FAQ", null) opens
        // FaqFragment, while an intent with no module id opens ContactSupportFragment.
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        if (stringExtra == null) {
            stringExtra = "CONTACT_SUPPORT";
        }
        // This runs only on a fresh start. On recreation after a configuration change the
        // FragmentManager restores the fragment that was shown.
        if (bundle == null) {
            // The whole extras bundle is passed, so the fragment's arguments also hold
            // "com.pelnelio.scm.KEY_MODULE_ID"; getExtras returns null when the intent has no
            // extras, which takes the null-bundle branches in openModule.
            openModule(stringExtra, getIntent().getExtras());
        }
    }
}
