/*
 * Shows a single efficiency detail screen: an EfficiencyDetailFragment placed in the base layout's
 * container with the launching intent's extras as its arguments. The module id is fixed in
 * onCreate rather than read from the intent. openModule forwards to showModule, which ignores
 * every other id. On a restore nothing new is added, because the fragment manager brings back the
 * earlier fragment.
 */
package com.pelnelio.scm.module.efficiency.view;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing2.BillingUtils;
import app.savings.EfficiencyDetailFragment;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;

import navigation.ModuleNavigator;

import app.filepicker.BaseActivity;

public final class EnlistDetailViewActivity extends BaseActivity implements ModuleNavigator {
    public EnlistDetailViewActivity() {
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
        this.setContentView(R.layout.activity_base);
        String moduleId = "ENLIST_DETAIL";
        if (savedInstanceState != null) {
            return;
        }
        showModule(moduleId, this.getIntent() != null ? this.getIntent().getExtras() : null);
    }

    public void openModule(String moduleId, android.os.Bundle args) { showModule(moduleId, args); }
    public void showModule(String moduleId, android.os.Bundle args) {
        if ("ENLIST_DETAIL".equals(moduleId)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();

            EfficiencyDetailFragment fragment = new EfficiencyDetailFragment();
            // The bundle is passed as-is, so a launch without extras leaves the fragment's
            // arguments null.
            fragment.setArguments(args);
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

            // The tag "EnlistDetailFragment" differs from the fragment's class name, so lookups by
            // tag must use this string.
            fragmentTransaction.replace(R.id.fragmentContainer, fragment, "EnlistDetailFragment");

            if (!BillingUtils.isEmptyCollection(supportFragmentManager, "fragmentManager.fragments"))
                fragmentTransaction.addToBackStack("EnlistDetailFragment");
            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
            return;
        }

    }
}
