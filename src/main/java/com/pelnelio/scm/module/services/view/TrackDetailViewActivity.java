package com.pelnelio.scm.module.services.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;

import com.pelnelio.ugi.R;

import helpers.FragmentChecks;

import navigation.ModuleNavigator;

import app.service.TrackRequestDetailFragment;

import util.ModuleLauncher;

import w2.d_2;

/**
 * Shows the detail of one tracked request; any other module id is handed to ModuleLauncher, which
 * opens it elsewhere.
 */
public final class TrackDetailViewActivity extends BaseActivity implements ModuleNavigator {

    @Override
    public void onNavigationStarted() {
    }

    @Override
    public void openModule(String str, Bundle bundle) {
        d_2.o(str, "moduleId");
        if (d_2.j(str, "TRACK_DETAIL")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            d_2.n(supportFragmentManager, "supportFragmentManager");
            Fragment newInstance = new TrackRequestDetailFragment();
            newInstance.setArguments(bundle);
            BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
            transaction.doAddOp(R.id.fragmentContainer, newInstance, "TrackRequestDetailFragment", 2);
            // Only add to the back stack when a fragment is already shown
            if (!FragmentChecks.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                if (transaction.h) {
                    transaction.g = true;
                    transaction.i = "TrackRequestDetailFragment";
                } else {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
            }
            transaction.f = 4097;
            transaction.i();
            return;
        }
        // Ids other than "TRACK_DETAIL" go here with the same bundle.
        ModuleLauncher.instance.startModule(this, str, bundle);
    }

    @Override
    public void onNavigationFinished() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        // Always opens the detail screen first, passing the intent extras (or null when there is
        // no intent) as the fragment's arguments.
        openModule("TRACK_DETAIL", intent != null ? intent.getExtras() : null);
    }
}
