/*
 * Hosts the demand response screens. On a fresh start, onCreate takes the module id from the
 * launch extras, falling back to the pre-login id, and passes it with the extras to
 * showModuleFragment; openModule calls the same method. That method builds the list fragment or
 * the detail fragment for its two known ids. Every other id is handed to app.util.ModuleNavigator
 * with this activity and the bundle.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import com.pelnelio.ugi.R;



import navigation.ModuleNavigator;

import resources.ResourceStrings;

import app.savings.DemandResponseDetailsFragment;
import app.savings.DemandResponseFragment;

/**
 * The class implements navigation.ModuleNavigator, so the app.util.ModuleNavigator used below has
 * to be written with its full package name.
 */
public final class DRActivity extends BaseActivity implements ModuleNavigator {
    public String moduleId = "DEMAND_RESPONSE_PRELOGIN";

    public void openModule(String moduleId, Bundle bundle) { showModuleFragment(moduleId, bundle); }
    public void showModuleFragment(String moduleId, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        if ("DEMAND_RESPONSE_PRELOGIN".equals(moduleId)) {
            Fragment fragment = new DemandResponseFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = fm.beginTransaction();
            // replace takes the current fragment out of the container. The "DR_DETAIL" branch uses
            // add instead and keeps the list beneath the detail.
            transaction.replace(R.id.fragmentContainer, fragment, "DemandResponseFragment");
            // Only go on the back stack when another fragment is already shown.
            if (!android.support.v4.media.TextHelpers.hasNoFragments(fm, "fragmentManager.fragments")) {
                // addToBackStack throws on a transaction that has disallowed the back stack; this
                // check raises the same exception type first.
                if (!transaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.addToBackStack("DemandResponseFragment");
            }
            transaction.setTransition(4097);
            transaction.commit();
        } else if ("DR_DETAIL".equals(moduleId)) {
            Fragment fragment = new DemandResponseDetailsFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.fragmentContainer, fragment, "DemandResponseDetailsFragment");
            if (!android.support.v4.media.TextHelpers.hasNoFragments(fm, "fragmentManager.fragments")) {
                if (!transaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.addToBackStack("DemandResponseDetailsFragment");
            }
            transaction.setTransition(4097);
            transaction.commit();
        } else {
            // Any id other than "DEMAND_RESPONSE_PRELOGIN" or "DR_DETAIL" is passed on unchanged
            // with the bundle, which may be null.
            app.util.ModuleNavigator.instance.startModule(this, moduleId, bundle);
        }
    }

    @Override
    public ToolbarConfig getToolbar() {
        // The title is the ML_DemandResponse resource string exactly as fetched, with no change of
        // case.
        return createToolbar(ResourceStrings.getString(R.string.ML_DemandResponse));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns the field's current value when the key is absent, so extras
            // without a module id still open the pre-login list.
            String moduleIdKey = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            this.moduleId = moduleIdKey;
        }
        // Showing only on a fresh start avoids adding a second copy of the fragments that the
        // fragment manager restores after recreation.
        if (bundle == null) {
            Intent intent = getIntent();
            showModuleFragment(this.moduleId, intent != null ? intent.getExtras() : null);
        }
    }

    public void onDataRefresh() {
    }

    public void onRetry() {
    }
}
