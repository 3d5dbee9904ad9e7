/*
 * Maps three module ids to their fragments and stacks each later screen over the first in one
 * container. onCreate opens the intent's module once, and later requests reach openModule, whose
 * back stack choice depends on whether a fragment is already shown.
 */
package com.pelnelio.scm.module.smart_home.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.ugi.R;

import app.filepicker.BaseActivity;
import app.thermostat.AddThermostatDeviceFragment;
import app.thermostat.SelectThermostatFragment;
import app.thermostat.SmartHomeFragment;
import navigation.ModuleNavigator;

/**
 * Hosts the smart home screens (thermostat list, choose a thermostat, add/control a device). Reads
 * the module id extra and shows its fragment; later screens come through openModule.
 */
public final class SmartHomeActivity extends BaseActivity implements ModuleNavigator {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        if (savedInstanceState == null) {
            // The intent and the extra may both be missing; they fall back to SMART_HOME and null
            // arguments.
            String moduleId = getIntent() != null ? getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") : null;
            openModule(moduleId != null ? moduleId : "SMART_HOME", getIntent() != null ? getIntent().getExtras() : null);
        }
    }

    @Override
    public void openModule(String moduleId, Bundle data) {
        Fragment fragment;
        switch (moduleId) {
            case "SMART_HOME":
                fragment = new SmartHomeFragment();
                break;
            case "SELECT_THERMOSTAT":
                fragment = new SelectThermostatFragment();
                break;
            case "ADD_THERMOSTAT_DEVICE":
                fragment = new AddThermostatDeviceFragment();
                break;
            default:
                // Unknown ids return without any transaction, leaving the current screen as it is.
                return;
        }
        fragment.setArguments(data);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The module id serves as the fragment's tag and, below, as its back stack name.
        transaction.replace(R.id.fragmentContainer, fragment, moduleId);
        // The first screen has no back stack entry, so back closes the activity.
        if (!manager.getFragments().isEmpty()) {
            // Example: SMART_HOME opens first with no entry, then SELECT_THERMOSTAT pushes one, so
            // Back returns to SMART_HOME.
            transaction.addToBackStack(moduleId);
        }
        // Each swap plays the standard open animation.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }
}
