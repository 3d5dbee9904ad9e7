/*
 * Hosts the electric vehicle feature: a tabs screen, a vehicle detail screen, a charging station
 * list and a charging station detail screen, each added as a fragment to the base layout's
 * container. onCreate picks the starting module from the intent's module id extra, defaulting to
 * ELECTRIC_VEHICLE, and opens it only on a fresh start. openModule handles those four ids itself
 * and hands any other id to the shared app.util.ModuleNavigator, which is separate from the
 * navigation.ModuleNavigator interface this class implements.
 */
package com.pelnelio.scm.module.electric_vehicle.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing2.BillingUtils;

import com.pelnelio.ugi.R;

import electricvehicle.ui.ChargingStationDetailFragment;
import electricvehicle.ui.ChargingStationsFragment;
import electricvehicle.ui.ElectricVehicleDetailFragment;
import electricvehicle.ui.EvTabsFragment;

import java.util.LinkedHashMap;

import app.util.ModuleNavigator;


import resources.ResourceStrings;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

public final class EVActivity extends BaseActivity implements navigation.ModuleNavigator {
    /**
     * Holds the module id opened on a fresh start: ELECTRIC_VEHICLE unless the intent's extras
     * name another. Bundle.getString with a default also returns the default for a null entry.
     */
    public String defaultModuleId;

    public EVActivity() {
        defaultModuleId = "ELECTRIC_VEHICLE";
        new LinkedHashMap();
    }

    public void onResumeModule() {
    }

    public void onClearModule() {
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_base);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String moduleId = bundle.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = moduleId;
        }
        String currentModuleId = this.defaultModuleId;
        if (savedInstanceState == null)
            this.openModule(currentModuleId, this.getIntent() != null ? this.getIntent().getExtras() : null);
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        switch (moduleId) {
            case "ELECTRIC_VEHICLE": {
                Fragment fragment = new EvTabsFragment();
                // Unlike the other cases, the tabs screen always gets a fresh, non-null arguments
                // bundle that holds a copy of the caller's entries.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

                fragmentTransaction.add(R.id.fragmentContainer, fragment, "EVFragment");
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments"))
                    fragmentTransaction.addToBackStack("EVFragment");
                fragmentTransaction.setTransition(4097);
                fragmentTransaction.commit();
                return;
            }
            case "ELECTRIC_VEHICLE_DETAIL": {
                Fragment fragment = new ElectricVehicleDetailFragment();
                // Arguments are set only for a non-null bundle; the two charging station cases
                // below pass the bundle as-is.
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

                fragmentTransaction.add(R.id.fragmentContainer, fragment, "EVDetailFragment");
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments"))
                    fragmentTransaction.addToBackStack("EVDetailFragment");
                fragmentTransaction.setTransition(4097);
                fragmentTransaction.commit();
                return;
            }
            case "EV_CHARGING_STATION": {
                ChargingStationsFragment fragment = new ChargingStationsFragment();
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

                fragmentTransaction.add(R.id.fragmentContainer, fragment, "EVChargingStationsFragment");
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments"))
                    fragmentTransaction.addToBackStack("EVChargingStationsFragment");
                fragmentTransaction.setTransition(4097);
                fragmentTransaction.commit();
                return;
            }
            case "EV_CHARGING_STATION_DETAIL": {
                ChargingStationDetailFragment fragment = new ChargingStationDetailFragment();
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

                fragmentTransaction.add(R.id.fragmentContainer, fragment, "ChargingStationDetailFragment");
                if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments"))
                    fragmentTransaction.addToBackStack("ChargingStationDetailFragment");
                fragmentTransaction.setTransition(4097);
                fragmentTransaction.commit();
                return;
            }
            default:
                break;
        }
        // Reached only for ids no case handled. An unknown id opens another module through the
        // shared navigator, passing this activity and the untouched bundle, instead of doing
        // nothing as the form activities do.
        ModuleNavigator.instance.startModule(this, moduleId, bundle);
    }

    @Override
    public ToolbarConfig getToolbar() {
        // The title text is looked up through ResourceStrings by string resource id, and setting
        // margin to 0 overrides whatever createToolbar set.
        ToolbarConfig toolbarConfig =
                createToolbar(ResourceStrings.getString(R.string.ML_DASHBOARD_Lbl_ElectricVehicle));
        toolbarConfig.margin = 0.0F;
        return toolbarConfig;
    }

}
