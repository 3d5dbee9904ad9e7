/*
 * Runs the pre-login e-bill flow as a single activity that shows one step fragment at a time in
 * R.id.fragmentContainer. openModule is the ModuleNavigator callback that turns a module id into a
 * fragment transaction. onCreate calls it once per fresh launch. With the ISFROMDIRECTDEBIT flag,
 * onCreate builds EBillSettingsFragment arguments from five required customer extras and opens
 * step 2 directly. Otherwise it opens the intent's module id, defaulting to step 1; any id other
 * than the two handled here does nothing.
 */
package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import app.billing2.BillingUtils;

import app.billing3.DirectDebitStepOneFragment;
import app.billing3.EBillSettingsFragment;

import app.filepicker.BaseActivity;

import navigation.ModuleNavigator;

public final class PreLoginEBillActivity extends BaseActivity implements ModuleNavigator {

    public PreLoginEBillActivity() {
        new LinkedHashMap();
    }

    @Override // navigation.ModuleNavigator
    public void openModule(String moduleId, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        if (kotlin.jvm.internal.Intrinsics.areEqual(moduleId, "E_BILL_STEP_1")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            // Step 1 shows DirectDebitStepOneFragment but tags it EBillStep1Fragment, and lookups
            // by tag must use that tag. It is never added to the back stack.
            DirectDebitStepOneFragment fragment = new DirectDebitStepOneFragment();
            int code = DirectDebitStepOneFragment.DEFAULT_STATE;
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            int containerId = R.id.fragmentContainer;
            backStackRecord.replace(containerId, fragment, "EBillStep1Fragment");
            android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
            backStackRecord.setTransition(4097);
            backStackRecord.commit();
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(moduleId, "E_BILL_STEP_2")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            Fragment newInstance = new EBillSettingsFragment();
            // The arguments are a fresh Bundle filled with the caller's mappings. A null bundle
            // therefore gives empty arguments, and keys added to the fragment's arguments later do
            // not appear in the caller's Bundle.
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            newInstance.setArguments(arguments);
            FragmentTransaction backStackRecord = supportFragmentManager.beginTransaction();
            int containerId = R.id.fragmentContainer;
            backStackRecord.replace(containerId, newInstance, "EBillStep2Fragment");
            // Step 2 is pushed only when fragments already exist, so Back from step 2 returns to
            // step 1. A direct jump from onCreate pushes nothing.
            if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                // A transaction that disallows the back stack fails with this
                // IllegalStateException instead of reaching addToBackStack.
                if (backStackRecord.isAddToBackStackAllowed()) {
                    backStackRecord.addToBackStack("EBillStep2Fragment");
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
        // A non-null saved state means the fragment manager restores the current step itself.
        // Opening a module here would add a duplicate.
        if (bundle != null) {
            return;
        }
        Intent intent = getIntent();
        Boolean bool = null;
        if (intent != null) {
            bool = Boolean.valueOf(intent.getBooleanExtra("ISFROMDIRECTDEBIT", false));
        }
        // bool is null only when there is no intent. This check then throws a NullPointerException
        // rather than defaulting to step 1.
        kotlin.jvm.internal.Intrinsics.checkNotNull(bool);
        if (bool.booleanValue()) {
            // Each of the five customer extras must be present. One missing value, or no extras
            // bundle, throws at its checkNotNull and step 2 never opens.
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
            openModule("E_BILL_STEP_2", EBillSettingsFragment.createArguments(customerNumber, postCode, customerType, dob, abnNumber));
            return;
        }
        Intent moduleIntent = getIntent();
        String stringExtra;
        // A missing intent or KEY_MODULE_ID extra starts the flow at step 1. Unknown ids fall
        // through openModule and leave the container empty.
        if (moduleIntent == null || (stringExtra = moduleIntent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            stringExtra = "E_BILL_STEP_1";
        }
        Intent extrasIntent = getIntent();
        // The whole extras bundle is passed on, and for step 2 it is copied into
        // EBillSettingsFragment's arguments.
        openModule(stringExtra, extrasIntent != null ? extrasIntent.getExtras() : null);
    }

    @Override // app.filepicker.BaseActivity
    public void onHide() {
    }

    @Override // app.filepicker.BaseActivity
    public void onShow() {
    }
}
