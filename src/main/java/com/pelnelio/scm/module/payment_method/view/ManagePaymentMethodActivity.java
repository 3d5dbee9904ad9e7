/*
 * Hosts the payment-method management screen. setupViews creates a ManagePaymentMethodFragment,
 * hands it the launching intent's extras when there are any, and places it in the
 * fragmentContainer through the shared helper under its class-name tag.
 */
package com.pelnelio.scm.module.payment_method.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import app.util.CommonUtils;
import app.payment.carddetail.ManagePaymentMethodFragment;
import app.payment.carddetail.BasePaymentMethodActivity;

public final class ManagePaymentMethodActivity extends BasePaymentMethodActivity {
    public ManagePaymentMethodActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void setupViews() {
        Intent intent = getIntent();
        // getIntent can be null here, so both the intent and its extras are checked.
        Bundle extras = intent != null ? intent.getExtras() : null;
        ManagePaymentMethodFragment managePaymentMethodFragment = new ManagePaymentMethodFragment();
        // Without extras the fragment gets no arguments bundle at all, not an empty one.
        if (extras != null) {
            managePaymentMethodFragment.setArguments(extras);
        }
        CommonUtils.Helper helper = CommonUtils.HELPER;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        helper.addFragment(supportFragmentManager, R.id.fragmentContainer, managePaymentMethodFragment, "ManagePaymentMethodFragment", false, false);
    }
}
