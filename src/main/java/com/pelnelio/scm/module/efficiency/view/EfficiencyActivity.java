/*
 * Hosts the efficiency, savings, paperless billing and footprint screens in one container. On a
 * fresh start, onCreate picks the module id from the launch extras, falling back to "EFFICIENCY".
 * A logged-in user gets that id opened through openModule; anyone else always gets "WAYS_TO_SAVE".
 * openModule maps each known id to a new fragment and commits it under a fixed tag, putting it on
 * the back stack only when fragments are already present. onActivityResult finds the annual goal
 * screen by its tag, so that tag ties these two methods together.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import com.pelnelio.ugi.R;

import app.util.LowerCaseTransform;
import app.util.SessionManager;

import footprint.FootPrintFragment;
import footprint.FootprintDetailFragment;

import app.billing2.BillingUtils;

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


/**
 * Hosts the efficiency screens, one fragment per module id; any unknown id is handed on to
 * app.util.ModuleNavigator.
 */
public final class EfficiencyActivity extends BaseActivity implements ModuleNavigator {
    /**
     * This is the id opened for a logged-in user whose launch extras hold no module id; onCreate
     * overwrites it from the extras.
     */
    public String moduleId = "EFFICIENCY";

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        // Each case follows the same steps: new fragment, arguments from the bundle, one
        // transaction into R.id.fragmentContainer under a fixed tag, then an immediate return. A
        // Java switch on a String throws NullPointerException for a null moduleId, so callers must
        // pass an id.
        FragmentManager fm = getSupportFragmentManager();
        switch (moduleId) {
            // Ids are matched exactly and case-sensitively, so "ways_to_save" is not matched here
            // and goes to the default branch.
            case "WAYS_TO_SAVE_DETAIL": {
                Fragment fragment = new WaysToSaveDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = WaysToSaveDetailFragment.DEFAULT_CODE;
                FragmentTransaction transaction = fm.beginTransaction();
                // replace takes the fragment currently shown out of the container. When this
                // transaction is on the back stack, Back reverses it and brings the previous
                // fragment back.
                transaction.replace(R.id.fragmentContainer, fragment, "WaysToSaveDetailFragment");
                // Only go on the back stack when another fragment is already shown.
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    // addToBackStack is refused after disallowAddToBackStack; this check throws
                    // with a specific message before that call is reached.
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    // The back stack entry name is the same string as the tag, so popping by name
                    // must use these tag strings.
                    transaction.addToBackStack("WaysToSaveDetailFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "EFFICIENCY_MY_APPLICATION_DETAIL": {
                Fragment fragment = new MyApplicationDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = MyApplicationDetailFragment.DEFAULT_CODE;
                FragmentTransaction transaction = fm.beginTransaction();
                // The tag "EfficiencyMyApplicationDetailFragment" differs from the class name, so
                // any lookup by tag must use this exact string.
                transaction.replace(R.id.fragmentContainer, fragment, "EfficiencyMyApplicationDetailFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EfficiencyMyApplicationDetailFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "ENROLL_PAPERLESS_BILLING": {
                Fragment fragment = new PaperlessEnrollFragment();
                // A new Bundle is always set, so this fragment gets non-null arguments, an empty
                // Bundle when bundle is null. putAll copies the caller's mappings, so keys put
                // into bundle later do not reach the fragment.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "EnrollPaperlessBillingFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EnrollPaperlessBillingFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "DR_EVENT_DETAIL": {
                Fragment fragment = new DrEventDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                // add keeps the event list visible underneath. On the back stack, Back removes
                // only this detail and uncovers what was below it.
                transaction.add(R.id.fragmentContainer, fragment, "DREventDetailFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("DREventDetailFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "FOOTPRINT_DETAIL": {
                FootprintDetailFragment.Companion companion = FootprintDetailFragment.companion;
                Fragment fragment = new FootprintDetailFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                // This is the same fragment and tag that FootPrintDetailActivity shows. Here it
                // replaces the current screen instead of being added over it.
                transaction.replace(R.id.fragmentContainer, fragment, "FootPrintDetailFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("FootPrintDetailFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "WAYS_TO_SAVE": {
                // onCreate also reaches this case for logged-out users with a null bundle; the
                // fragment then has no arguments at all.
                Fragment fragment = new WaysToSaveFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = WaysToSaveFragment.DEFAULT_CODE;
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "WaysToSaveFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("WaysToSaveFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "SAVING_TIPS": {
                Fragment fragment = new SavingTipsFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                // This case has no special handling: arguments are set only when the bundle is
                // non-null, and the screen is replaced.
                transaction.replace(R.id.fragmentContainer, fragment, "SavingTipsFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("SavingTipsFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "ANNUAL_GOAL": {
                Fragment fragment = new AnnualGoalFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = AnnualGoalFragment.DEFAULT_CODE;
                FragmentTransaction transaction = fm.beginTransaction();
                // onActivityResult looks up the "AnnualGoalFragment" tag; renaming this tag would
                // stop results from reaching the goal screen.
                transaction.replace(R.id.fragmentContainer, fragment, "AnnualGoalFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("AnnualGoalFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "DEMAND_RESPONSE": {
                // "DEMAND_RESPONSE" opens DrEventListFragment here, which differs from DRActivity,
                // where "DEMAND_RESPONSE_PRELOGIN" opens DemandResponseFragment.
                Fragment fragment = new DrEventListFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "DREventListFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("DREventListFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "EFFICIENCY_TIP_DETAIL": {
                Fragment fragment = new TipDetailFragment();
                // Like the two paperless cases, this case copies into a new Bundle, so the
                // arguments are never null. It is also one of only two cases that use add rather
                // than replace.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = fm.beginTransaction();
                // Adding over the current screen means Back, when this transaction is on the back
                // stack, returns to the tip list that is still in place.
                transaction.add(R.id.fragmentContainer, fragment, "TipDetailFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("TipDetailFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "EDUCATION_TIPS": {
                Fragment fragment = new EducationalTipsFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "EducationalTipsFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EducationalTipsFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "MY_HOME_REPORT": {
                Fragment fragment = new MyHomeReportFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "MyHomeReportFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("MyHomeReportFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "BILLING_PAPERLESS": {
                Fragment fragment = new PaperlessBillingFragment();
                // Again the arguments are a new Bundle, empty when no bundle is passed, so this
                // fragment never sees null arguments.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "PaperlessBillingFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PaperlessBillingFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "ABOUT_MY_HOME": {
                Fragment fragment = new AboutMyHomeFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = AboutMyHomeFragment.DEFAULT_CODE;
                FragmentTransaction transaction = fm.beginTransaction();
                // The tag "EfficiencyAboutMyHome" has no "Fragment" suffix, unlike most tags here.
                transaction.replace(R.id.fragmentContainer, fragment, "EfficiencyAboutMyHome");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EfficiencyAboutMyHome");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "EFFICIENCY_RANK": {
                Fragment fragment = new EfficiencyRankFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = EfficiencyRankFragment.DEFAULT_CODE;
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "EfficiencyRankFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EfficiencyRankFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "FOOTPRINT": {
                Fragment fragment = new FootPrintFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "FootPrintFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("FootPrintFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "EFFICIENCY_MY_APPLICATION": {
                Fragment fragment = new EfficiencyMyApplicationFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int defaultCode = EfficiencyMyApplicationFragment.DEFAULT_CODE;
                FragmentTransaction transaction = fm.beginTransaction();
                // The list is tagged "MyApplicationFragment", while its detail screen is tagged
                // "EfficiencyMyApplicationDetailFragment", so the two tags do not share a pattern.
                transaction.replace(R.id.fragmentContainer, fragment, "MyApplicationFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("MyApplicationFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            case "EFFICIENCY": {
                Fragment fragment = new EfficiencyListFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = fm.beginTransaction();
                // This is the screen opened by default for a logged-in launch whose extras carry
                // no module id.
                transaction.replace(R.id.fragmentContainer, fragment, "EfficiencyFragment");
                if (!BillingUtils.isEmptyCollection(fm, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EfficiencyFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                return;
            }
            // Any other id, including ones for other areas, is routed through app.util.ModuleNavigator with
            // the unchanged bundle.
            default:
                app.util.ModuleNavigator.instance.startModule(this, moduleId, bundle);
                return;
        }
    }

    @Override
    public ToolbarConfig getToolbar() {
        // The title is built in several steps. The efficiency anchor string is lower-cased with
        // the default locale and split on single spaces with no limit. Each piece goes through
        // LowerCaseTransform, and the pieces are joined again with one space. Limit -1 means
        // nothing is truncated, so "..." never appears. For example, "Energy Efficiency" splits
        // into "energy" and "efficiency" before the transform. Two spaces in a row give an empty
        // piece, which is kept.
        return createToolbar(CollectionsKt.joinToString(StringsKt.split(BillingUtils.toLowerCaseLocale("getDefault()", ResourceStrings.getString(R.string.ML_DASHBOARD_Anchor_Efficiency), "this as java.lang.String).toLowerCase(locale)"), new String[]{" "}, false, 0), " ", "", "", -1, "...", LowerCaseTransform.INSTANCE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code -1 is the only value that gets forwarded; for any other code, such as 0, the
        // result stops here.
        if (resultCode == -1) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            int defaultCode = AnnualGoalFragment.DEFAULT_CODE;
            // Only the fragment that openModule committed under the "AnnualGoalFragment" tag can
            // be found. If that screen is not attached, the result is dropped.
            Fragment fragment = supportFragmentManager.findFragmentByTag("AnnualGoalFragment");
            // The instanceof test makes sure the cast cannot fail if a different fragment type has
            // been given the same tag.
            if (fragment != null && (fragment instanceof AnnualGoalFragment)) {
                ((AnnualGoalFragment) fragment).onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    public void onDataRefresh() {
    }

    public void onRetry() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // getString keeps the field's value when the key is absent. Extras without a module id,
        // for example only a record id, still open "EFFICIENCY".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String moduleIdKey = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            this.moduleId = moduleIdKey;
        }
        // On recreation the fragment manager restores the shown fragments itself.
        if (bundle != null) {
            return;
        }
        // A logged-out user always lands on "WAYS_TO_SAVE" with no arguments, whatever the intent
        // asked for. For example, an intent for "FOOTPRINT" opens the ways-to-save screen instead.
        if (SessionManager.isLoggedIn()) {
            Intent intent = getIntent();
            // The whole extras bundle, including the module id entry itself, becomes the opened
            // fragment's arguments.
            openModule(this.moduleId, intent != null ? intent.getExtras() : null);
            return;
        }
        // With a null bundle the "WAYS_TO_SAVE" case sets no arguments. Because the container is
        // still empty, this first transaction is not put on the back stack.
        openModule("WAYS_TO_SAVE", null);
    }

    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        // The module id is written before the bundle is merged, so a bundle holding the same key
        // replaces it. A null bundle gives an intent that carries only the module id.
        Intent intent = new Intent(context, EfficiencyActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
