package com.pelnelio.scm.module.efficiency.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import collections.CollectionUtils;

import com.pelnelio.ugi.R;

import app.util.LowerCaseTransform;
import common.ModuleRouter;
import app.util.SessionManager;

import footprint.FootPrintFragment;
import footprint.FootprintDetailFragment;

import helpers.InlineHelpers;

import myhome.report.MyHomeReportFragment;

import navigation.ModuleNavigator;

import resources.ResourceStrings;

import app.savings.AboutMyHomeFragment;
import app.savings.AnnualGoalFragment;
import app.savings.DrEventDetailFragment;
import app.savings.DrEventListFragment;
import app.savings.EducationalTipsFragment;
import app.savings.EfficiencyListFragment;
import app.savings.EfficiencyMyApplicationFragment;
import app.savings.EfficiencyRankFragment;
import app.savings.MyApplicationDetailFragment;
import app.savings.PaperlessBillingFragment;
import app.savings.PaperlessEnrollFragment;
import app.savings.SavingTipsFragment;
import app.savings.TipDetailFragment;
import app.savings.WaysToSaveDetailFragment;
import app.savings.WaysToSaveFragment;

import text.StringExtensions;

/**
 * Hosts the efficiency screens, one fragment per module id; any unknown id is handed on to
 * ModuleRouter.
 */
public final class EfficiencyActivity extends BaseActivity implements ModuleNavigator {
    public String moduleId = "EFFICIENCY";

