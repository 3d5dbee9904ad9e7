package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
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
        w2.d_2.o(moduleId, "moduleId");
        if (w2.d_2.j(moduleId, "DIRECT_DEBIT_STEP_1")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            w2.d_2.n(supportFragmentManager, "supportFragmentManager");
            DirectDebitStep1Fragment fragment = new DirectDebitStep1Fragment();
            int code = DirectDebitStep1Fragment.CODE;
            BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
            int containerId = R.id.fragmentContainer;
            backStackRecord.e(containerId, fragment, "DirectDebitStep1Fragment", 2);
            android.support.v4.media.c_2.u(supportFragmentManager, "fragmentManager.fragments");
            backStackRecord.f = 4097;
            backStackRecord.i();
        } else if (w2.d_2.j(moduleId, "DIRECT_DEBIT_STEP_2")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            w2.d_2.n(supportFragmentManager, "supportFragmentManager");
            AutoPayFragment fragment = AutoPayFragment.newInstance(bundle);
            BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
            int containerId = R.id.fragmentContainer;
            backStackRecord.e(containerId, fragment, "AutoPayFragment", 2);
            if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                if (backStackRecord.h) {
                    backStackRecord.g = true;
                    backStackRecord.i = "AutoPayFragment";
                } else {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
            }
            backStackRecord.f = 4097;
            backStackRecord.i();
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
        Intent intent = getIntent();
        Boolean bool = null;
        if (intent != null) {
            bool = Boolean.valueOf(intent.getBooleanExtra("ISFROMEBILL", false));
        }
        w2.d_2.l(bool);
        if (bool.booleanValue()) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                customerNumber = extras.getString("EXTRA_CUSTOMER_NUMBER");
            } else {
                customerNumber = null;
            }
            w2.d_2.l(customerNumber);
            if (extras != null) {
                postCode = extras.getString("EXTRA_POST_CODE");
            } else {
                postCode = null;
            }
            w2.d_2.l(postCode);
            if (extras != null) {
                customerType = extras.getString("EXTRA_CUSTOMER_TYPE");
            } else {
                customerType = null;
            }
            w2.d_2.l(customerType);
            if (extras != null) {
                dob = extras.getString("EXTRA_DOB");
            } else {
                dob = null;
            }
            w2.d_2.l(dob);
            if (extras != null) {
                abnNumber = extras.getString("EXTRA_ABN_NUMBER");
            } else {
                abnNumber = null;
            }
            w2.d_2.l(abnNumber);
            openModule("DIRECT_DEBIT_STEP_2", AutoPayFragment.createArguments(customerNumber, postCode, customerType, dob, abnNumber));
            return;
        }
        Intent moduleIntent = getIntent();
        String stringExtra;
        if (moduleIntent == null || (stringExtra = moduleIntent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            stringExtra = "DIRECT_DEBIT_STEP_1";
        }
        Intent extrasIntent = getIntent();
        openModule(stringExtra, extrasIntent != null ? extrasIntent.getExtras() : null);
    }

    @Override // app.filepicker.BaseActivity
    public void onContentHidden() {
    }

    @Override // app.filepicker.BaseActivity
    public void onContentReady() {
    }
}
