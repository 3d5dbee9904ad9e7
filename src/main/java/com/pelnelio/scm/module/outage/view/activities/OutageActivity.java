/*
 * Hosts the outage screens as fragments in R.id.fragmentContainer and routes module ids to them.
 * onCreate takes the module id from the launching intent, falls back to "OUTAGE", and on first
 * creation only passes it with the intent extras to openModule. openModule builds the fragment for
 * the four ids it knows, with the bundle as its arguments, and hands any other id to
 * ModuleNavigator.instance.startModule.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;

import com.pelnelio.ugi.R;


import java.util.LinkedHashMap;


import app.outage3.OutageDetailFragment;
import app.outage3.OutageFragment;

import outage.ui.ChooseAddressFragment;
import outage.ui.ReportOutageFragment;

import app.util.ModuleNavigator;

public final class OutageActivity extends BaseActivity implements navigation.ModuleNavigator {

    public OutageActivity() {
        new LinkedHashMap();
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        // Switching on a String calls its hashCode, so moduleId must not be null; each handled
        // case ends with return, so only unmatched ids reach startModule at the end.
        switch (moduleId) {
            case "OUTAGE_DETAIL": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                OutageDetailFragment.Companion companion = OutageDetailFragment.Companion;
                Fragment outageDetailFragment = new OutageDetailFragment();
                outageDetailFragment.setArguments(bundle);
                OutageDetailFragment.Companion companion1 = OutageDetailFragment.Companion;
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // op 1 adds the fragment on top of the current one
                transaction.add(R.id.fragmentContainer, outageDetailFragment, "OutageDetailFragment");
                // the first fragment is not put on the back stack
                if (!android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    // addToBackStack raises the same IllegalStateException by itself when the
                    // transaction disallows it; this check only raises it before the call.
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    // The back-stack name equals the fragment tag, so a popBackStack call can
                    // target this entry by that name.
                    transaction.addToBackStack("OutageDetailFragment");
                }
                // open transition
                transaction.setTransition(4097);
                // commit schedules the transaction instead of running it at once, and throws if
                // called after the activity has saved its state.
                transaction.commit();
                return;
            }
            case "OUTAGE": {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                OutageFragment.Companion companion2 = OutageFragment.Companion;
                Fragment outageFragment = new OutageFragment();
                outageFragment.setArguments(bundle);
                FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                // op 2 replaces the current fragment
                transaction2.replace(R.id.fragmentContainer, outageFragment, "OutageFragment");
                // This transaction is never put on the back stack, so Back cannot bring back the
                // fragments it replaced.
                transaction2.setTransition(4097);
                transaction2.commit();
                return;
            }
            case "OUTAGE_REPORT": {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                Fragment reportOutageFragment = new ReportOutageFragment();
                reportOutageFragment.setArguments(bundle);
                FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
                transaction3.add(R.id.fragmentContainer, reportOutageFragment, "ReportOutageFragment");
                if (!android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager3, "fragmentManager.fragments")) {
                    if (!transaction3.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction3.addToBackStack("ReportOutageFragment");
                }
                transaction3.setTransition(4097);
                transaction3.commit();
                return;
            }
            case "OUTAGE_REPORT_CHOOSE_ADDRESS": {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                // This case passes the bundle through ChooseAddressFragment.newInstance instead of
                // calling setArguments itself.
                ChooseAddressFragment newInstance = ChooseAddressFragment.newInstance(bundle);
                FragmentTransaction transaction4 = supportFragmentManager4.beginTransaction();
                // Unlike the outage-list replace, this one gets a back-stack entry when the helper
                // check allows it, so Back restores the replaced fragment.
                transaction4.replace(R.id.fragmentContainer, newInstance, "ReportOutageChooseAddressFragment");
                if (!android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager4, "fragmentManager.fragments")) {
                    if (!transaction4.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction4.addToBackStack("ReportOutageChooseAddressFragment");
                }
                transaction4.setTransition(4097);
                transaction4.commit();
                return;
            }
            default:
                break;
        }
        // Any id other than the four cases above ends here.
        ModuleNavigator.instance.startModule(this, moduleId, bundle);
    }

    public void observeViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage);
        Intent intent = getIntent();
        // The null check keeps a missing intent or extra from throwing at this point, and either
        // case opens the outage list.
        String stringExtra = intent != null ? intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") : null;
        if (stringExtra == null) {
            stringExtra = "OUTAGE";
        }
        // Runs only on first creation: after recreation the FragmentManager restores its fragments
        // and back stack from the saved state, so opening the module again would add a duplicate.
        if (bundle == null) {
            openModule(stringExtra, getIntent().getExtras());
        }
    }

    public void initViewModel() {
    }
}
