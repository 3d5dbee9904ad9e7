/*
 * Hosts the service-account screens in one container. createIntent builds the launching intent
 * with a module id. On first creation, onCreate reads that id (default "SERVICE_ACCOUNTS") and
 * calls openModule, which swaps in the matching fragment for four known ids and hands any other id
 * to the app-wide navigator. The account list screen is never put on the back stack; the other
 * three are, once fragments exist. When saved state is present, onCreate opens nothing and leaves
 * the FragmentManager's restored fragments in place.
 */
package com.pelnelio.scm.module.switch_account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import android.support.v4.media.TextHelpers;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.address.DynamicFormFragment;
import app.address.MailingAddressFragment;
import app.address.ServiceAccountDetailFragment;
import app.address.ServiceAccountFragment;
import app.billing2.BillingUtils;
import app.filepicker.BaseActivity;
import navigation.ModuleNavigator;


import com.pelnelio.ugi.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceAccountActivity extends BaseActivity implements ModuleNavigator {
    /**
     * The null argument fills the ignored marker parameter; newIntent and Companion reach this
     * same instance.
     */
    public static final ServiceAccountIntentFactory intentFactory = new ServiceAccountIntentFactory(null);
    /** The same factory under the companion name ModuleNavigator uses. */
    public static final ServiceAccountIntentFactory Companion = intentFactory;

    /** Static form of createIntent, as the Kotlin callers write it. */
    public static Intent newIntent(Bundle bundle, Context starterActivity, String moduleId) {
        return intentFactory.createIntent(bundle, starterActivity, moduleId);
    }
    /**
     * Used when the intent has no extras or no module id key; onCreate overwrites it before
     * openModule runs.
     */
    public String moduleId = "SERVICE_ACCOUNTS";

    public static final class ServiceAccountIntentFactory {
        public ServiceAccountIntentFactory(DefaultConstructorMarker marker) {
        }

        /**
         * The module id is written before the bundle is merged. If the bundle carries
         * "com.pelnelio.scm.KEY_MODULE_ID" too, its value overwrites the moduleId argument.
         */
        public final Intent createIntent(Bundle bundle, Context starterActivity, String moduleId) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            Intrinsics.checkNotNullParameter(starterActivity, "starterActivity");
            Intrinsics.checkNotNullParameter(moduleId, "moduleId");
            Intent intent = new Intent(starterActivity, ServiceAccountActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
            // Every bundle key is copied into the extras, which onCreate later passes whole to
            // openModule, so fragments see the caller's keys alongside the module id.
            intent.putExtras(bundle);
            return intent;
        }
    }

    public void hideLoading() {
    }

    /**
     * Chooses the fragment by exact string match on moduleId; the null check runs first, so the
     * switch never sees null. Ids not listed here fall to the default branch and go to
     * startModule.
     */
    public void openModule(String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        FragmentManager supportFragmentManager;
        FragmentTransaction transaction;
        Fragment fragment;
        switch (moduleId) {
            case "SERVICE_ACCOUNTS":
                supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                ServiceAccountFragment.Companion companion = ServiceAccountFragment.companion;
                fragment = new ServiceAccountFragment();
                fragment.setArguments(bundle);
                transaction = supportFragmentManager.beginTransaction();
                // Never added to the back stack, so a back press here does not bring back the
                // fragment it replaced.
                transaction.replace(R.id.fragmentContainer, fragment, "ServiceAccountsFragment");
                TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
                transaction.setTransition(4097);
                transaction.commit();
                return;
            case "SERVICE_ACCOUNT_NEW":
                supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                // This fragment gets no arguments; the incoming bundle is not passed on in this
                // branch.
                fragment = new DynamicFormFragment();
                int i = DynamicFormFragment.INITIAL_STEP;
                transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "AddServiceAccountFragment");
                // Only the first fragment stays off the back stack.
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                    // A transaction fresh from beginTransaction allows back-stack use; this turns
                    // false only after disallowAddToBackStack is called on it.
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    // The entry name equals the tag, so popBackStack with this name can return to
                    // this screen.
                    transaction.addToBackStack("AddServiceAccountFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            case "SERVICE_MAILING_ADDRESS":
                supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                fragment = new MailingAddressFragment();
                // Unlike the new-account form, the mailing address and detail screens receive the
                // caller's bundle.
                fragment.setArguments(bundle);
                transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "MailingAddressFragment");
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("MailingAddressFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            case "SERVICE_ACCOUNT_DETAIL":
                supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                fragment = new ServiceAccountDetailFragment();
                fragment.setArguments(bundle);
                transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "ServiceAccountDetailFragment");
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("ServiceAccountDetailFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            default:
                break;
        }
        // Fully qualified to tell the navigator class apart from the navigation.ModuleNavigator
        // interface this activity implements.
        app.util.ModuleNavigator.instance.startModule(this, moduleId, bundle);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_service_account);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString returns the default when the key is missing or mapped to null, so
            // an extras bundle without it keeps "SERVICE_ACCOUNTS".
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(KEY_MODULE_ID, moduleId)");
            this.moduleId = string;
        }
        // With saved state, the FragmentManager restores the fragments and back stack itself;
        // opening the module again would add a second copy.
        if (bundle != null) {
            return;
        }
        // If the intent has no extras, null is passed and the list and detail fragments get null
        // arguments.
        openModule(this.moduleId, getIntent().getExtras());
    }

    public void showError() {
    }
}
