/*
 * Hosts the My Account screen in a single activity. On first creation, onCreate picks a module id
 * from the launch intent and passes it, with the launch extras, to openModule. openModule shows
 * MyAccountFragment in the fragment container for MENU_MY_ACCOUNT and forwards any other id to the
 * shared module navigator.
 */
package com.pelnelio.scm.module.menu;

import android.os.Bundle;
import android.support.v4.media.TextHelpers;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import app.filepicker.BaseActivity;
import menu.MyAccountFragment;
import navigation.ModuleNavigator;


import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Main container for Menu module
 */
public final class MyAccountActivity extends BaseActivity implements ModuleNavigator {

    private Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public void onModuleResume() {
    }

    public void onModuleStop() {
    }

    @Override // app.filepicker.BaseActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_account);
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // A launch without the module id extra falls back to the My Account screen, so the
        // navigator is never asked to handle a null id.
        if (stringExtra == null) {
            stringExtra = "MENU_MY_ACCOUNT";
        }
        // When the activity is recreated from saved state, the fragment manager re-adds the
        // fragment that was shown. Calling openModule again would replace it with a fresh instance
        // and lose its state.
        if (bundle != null) {
            return;
        }
        openModule(stringExtra, getIntent().getExtras());
    }

    @Override // navigation.ModuleNavigator
    public void openModule(String moduleId, Bundle bundle) {
        if ("MENU_MY_ACCOUNT".equals(moduleId)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment myAccountFragment = new MyAccountFragment();
            // The extras bundle becomes the fragment arguments as given, module id key included; a
            // null bundle leaves the fragment without arguments.
            if (bundle != null) {
                myAccountFragment.setArguments(bundle);
            }
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // op 2 replaces whatever is in the container
            fragmentTransaction.replace(R.id.fragmentContainer, myAccountFragment, "MyAccountFragment");
            TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
            // 4097: fragment open transition
            fragmentTransaction.setTransition(4097);
            // No back stack entry is added, so this fragment is the root of the container.
            fragmentTransaction.commit();
            return;
        }
        app.util.ModuleNavigator.instance.startModule(this, moduleId, bundle);
    }
}
