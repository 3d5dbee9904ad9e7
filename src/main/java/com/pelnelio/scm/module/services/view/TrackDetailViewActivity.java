/*
 * Shows the detail of a tracked request in a single fragment container, opening it from the intent
 * extras on first creation. Any module id other than "TRACK_DETAIL" goes to the app-wide module
 * navigator instead of being shown here.
 */
package com.pelnelio.scm.module.services.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;

import com.pelnelio.ugi.R;

import helpers.FragmentChecks;

import navigation.ModuleNavigator;

import app.service.TrackRequestDetailFragment;



public final class TrackDetailViewActivity extends BaseActivity implements ModuleNavigator {

    @Override
    public void onNavigationStarted() {
    }

    @Override
    public void openModule(String str, Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "moduleId");
        // Only this id is handled in place. The fragment gets the passed bundle as its arguments,
        // and the transaction commits with the standard open transition (4097,
        // TRANSIT_FRAGMENT_OPEN).
        if (kotlin.jvm.internal.Intrinsics.areEqual(str, "TRACK_DETAIL")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            Fragment newInstance = new TrackRequestDetailFragment();
            newInstance.setArguments(bundle);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, newInstance, "TrackRequestDetailFragment");
            // Only add to the back stack when a fragment is already shown
            if (!FragmentChecks.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                if (transaction.isAddToBackStackAllowed()) {
                    transaction.addToBackStack("TrackRequestDetailFragment");
                } else {
                    // Reached only when the transaction forbids back stack entries; the method
                    // then throws instead of committing.
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
            }
            transaction.setTransition(4097);
            transaction.commit();
            return;
        }
        // Other ids go to the navigator together with this activity and the same bundle, and this
        // activity's own fragments stay as they are.
        app.util.ModuleNavigator.instance.startModule(this, str, bundle);
    }

    @Override
    public void onNavigationFinished() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before openModule so that R.id.fragmentContainer exists when the transaction runs.
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        // On first creation, opens the detail screen, passing the intent extras (or null when there is
        // no intent) as the fragment's arguments.
        if (bundle == null) {
            openModule("TRACK_DETAIL", intent != null ? intent.getExtras() : null);
        }
    }
}
