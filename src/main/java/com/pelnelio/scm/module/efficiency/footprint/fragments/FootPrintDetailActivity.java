/*
 * Shows the footprint detail screen. On a fresh start, onCreate reads the module id from the
 * launch extras and passes those extras to showModuleFragment. That method adds a
 * FootprintDetailFragment to the container, and openModule leads to the same method. createIntent
 * builds the intent that launches this activity.
 */
package com.pelnelio.scm.module.efficiency.footprint.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;

import com.pelnelio.ugi.R;

import footprint.FootprintDetailFragment;


import navigation.ModuleNavigator;

public final class FootPrintDetailActivity extends BaseActivity implements ModuleNavigator {
    public String moduleId = "FOOTPRINT_DETAIL";

    public void openModule(String moduleId, Bundle bundle) { showModuleFragment(moduleId, bundle); }
    /**
     * The moduleId argument is never read, so every call adds a new FootprintDetailFragment. When
     * a bundle is given it becomes the fragment's arguments, so launch extras also carry the
     * module id entry into the fragment.
     */
    public void showModuleFragment(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FootprintDetailFragment.Companion companion = FootprintDetailFragment.companion;
        Fragment fragment = new FootprintDetailFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // add rather than replace leaves any fragment already in the container underneath the new
        // one.
        transaction.add(R.id.fragmentContainer, fragment, "FootPrintDetailFragment");
        // Only go on the back stack when another fragment is already shown.
        if (!android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
            // addToBackStack is refused once disallowAddToBackStack has been called on a
            // transaction; this check throws with its own message before that happens.
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack("FootPrintDetailFragment");
        }
        transaction.setTransition(4097);
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            this.moduleId = string;
        }
        Intent intent = getIntent();
        // After recreation the fragment manager restores the fragments itself, and showing again
        // here would stack a duplicate.
        if (bundle == null) {
            showModuleFragment(this.moduleId, intent != null ? intent.getExtras() : null);
        }
    }

    /**
     * The caller's bundle is merged into the same extras as the module id, so a
     * "com.pelnelio.scm.KEY_MODULE_ID" entry in it overwrites moduleId.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, FootPrintDetailActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        intent.putExtras(bundle);
        return intent;
    }

    public void onDataRefresh() {
    }

    public void onRetry() {
    }
}
