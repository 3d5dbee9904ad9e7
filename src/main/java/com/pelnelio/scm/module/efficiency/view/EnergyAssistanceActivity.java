/*
 * Hosts a single energy assistance screen. On a fresh start it places an EnergyAssistanceFragment
 * in the base layout's fragment container and passes the launching intent's extras to it as
 * arguments. openModule and showModule are the same entry point, and only the id held in moduleId
 * is recognised. On a restore the fragment manager brings back the earlier fragment, so nothing
 * new is added.
 */
package com.pelnelio.scm.module.efficiency.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing2.BillingUtils;
import app.savings.EnergyAssistanceFragment;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import navigation.ModuleNavigator;

import app.filepicker.BaseActivity;

public final class EnergyAssistanceActivity extends BaseActivity implements ModuleNavigator {
    public EnergyAssistanceActivity() {
        new LinkedHashMap();
    }

    @Override
    public void onResumeModule() {
    }

    @Override
    public void onClearModule() {
    }

    /**
     * The id onCreate shows on a fresh start. It is public and not final, but showModule only
     * reacts to the literal "ENERGY_ASSISTANCE", so any other value here makes onCreate show
     * nothing.
     */
    public String moduleId = "ENERGY_ASSISTANCE";


    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_base);
        // Returning here when state is restored keeps a second fragment from being placed over the
        // one the fragment manager recreates.
        if (savedInstanceState != null) {
            return;
        }
        this.showModule(this.moduleId, this.getIntent() != null ? this.getIntent().getExtras() : null);
    }

    public void openModule(String moduleId, android.os.Bundle args) { showModule(moduleId, args); }
    public void showModule(String moduleId, android.os.Bundle args) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if ("ENERGY_ASSISTANCE".equals(moduleId)) {

            EnergyAssistanceFragment fragment = new EnergyAssistanceFragment();

            // A fresh Bundle is built so the fragment always gets non-null arguments, even when
            // the intent had no extras; the caller's entries are copied into it.
            android.os.Bundle arguments = new android.os.Bundle();
            if (args != null) {
                arguments.putAll(args);
            }
            fragment.setArguments(arguments);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // Replace removes whatever already sits in the container, so after the commit this
            // fragment is the one shown there.
            fragmentTransaction.replace(R.id.fragmentContainer, fragment, "EnergyAssistanceFragment");
            if (!BillingUtils.isEmptyCollection(fragmentManager, "fragmentManager.fragments"))
                fragmentTransaction.addToBackStack("EnergyAssistanceFragment");
            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
            return;
        }
    }


}