    @Override
    public void showModuleFragment(String moduleId, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        // A null moduleId would throw a NullPointerException on the string switch; case labels
        // must match exactly.
        switch (moduleId) {
            case "WAYS_TO_SAVE_DETAIL": {
                Fragment fragment = new WaysToSaveDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = WaysToSaveDetailFragment.DEFAULT_CODE;
                BackStackRecord transaction = new BackStackRecord(fm);
                // Replaces the current content (op 2); the tag given here is also used as the
                // back-stack name below.
                transaction.doAddOp(R.id.fragmentContainer, fragment, "WaysToSaveDetailFragment", 2);
                // Only go on the back stack when another fragment is already shown.
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "WaysToSaveDetailFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "EFFICIENCY_MY_APPLICATION_DETAIL": {
                Fragment fragment = new MyApplicationDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = MyApplicationDetailFragment.DEFAULT_CODE;
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "EfficiencyMyApplicationDetailFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "EfficiencyMyApplicationDetailFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "ENROLL_PAPERLESS_BILLING": {
                Fragment fragment = new PaperlessEnrollFragment();
                // A fresh Bundle is used so the fragment always gets non-null arguments, even when
                // no bundle was passed.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "EnrollPaperlessBillingFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "EnrollPaperlessBillingFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "DR_EVENT_DETAIL": {
                Fragment fragment = new DrEventDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                BackStackRecord transaction = new BackStackRecord(fm);
                // Op 1 adds the detail fragment over the list so that the list keeps its state
                // underneath.
                transaction.doAddOp(R.id.fragmentContainer, fragment, "DREventDetailFragment", 1);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "DREventDetailFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "FOOTPRINT_DETAIL": {
                // Unlike the other screens, this one is added and given a tag that
                // FootPrintDetailActivity also uses for the same fragment.
                FootprintDetailFragment.Companion companion = FootprintDetailFragment.companion;
                Fragment fragment = new FootprintDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "FootPrintDetailFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "FootPrintDetailFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "WAYS_TO_SAVE": {
                Fragment fragment = new WaysToSaveFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = WaysToSaveFragment.DEFAULT_CODE;
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "WaysToSaveFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "WaysToSaveFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "SAVING_TIPS": {
                Fragment fragment = new SavingTipsFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "SavingTipsFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "SavingTipsFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "ANNUAL_GOAL": {
                Fragment fragment = new AnnualGoalFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                // The tag "AnnualGoalFragment" must stay equal to the lookup in onActivityResult,
                // or that fragment will stop getting results.
                int defaultCode = AnnualGoalFragment.DEFAULT_CODE;
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "AnnualGoalFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "AnnualGoalFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "DEMAND_RESPONSE": {
                Fragment fragment = new DrEventListFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "DREventListFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "DREventListFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "EFFICIENCY_TIP_DETAIL": {
                Fragment fragment = new TipDetailFragment();
                // Copies the bundle into a new one so the fragment's arguments are never null and
                // are not the same object the caller passed.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                BackStackRecord transaction = new BackStackRecord(fm);
                // Added on top (op 1) instead of replacing, like the other detail screens.
                transaction.doAddOp(R.id.fragmentContainer, fragment, "TipDetailFragment", 1);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "TipDetailFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "EDUCATION_TIPS": {
                Fragment fragment = new EducationalTipsFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "EducationalTipsFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "EducationalTipsFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "MY_HOME_REPORT": {
                Fragment fragment = new MyHomeReportFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "MyHomeReportFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "MyHomeReportFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "BILLING_PAPERLESS": {
                Fragment fragment = new PaperlessBillingFragment();
                // Copies into a fresh Bundle so the fragment's arguments are never null.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "PaperlessBillingFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "PaperlessBillingFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "ABOUT_MY_HOME": {
                Fragment fragment = new AboutMyHomeFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = AboutMyHomeFragment.DEFAULT_CODE;
                BackStackRecord transaction = new BackStackRecord(fm);
                // The tag differs from the class name; anything that looks this fragment up by tag
                // must use "EfficiencyAboutMyHome".
                transaction.doAddOp(R.id.fragmentContainer, fragment, "EfficiencyAboutMyHome", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "EfficiencyAboutMyHome";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "EFFICIENCY_RANK": {
                Fragment fragment = new EfficiencyRankFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = EfficiencyRankFragment.DEFAULT_CODE;
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "EfficiencyRankFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "EfficiencyRankFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "FOOTPRINT": {
                Fragment fragment = new FootPrintFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                BackStackRecord transaction = new BackStackRecord(fm);
                transaction.doAddOp(R.id.fragmentContainer, fragment, "FootPrintFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "FootPrintFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "EFFICIENCY_MY_APPLICATION": {
                Fragment fragment = new EfficiencyMyApplicationFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = EfficiencyMyApplicationFragment.DEFAULT_CODE;
                BackStackRecord transaction = new BackStackRecord(fm);
                // The tag "MyApplicationFragment" and the detail tag
                // "EfficiencyMyApplicationDetailFragment" do not follow the class names.
                transaction.doAddOp(R.id.fragmentContainer, fragment, "MyApplicationFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "MyApplicationFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            case "EFFICIENCY": {
                Fragment fragment = new EfficiencyListFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                BackStackRecord transaction = new BackStackRecord(fm);
                // The default screen is tagged "EfficiencyFragment" even though the class is
                // EfficiencyListFragment.
                transaction.doAddOp(R.id.fragmentContainer, fragment, "EfficiencyFragment", 2);
                if (!InlineHelpers.isFragmentListEmpty(fm, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "EfficiencyFragment";
                }
                transaction.mTransition = 4097;
                transaction.i();
                return;
            }
            // Any other id, including ones for other areas, is routed through ModuleRouter with
            // the unchanged bundle.
            default:
                ModuleRouter.instance.startModule(this, moduleId, bundle);
                return;
        }
    }

    @Override
    public ToolbarConfig getToolbar() {
        // Lower-cases the localized title with the default locale, splits it on spaces, and joins
        // the words back with LowerCaseTransform applied to each one.
        return createToolbar(CollectionUtils.joinToString(StringExtensions.split(InlineHelpers.toLowerCase("getDefault()", ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency), "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0, 6), " ", null, null, 0, null, LowerCaseTransform.INSTANCE, 30));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == -1) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            int defaultCode = AnnualGoalFragment.DEFAULT_CODE;
            // findFragmentByTag returns null when the goal screen was never shown; the instanceof
            // check also rejects any other fragment that uses the same tag.
            Fragment fragment = supportFragmentManager.findFragmentByTag("AnnualGoalFragment");
            if (fragment != null && (fragment instanceof AnnualGoalFragment)) {
                ((AnnualGoalFragment) fragment).onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onDataRefresh() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String moduleIdKey = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            this.moduleId = moduleIdKey;
        }
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Logged-in users get the requested module and extras; otherwise the requested id is
        // ignored and "WAYS_TO_SAVE" opens with no arguments.
        if (SessionManager.isLoggedIn()) {
            Intent intent = getIntent();
            showModuleFragment(this.moduleId, intent != null ? intent.getExtras() : null);
            return;
        }
        showModuleFragment("WAYS_TO_SAVE", null);
    }

    /**
     * Unlike FootPrintDetailActivity.createIntent, a null bundle is skipped here; entries in the
     * bundle can still overwrite the module id key.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, EfficiencyActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
