/*
 * Hosts the usage screens in one container. onCreate reads a module id from the intent extras
 * (default "USAGE_SNAPSHOT"), and on first creation openModule replaces the container with the
 * fragment for one of five usage ids, passing the other ids to the app-wide navigator. Only the
 * energy usage data screen can go on the back stack. getToolbar builds the toolbar title from a
 * string resource.
 */
package com.pelnelio.scm.module.usage.view;

import android.content.Intent;
import android.os.Bundle;

import android.support.v4.media.TextHelpers;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.usage2.UsageFragment;
import app.usage2.EnergyUsageDataFragment;
import app.usage2.UsageHistoryFragment;
import app.usage2.UsageSnapshotFragment;
import app.billing2.BillingUtils;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;
import navigation.ModuleNavigator;
import app.util.LowerCaseTransform;
import resources.ResourceStrings;

import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

public final class UsageActivity extends BaseActivity implements ModuleNavigator {
    /**
     * Fallback id, replaced in onCreate by the intent's module id key when present.
     */
    public String moduleId = "USAGE_SNAPSHOT";

    public void hideLoading() {
    }

    public void showError() {
    }

    public void openModule(String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        // Fetched before the switch, so it is also obtained for ids that fall through to
        // startModule.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        Fragment fragment;
        Bundle arguments;
        FragmentTransaction transaction;
        switch (moduleId) {
            // Demand response and compare both open the usage tabs (UsageFragment) under the same
            // tag, with identical setup; the fragment shows the tab the arguments name.
            case "USAGE_DEMAND_RESPONSE":
                fragment = new UsageFragment();
                // Copying into a new Bundle means a null bundle still gives the fragment empty,
                // non-null arguments; later changes to the caller's bundle object do not reach it.
                arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                transaction = supportFragmentManager.beginTransaction();
                // Both the demand response and compare cases use this tag, so findFragmentByTag
                // cannot tell them apart.
                transaction.replace(R.id.fragmentContainer, fragment, "CompareFragment");
                TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
                transaction.setTransition(4097);
                transaction.commit();
                return;
            case "USAGE_COMPARE":
                fragment = new UsageFragment();
                arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "CompareFragment");
                TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
                transaction.setTransition(4097);
                transaction.commit();
                return;
            case "USAGE_HISTORY":
                fragment = new UsageHistoryFragment();
                arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "UsageHistoryFragment");
                TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
                transaction.setTransition(4097);
                transaction.commit();
                return;
            case "USAGE_ENERGY_USAGE_DATA":
                // Here the bundle is set directly instead of copied, and a null bundle leaves the
                // fragment with no arguments at all.
                fragment = new EnergyUsageDataFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int i = EnergyUsageDataFragment.INITIAL_STATE;
                transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "EnergyUsageDataFragment");
                // Only the first fragment stays off the back stack.
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    // The entry name equals the tag, so popBackStack with this name can return to
                    // this screen.
                    transaction.addToBackStack("EnergyUsageDataFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            case "USAGE_SNAPSHOT":
                fragment = new UsageSnapshotFragment();
                arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "UsageSnapshotFragment");
                TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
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

    public ToolbarConfig getToolbar() {
        // The resource string goes through BillingUtils.toLowerCaseLocale, is split at every space
        // (limit 0 means no cap), and each word is mapped by LowerCaseTransform and rejoined with
        // single spaces. Limit -1 means no truncation, so "..." is never appended; the result goes
        // to createToolbar.
        return createToolbar(CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency), "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString returns the default when the key is missing or mapped to null, so
            // the id stays "USAGE_SNAPSHOT" in that case.
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(KEY_MODULE_ID, moduleId)");
            this.moduleId = string;
        }
        String str = this.moduleId;
        Intent intent = getIntent();
        // With saved state, the FragmentManager restores the shown fragment and back stack itself,
        // so nothing is opened again.
        if (bundle != null) {
            return;
        }
        // When there are no extras, null goes to openModule: most screens then get empty
        // arguments, and EnergyUsageDataFragment gets none.
        openModule(str, intent != null ? intent.getExtras() : null);
    }
}
