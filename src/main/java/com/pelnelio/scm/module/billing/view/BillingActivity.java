/*
 * Routes a module id string to one billing or payment screen and shows it as a fragment in the
 * activity's single container. createIntent and getPayBillBundle build the launch intent and its
 * extras. onCreate reads the module id back from those extras, falls back to BILLING when there is
 * none, and on a fresh start hands the id and all the extras to openModule. openModule builds the
 * fragment, gives it the extras as its arguments, and commits one transaction on the support
 * FragmentManager. Most cases replace the current screen and push a back-stack entry once a
 * fragment exists, so Back walks through earlier modules; a few differ in how they pass arguments,
 * in add versus replace, or in back-stack use.
 */
package com.pelnelio.scm.module.billing.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import app.billing2.BillingUtils;

import app.billing3.AutoPayFragment;
import app.billing3.BillingHistoryFragment;
import app.billing3.BillingQueriesFragment;
import app.billing3.BudgetBillingFragment;
import app.billing3.BudgetMyBillFragment;
import app.billing3.CurrentBillFragment;
import app.billing3.EnrollAutoPayFragment;
import app.billing3.EnrollTextToPayFragment;
import app.billing3.PayBillFragment;
import app.billing3.BillPaymentFragment;
import app.billing3.PaymentPlanEnrollFragment;
import app.billing3.PaymentPlanFragment;
import app.billing3.ScheduledPaymentsFragment;
import app.billing3.TextToPayFragment;

import app.payment2.MellaVexDetailFragment;
import app.payment2.MellaVexFragment;
import app.payment2.MellaVexListFragment;

import app.savings.PaperlessBillingFragment;

import app.filepicker.BaseActivity;
import app.filepicker.PlaceholderFragment;
import app.filepicker.ToolbarConfig;

import org.json.JSONObject;

import navigation.ModuleNavigator;

/**
 * Hosts the billing, payment and payment-location screens in one container. openModule picks
 * the screen from a module id string.
 */
public final class BillingActivity extends BaseActivity implements ModuleNavigator {
    /**
     * Starts as "BILLING" and is overwritten in onCreate by the intent's module id whenever the
     * intent has extras, so after onCreate it holds the id that was actually opened. Because it is
     * public and mutable, code holding the activity can read or change it, but changing it after
     * onCreate does not reopen anything.
     */
    @SuppressLint({"WrongConstant"})
    public String defaultModuleId = "BILLING";

    /**
     * Builds the intent that opens this activity on one module. The module id is put first, and
     * the optional bundle is merged after it. A bundle that holds "com.pelnelio.scm.KEY_MODULE_ID"
     * itself therefore overrides moduleId. With a null bundle the intent carries only the module
     * id.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, BillingActivity.class);
        // onCreate reads back this exact key string. If one side is renamed without the other,
        // every launch silently falls back to "BILLING" instead of the requested module.
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Packs bill data into a bundle meant to be merged into createIntent's extras. Each argument
     * is optional: a null response leaves out "KEY_CURRENT_BILL_DATA", a null JSON object leaves
     * out "KEY_BILL_DATA", and with both null the result is an empty bundle rather than null. Both
     * values are stored as strings, so the receiving fragment must parse them back (Gson for the
     * first, JSONObject for the second).
     */
    public static final Bundle getPayBillBundle(UtilityBillingResponse utilityBillingResponse, JSONObject jSONObject) {
        Bundle bundle = new Bundle();
        if (utilityBillingResponse != null) {
            // Gson serializes the response by reflection over its fields. Renaming or removing a
            // field in UtilityBillingResponse changes the stored JSON, and whatever deserializes
            // this string on the other side must still match it.
            bundle.putString("KEY_CURRENT_BILL_DATA", new Gson().toJson(utilityBillingResponse));
        }
        if (jSONObject != null) {
            // JSONObject.toString gives compact JSON with no indentation, so it can be passed to
            // new JSONObject(...) again to rebuild an equal object.
            bundle.putString("KEY_BILL_DATA", jSONObject.toString());
        }
        return bundle;
    }

