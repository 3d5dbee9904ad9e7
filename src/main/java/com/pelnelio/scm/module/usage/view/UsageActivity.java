package com.pelnelio.scm.module.usage.view;

import android.content.Intent;
import android.os.Bundle;

import android.support.v4.media.c_2;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.usage2.CompareFragment;
import app.usage2.EnergyUsageDataFragment;
import app.usage2.UsageHistoryFragment;
import app.usage2.UsageSnapshotFragment;
import app.billing2.BillingUtils;
import app.collections.CollectionUtils;
import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;
import app.navigation.ModuleNavigator;
import app.regex.RegexUtils;
import app.util.AppTheme.LowerCaseTransform;
import app.util.ModuleLauncher;
import resources.ResourceStrings;

import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hosts the usage screens and picks one by module id. Ids it does not handle go to ModuleLauncher.
 */
public final class UsageActivity extends BaseActivity implements ModuleNavigator {
    /**
     * Default screen when the intent gives no module id.
     */
    public String moduleId = "USAGE_SNAPSHOT";

    public void hideLoading() {
    }

    public void showError() {
    }

    public void navigateToModule(String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        Fragment fragment;
        Bundle arguments;
        BackStackRecord transaction;
        switch (moduleId) {
            // Demand response and compare both open CompareFragment under the same tag, with
            // identical setup.
            case "USAGE_DEMAND_RESPONSE":
                fragment = new CompareFragment();
                // Copying into a fresh Bundle means the fragment always gets non-null arguments,
                // even when bundle is null. The copy is shallow.
                arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                transaction = new BackStackRecord(supportFragmentManager);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "CompareFragment", 2);
                c_2.u(supportFragmentManager, "fragmentManager.fragments");
                transaction.mTransition = 4097;
                transaction.commit();
                return;
            case "USAGE_COMPARE":
                fragment = new CompareFragment();
                arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                transaction = new BackStackRecord(supportFragmentManager);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "CompareFragment", 2);
                c_2.u(supportFragmentManager, "fragmentManager.fragments");
                transaction.mTransition = 4097;
                transaction.commit();
                return;
            case "USAGE_HISTORY":
                fragment = new UsageHistoryFragment();
                arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                transaction = new BackStackRecord(supportFragmentManager);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "UsageHistoryFragment", 2);
                c_2.u(supportFragmentManager, "fragmentManager.fragments");
                transaction.mTransition = 4097;
                transaction.commit();
                return;
            case "USAGE_ENERGY_USAGE_DATA":
                fragment = new EnergyUsageDataFragment();
                // Unlike the other cases, no empty Bundle is made here, so the arguments stay null
                // when bundle is null.
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int i = EnergyUsageDataFragment.INITIAL_STATE;
                transaction = new BackStackRecord(supportFragmentManager);
                // This is the only usage screen pushed onto the back stack, so back returns to the
                // previous usage screen.
                transaction.doAddOp(R.id.fragmentContainer, fragment, "EnergyUsageDataFragment", 2);
                // Only the first fragment stays off the back stack.
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "EnergyUsageDataFragment";
                }
                transaction.mTransition = 4097;
                transaction.commit();
                return;
            case "USAGE_SNAPSHOT":
                fragment = new UsageSnapshotFragment();
                arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                transaction = new BackStackRecord(supportFragmentManager);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "UsageSnapshotFragment", 2);
                c_2.u(supportFragmentManager, "fragmentManager.fragments");
                transaction.mTransition = 4097;
                transaction.commit();
                return;
            default:
                break;
        }
        ModuleLauncher.INSTANCE.startModule(this, moduleId, bundle);
    }

    public ToolbarConfig getToolbar() {
        // The toolbar title comes from a string resource, lowercased with the default locale. It
        // is split on single spaces, and each word is passed through LowerCaseTransform before
        // being joined back with spaces.
        return createToolbar(CollectionUtils.joinToString(RegexUtils.split(BillingUtils.toLowerCaseLocale("getDefault()", ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency), "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0, 6), " ", null, null, 0, null, LowerCaseTransform.INSTANCE, 30));
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(KEY_MODULE_ID, moduleId)");
            this.moduleId = string;
        }
        String str = this.moduleId;
        Intent intent = getIntent();
        // getIntent is checked for null here, and null extras are passed through unchanged.
        navigateToModule(str, intent != null ? intent.getExtras() : null);
    }
}
