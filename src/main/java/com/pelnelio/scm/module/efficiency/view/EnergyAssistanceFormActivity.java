/*
 * Runs a multi-step energy assistance form, with each step a fragment swapped into the base
 * layout's container. The starting step comes from the intent's module id extra and defaults to
 * FORM_ONE; onCreate shows it only on a fresh start. Later steps arrive through openModule, which
 * forwards to showModule. The first step is never put on the back stack, while the second and
 * third are stacked when a fragment already fills the container, so Back walks through earlier
 * steps before leaving the activity.
 */
package com.pelnelio.scm.module.efficiency.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.data.ChartBundle;
import app.data.FullChartBundle;

import app.savings.EnergyAssistanceFormOneFragment;
import app.savings.EnergyAssistanceFormTwoFragment;
import app.savings.EnergyAssistanceIncomeFragment;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import navigation.ModuleNavigator;

import app.filepicker.BaseActivity;

public final class EnergyAssistanceFormActivity extends BaseActivity implements ModuleNavigator {
    public ChartBundle formTwoData;
    public FullChartBundle formOneData;
    /**
     * Starts as FORM_ONE and is overwritten in onCreate when extras exist. Bundle.getString with a
     * default returns FORM_ONE both when the key is absent and when it maps to null.
     */
    public String defaultModuleId;

    public EnergyAssistanceFormActivity() {
        defaultModuleId = "FORM_ONE";
        new LinkedHashMap();
    }

    @Override
    public void onResumeModule() {
    }

    @Override
    public void onClearModule() {
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        android.os.Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String moduleId = bundle.getString("com.pelnelio.scm.KEY_MODULE_ID", this.defaultModuleId);
            this.defaultModuleId = moduleId;
        }
        String currentModuleId = this.defaultModuleId;
        // The restore check comes after reading the extra, so defaultModuleId reflects the intent
        // even when the fragment manager restores the shown step itself.
        if (savedInstanceState == null) {
            showModule(currentModuleId, this.getIntent() != null ? this.getIntent().getExtras() : null);
        }
    }

    /** navigation.ModuleNavigator's name for showModule (app.clicks.ClickDispatcher cases 12/13: FORM_TWO, FORM_THREE). */
    @Override
    public void openModule(String moduleId, android.os.Bundle data) { showModule(moduleId, data); }

    /**
     * Matches the three step ids exactly; any other id, including null, falls through and shows
     * nothing. Each step receives the bundle as given, including any module id entry, and a null
     * bundle leaves the fragment's arguments unset.
     */
    public void showModule(String moduleId, android.os.Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        if ("FORM_ONE".equals(moduleId)) {
            EnergyAssistanceFormOneFragment fragment = new EnergyAssistanceFormOneFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.fragmentContainer, fragment, "EnergyAssistanceFormOne");

            // Its result is not used. The first step is not put on the back stack, so Back from it
            // leaves the activity.
            android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");

            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
            return;
        }
        if ("FORM_TWO".equals(moduleId)) {
            EnergyAssistanceFormTwoFragment fragment = new EnergyAssistanceFormTwoFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.fragmentContainer, fragment, "EnergyAssistanceFormTwo");
            // This is checked before commit, so it sees the step currently on screen. For example,
            // going from FORM_ONE to FORM_TWO finds the first step's fragment and records the
            // swap, so Back restores FORM_ONE. When FORM_TWO is the first screen opened, the
            // container is empty and nothing is stacked.
            if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
                fragmentTransaction.addToBackStack(null);
            }

            android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");

            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
            return;
        }
        if ("FORM_THREE".equals(moduleId)) {
            EnergyAssistanceIncomeFragment fragment = new EnergyAssistanceIncomeFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            // The income step is shown under the step-three tag, so lookups by tag for it must use
            // "EnergyAssistanceFormThree".
            fragmentTransaction.replace(R.id.fragmentContainer, fragment, "EnergyAssistanceFormThree");
            if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) {
                fragmentTransaction.addToBackStack(null);
            }

            android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");

            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
            return;
        }

    }

}
