/*
 * Opens a charging station detail screen in its own activity by adding a
 * ChargingStationDetailFragment to the base layout's container, with the intent's extras as its
 * arguments. onCreate reads the module id extra, defaulting to EV_CHARGING_STATION_DETAIL, and
 * calls openModule only on a fresh start. openModule shows the detail fragment whatever id it
 * receives.
 */
package com.pelnelio.scm.module.electric_vehicle.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing2.BillingUtils;

import com.pelnelio.ugi.R;

import electricvehicle.ui.ChargingStationDetailFragment;

import java.util.LinkedHashMap;

import navigation.ModuleNavigator;

import app.filepicker.BaseActivity;

public final class ChargingStationDetailActivity extends BaseActivity implements ModuleNavigator {
    /**
     * Public and mutable. After onCreate it holds the intent's module id extra, or
     * EV_CHARGING_STATION_DETAIL when there are no extras or the key is absent or null.
     */
    public String defaultModuleId;

    public ChargingStationDetailActivity() {
        defaultModuleId = "EV_CHARGING_STATION_DETAIL";
        new LinkedHashMap();
    }

    public void onResumeModule() {
    }

    public void onClearModule() {
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        android.os.Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The module id is stored but does not affect which fragment openModule displays.
            String moduleId = bundle.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = moduleId;
        }
        String currentModuleId = this.defaultModuleId;
        if (savedInstanceState == null) {
            openModule(currentModuleId, this.getIntent() != null ? this.getIntent().getExtras() : null);
        }
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        ChargingStationDetailFragment fragment = new ChargingStationDetailFragment();

        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        // Uses add, not replace; onCreate only calls this on a fresh start, so a fragment restored
        // after a configuration change is not covered by a second one.
        fragmentTransaction.add(R.id.fragmentContainer, fragment, "ChargingStationDetailFragment");

        if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments"))
            fragmentTransaction.addToBackStack("ChargingStationDetailFragment");

        fragmentTransaction.setTransition(4097);
        fragmentTransaction.commit();

    }

}
