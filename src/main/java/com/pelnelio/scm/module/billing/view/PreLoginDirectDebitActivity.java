/*
 * Runs the pre-login direct-debit flow as a single activity that shows one step fragment at a time
 * in R.id.fragmentContainer. As the ModuleNavigator, openModule maps a module id to a fragment
 * transaction, and onCreate calls it once to pick the first screen. With the ISFROMEBILL flag,
 * onCreate builds AutoPayFragment arguments from five required customer extras and opens step 2
 * directly. Otherwise it opens the module id carried in the intent, defaulting to step 1.
 */
package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import app.billing2.BillingUtils;

import app.billing3.AutoPayFragment;
import app.billing3.DirectDebitStep1Fragment;

import app.filepicker.BaseActivity;

import navigation.ModuleNavigator;

public final class PreLoginDirectDebitActivity extends BaseActivity implements ModuleNavigator {

    public PreLoginDirectDebitActivity() {
        new LinkedHashMap();
    }

    @Override // navigation.ModuleNavigator
    public void openModule(String moduleId, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        if (kotlin.jvm.internal.Intrinsics.areEqual(moduleId, "DIRECT_DEBIT_STEP_1")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            DirectDebitStep1Fragment fragment = new DirectDebitStep1Fragment();
            int code = DirectDebitStep1Fragment.CODE;
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            int containerId = R.id.fragmentContainer;
            // Step 1 is never put on the back stack, so it always sits at the bottom of this
            // activity's fragment history.
            backStackRecord.replace(containerId, fragment, "DirectDebitStep1Fragment");
            android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
            backStackRecord.setTransition(4097);
            backStackRecord.commit();
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(moduleId, "DIRECT_DEBIT_STEP_2")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            // AutoPayFragment.newInstance receives the caller's bundle. From onCreate that is
            // either the createArguments bundle or the raw intent extras.
            AutoPayFragment fragment = AutoPayFragment.newInstance(bundle);
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            int containerId = R.id.fragmentContainer;
            backStackRecord.replace(containerId, fragment, "AutoPayFragment");
            // Step 2 is pushed only when the fragment manager already holds fragments, so Back
            // from step 2 returns to step 1. When onCreate opens step 2 first, nothing is pushed.
            if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                // A transaction marked as not allowed on the back stack ends in this
                // IllegalStateException instead of reaching addToBackStack.
                if (backStackRecord.isAddToBackStackAllowed()) {
                    backStackRecord.addToBackStack("AutoPayFragment");
                } else {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
            }
            backStackRecord.setTransition(4097);
            backStackRecord.commit();
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        String customerNumber;
        String postCode;
        String customerType;
        String dob;
        String abnNumber;
        super.onCreate(bundle);
        setContentView(R.layout.activity_pre_login_direct_debit);
        // On recreation the fragment manager restores its own fragments, and opening a module
        // again would add a second copy. Only a fresh launch chooses the first screen.
        if (bundle != null) {
            return;
        }
        Intent intent = getIntent();
        Boolean bool = null;
        if (intent != null) {
            bool = Boolean.valueOf(intent.getBooleanExtra("ISFROMEBILL", false));
        }
        // bool is null only when there is no intent, and then this throws a NullPointerException
        // instead of falling back to step 1.
        kotlin.jvm.internal.Intrinsics.checkNotNull(bool);
        if (bool.booleanValue()) {
            // All five extras are required. A missing one, or no extras at all, makes the matching
            // checkNotNull throw before step 2 opens.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                customerNumber = extras.getString("EXTRA_CUSTOMER_NUMBER");
            } else {
                customerNumber = null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNull(customerNumber);
            if (extras != null) {
                postCode = extras.getString("EXTRA_POST_CODE");
            } else {
                postCode = null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNull(postCode);
            if (extras != null) {
                customerType = extras.getString("EXTRA_CUSTOMER_TYPE");
            } else {
                customerType = null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNull(customerType);
            if (extras != null) {
                dob = extras.getString("EXTRA_DOB");
            } else {
                dob = null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNull(dob);
            if (extras != null) {
                abnNumber = extras.getString("EXTRA_ABN_NUMBER");
            } else {
                abnNumber = null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNull(abnNumber);
            openModule("DIRECT_DEBIT_STEP_2", AutoPayFragment.createArguments(customerNumber, postCode, customerType, dob, abnNumber));
            return;
        }
        Intent moduleIntent = getIntent();
        String stringExtra;
        // With no intent or no KEY_MODULE_ID extra, the flow starts at step 1. An unrecognised id
        // reaches openModule, matches neither branch and leaves the container empty.
        if (moduleIntent == null || (stringExtra = moduleIntent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            stringExtra = "DIRECT_DEBIT_STEP_1";
        }
        Intent extrasIntent = getIntent();
        // Every intent extra is forwarded, so an id naming step 2 hands them to AutoPayFragment
        // unchanged.
        openModule(stringExtra, extrasIntent != null ? extrasIntent.getExtras() : null);
    }

    @Override // app.filepicker.BaseActivity
    public void onHide() {
    }

    @Override // app.filepicker.BaseActivity
    public void onShow() {
    }
}
