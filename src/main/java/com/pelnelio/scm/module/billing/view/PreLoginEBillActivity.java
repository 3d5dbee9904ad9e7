package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import app.billing2.BillingUtils;

import billing.EBillStep1Fragment;
import app.billing3.EBillSettingsFragment;

import app.filepicker.BaseActivity;

import navigation.ModuleNavigator;

public final class PreLoginEBillActivity extends BaseActivity implements ModuleNavigator {

    public PreLoginEBillActivity() {
        new LinkedHashMap();
    }

    @Override // navigation.ModuleNavigator
    public void openModule(String moduleId, Bundle bundle) {
        w2.d_2.o(moduleId, "moduleId");
        if (w2.d_2.j(moduleId, "E_BILL_STEP_1")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            w2.d_2.n(supportFragmentManager, "supportFragmentManager");
            EBillStep1Fragment fragment = new EBillStep1Fragment();
            int code = EBillStep1Fragment.CODE;
            BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
            int containerId = R.id.fragmentContainer;
            backStackRecord.e(containerId, fragment, "EBillStep1Fragment", 2);
            android.support.v4.media.c_2.u(supportFragmentManager, "fragmentManager.fragments");
            backStackRecord.f = 4097;
            backStackRecord.i();
        } else if (w2.d_2.j(moduleId, "E_BILL_STEP_2")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            w2.d_2.n(supportFragmentManager, "supportFragmentManager");
            Fragment newInstance = new EBillSettingsFragment();
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            newInstance.setArguments(arguments);
            BackStackRecord backStackRecord = new BackStackRecord(supportFragmentManager);
            int containerId = R.id.fragmentContainer;
            backStackRecord.e(containerId, newInstance, "EBillStep2Fragment", 2);
            if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments")) {
                if (backStackRecord.h) {
                    backStackRecord.g = true;
                    backStackRecord.i = "EBillStep2Fragment";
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
            bool = Boolean.valueOf(intent.getBooleanExtra("ISFROMDIRECTDEBIT", false));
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
            openModule("E_BILL_STEP_2", EBillSettingsFragment.createArguments(customerNumber, postCode, customerType, dob, abnNumber));
            return;
        }
        Intent moduleIntent = getIntent();
        String stringExtra;
        if (moduleIntent == null || (stringExtra = moduleIntent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            stringExtra = "E_BILL_STEP_1";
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