    /**
     * Matching is exact and case-sensitive through String.switch, so "Pay_Bill" must be passed
     * with that mixed case, and a null moduleId throws NullPointerException before any case is
     * tried. Each call builds one new fragment and commits one transaction. A second call with the
     * same id pushes another instance rather than reusing the one on screen.
     */
    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Op 2 replaces the container's content, op 1 adds to it; 4097 is the "fragment open" transition.
        // A transaction goes on the back stack only when a fragment is already shown.
        switch (moduleId) {
            case "SCHEDULED_PAYMENTS": {
                Fragment fragment = new ScheduledPaymentsFragment();
                // Copying into a fresh bundle means the fragment always gets non-null arguments,
                // empty when bundle is null. Later put or remove calls on the caller's bundle do
                // not change the fragment's arguments, though values that are objects are still
                // shared.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "ScheduledPaymentsFragment");
                // The check runs before commit, and commit only schedules the transaction, so the
                // fragment just passed to replace is not counted yet. On the very first open
                // nothing is pushed. Back then finishes the activity instead of popping back to an
                // empty container.
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    // addToBackStack itself refuses on a transaction whose back stack was
                    // disallowed. Checking first makes the failure an IllegalStateException with
                    // this message, thrown before the transaction is committed.
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    // The back-stack name always matches the tag passed to replace. A popBackStack
                    // by name and a findFragmentByTag therefore use the same string.
                    transaction.addToBackStack("ScheduledPaymentsFragment");
                }
                // The transition only animates the change; it does not alter which fragment ends
                // up in the container or what goes on the back stack.
                transaction.setTransition(4097);
                // commit is asynchronous and throws IllegalStateException if the activity has
                // already saved its state, so openModule must not be called after
                // onSaveInstanceState, for example from a late network callback.
                transaction.commit();
                break;
            }
            case "BILLING_QUERIES": {
                Fragment fragment = new BillingQueriesFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "BillingQueriesFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("BillingQueriesFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_HISTORY": {
                Fragment fragment = new BillingHistoryFragment();
                // Unlike most cases, the caller's bundle becomes the arguments object itself, not
                // a copy. With a null bundle the fragment's getArguments() returns null, so the
                // fragment has to handle missing arguments as well as missing keys.
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "BillingHistoryFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("BillingHistoryFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "PAYMENT_LOCATION_DETAIL": {
                Fragment fragment = new MellaVexDetailFragment();
                // Same direct-bundle pattern as BILLING_HISTORY: arguments are null when no bundle
                // is given, and later changes to the caller's bundle are seen by the fragment.
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "MellaVexDetailFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("MellaVexDetailFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_SET_BILL_ALERTS": {
                // The module id is handed to the placeholder along with the bundle, which is the
                // only way this fragment can tell which module it stands for. The tag
                // "PlaceholderFragment" is shared with BILLING_RATE_ANALYSIS, so findFragmentByTag
                // or popBackStack by that name cannot tell the two apart.
                PlaceholderFragment fragment = PlaceholderFragment.newInstance(moduleId, bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PlaceholderFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_PAYMENT_LOCATION": {
                Fragment fragment = new MellaVexFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // This case adds instead of replacing, so any fragment already in the container
                // stays attached underneath the new one. Nothing here calls addToBackStack on the
                // transaction, so the back stack gets no entry for this screen.
                transaction.add(R.id.fragmentContainer, fragment, "MellaVexFragment");
                android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "PAY_BILL_PRELOGIN": {
                Fragment fragment = new BillPaymentFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Uses the tag and back-stack name "PreLoginPayBill", not the class name.
                // RECHARGE_PRE_LOGIN uses the same tag, so a lookup by that tag finds whichever of
                // the two was committed last.
                transaction.replace(R.id.fragmentContainer, fragment, "PreLoginPayBill");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PreLoginPayBill");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_PAPERLESS": {
                // Same copy-into-fresh-arguments pattern as SCHEDULED_PAYMENTS; the fragment class
                // comes from the savings package but is routed here like any other billing screen.
                Fragment fragment = new PaperlessBillingFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "PaperlessBillingFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PaperlessBillingFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_PAYMENT_PLAN": {
                Fragment fragment = new PaymentPlanFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "PaymentPlanFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PaymentPlanFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_BUDGET_MY_BILL": {
                // Arguments are copied, so the fragment sees an empty bundle rather than null when
                // the caller passes none.
                Fragment fragment = new BudgetMyBillFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "BudgetMyBillFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("BudgetMyBillFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "ENROLL_AUTO_PAY": {
                Fragment fragment = new EnrollAutoPayFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "EnrollAutoPayFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EnrollAutoPayFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING": {
                // The bundle goes to newInstance unchanged, including null; how it becomes the
                // arguments is up to CurrentBillFragment. This is the case onCreate reaches when
                // the intent names no module. The tag "CurrentBillFragment" is shared with
                // BILLING_UTILITY_BILL.
                CurrentBillFragment fragment = CurrentBillFragment.newInstance(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "CurrentBillFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("CurrentBillFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "RECHARGE_PRE_LOGIN": {
                if (bundle != null) {
                    // This writes into the caller's own bundle before copying, so the caller sees
                    // IS_RECHARGE=true afterwards. With a null bundle no flag is set, and the
                    // fragment gets an empty bundle exactly as PAY_BILL_PRELOGIN would, so this
                    // case then behaves like a pre-login bill payment.
                    bundle.putBoolean("IS_RECHARGE", true);
                }
                Fragment fragment = new BillPaymentFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Shares the "PreLoginPayBill" tag with PAY_BILL_PRELOGIN; the two are told apart
                // only by the IS_RECHARGE flag in the arguments.
                transaction.replace(R.id.fragmentContainer, fragment, "PreLoginPayBill");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PreLoginPayBill");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_RATE_ANALYSIS": {
                // Second module routed to PlaceholderFragment; only the moduleId passed in differs
                // from BILLING_SET_BILL_ALERTS.
                PlaceholderFragment fragment = PlaceholderFragment.newInstance(moduleId, bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "PlaceholderFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PlaceholderFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_UTILITY_BILL": {
                // Opens the same fragment with the same tag and back-stack name as the BILLING
                // case, so the two ids can differ only by the bundle the caller supplies.
                CurrentBillFragment fragment = CurrentBillFragment.newInstance(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "CurrentBillFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("CurrentBillFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "ENROLL_TEXT_TO_PAY": {
                Fragment fragment = new EnrollTextToPayFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "EnrollTextToPayFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EnrollTextToPayFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "LEVEL_PAY": {
                Fragment fragment = new BudgetBillingFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The tag and back-stack name are "BudgetBilling", not the class name. A
                // popBackStack or findFragmentByTag for this screen must use that string.
                transaction.replace(R.id.fragmentContainer, fragment, "BudgetBilling");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("BudgetBilling");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "Pay_Bill": {
                // The id string "Pay_Bill" is the one mixed-case key in this switch. Callers
                // passing "PAY_BILL" fall through to default and nothing is shown.
                Fragment fragment = new PayBillFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "PayBillFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PayBillFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_TEXT_TO_PAY": {
                Fragment fragment = new TextToPayFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "TextToPayFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("TextToPayFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "ENROLL_PAYMENT_PLAN": {
                Fragment fragment = new PaymentPlanEnrollFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // The tag "EnrollPaymentPlanFragment" reverses the word order of the class
                // PaymentPlanEnrollFragment. Lookups must use the tag as written here.
                transaction.replace(R.id.fragmentContainer, fragment, "EnrollPaymentPlanFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EnrollPaymentPlanFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "PAYMENT_LOCATION_LIST": {
                Fragment fragment = new MellaVexListFragment();
                if (bundle != null) {
                    // Same direct-bundle pattern as BILLING_HISTORY, so getArguments() is null in
                    // the list fragment when no bundle is given.
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "MellaVexListFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("MellaVexListFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "BILLING_AUTO_PAY": {
                // The argument bundle, including a null one, is passed straight to newInstance.
                // This case then takes the same path as MellaVexFragment instead of the
                // hasNoFragments block.
                AutoPayFragment fragment = AutoPayFragment.newInstance(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Unlike ADD in BILLING_PAYMENT_LOCATION, this replaces the current fragment. No
                // addToBackStack call is made on this transaction, so the replaced screen is
                // removed and not restored by Back.
                transaction.replace(R.id.fragmentContainer, fragment, "AutoPayFragment");
                android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            case "ENROLL_PAPERLESS_BILLING": {
                // Opens the same fragment class with the same tag and back-stack name as
                // ENROLL_TEXT_TO_PAY. The fragment sees only the arguments, and the module id is
                // not added to them here, so it can tell the two ids apart only through keys the
                // caller put in the bundle.
                Fragment fragment = new EnrollTextToPayFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "EnrollTextToPayFragment");
                if (!BillingUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("EnrollTextToPayFragment");
                }
                transaction.setTransition(4097);
                transaction.commit();
                break;
            }
            // An unknown id commits nothing. On first launch that leaves the container empty, and
            // on later calls the current screen stays as it was.
            default:
                break;
        }
    }

    public void onLoadComplete() {
    }

    public void onNetworkRetry() {
    }

    /**
     * The layout has to be set before openModule, because every transaction targets
     * R.id.fragmentContainer inside activity_billing.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_billing);
        // getExtras() returns null when the intent carries no extras at all; the field then keeps
        // "BILLING".
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString with a default returns that default both when the key is missing
            // and when it is mapped to null, so defaultModuleId never becomes null here and the
            // switch in openModule cannot throw on it.
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = string;
        }
        String str = this.defaultModuleId;
        Intent intent = getIntent();
        // A non-null saved state means the activity is being recreated. The FragmentManager
        // restores its own fragments and back stack then, so calling openModule again would stack
        // a second copy of the screen.
        if (bundle == null) {
            // All extras are passed as fragment arguments, including
            // "com.pelnelio.scm.KEY_MODULE_ID" itself and, when getPayBillBundle was merged in,
            // the bill-data strings.
            openModule(str, intent == null ? null : intent.getExtras());
        }
    }

    @Override
    public ToolbarConfig getToolbar() {
        // The title comes from the bill-dashboard string resource, looked up through
        // ResourceStrings, and is the same whichever module is shown in the container.
        return createToolbar(ResourceStrings.getString(R.string.ML_BILLING_Navigation_BillDashboard));
    }
}
