package com.pelnelio.scm.module.outage.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;

import com.pelnelio.ugi.R;

import fragments.FragmentUtils;

import java.util.LinkedHashMap;

import navigation.ModuleNavigator;

import app.outage3.OutageDetailFragment;
import app.outage3.OutageFragment;

import outage.ui.ChooseAddressFragment;
import outage.ui.ReportOutageFragment;

import util.ModuleLauncher;

/**
 * Hosts every outage screen in R.id.fragmentContainer and switches between them by module id.
 */
public final class OutageActivity extends BaseActivity implements ModuleNavigator {

    public OutageActivity() {
        new LinkedHashMap();
    }

    /**
     * Known ids swap fragments in place; any other id falls through to ModuleLauncher and opens a
     * different module.
     */
    @Override
    public void openModule(String moduleId, Bundle bundle) {
        switch (moduleId) {
            case "OUTAGE_DETAIL": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                OutageDetailFragment.Companion companion = OutageDetailFragment.Companion;
                Fragment outageDetailFragment = new OutageDetailFragment();
                outageDetailFragment.setArguments(bundle);
                OutageDetailFragment.Companion companion1 = OutageDetailFragment.Companion;
                BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                // op 1 adds the fragment on top of the current one
                transaction.doAddOp(R.id.fragmentContainer, outageDetailFragment, "OutageDetailFragment", 1);
                // the first fragment is not put on the back stack
                if (!FragmentUtils.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.mAddToBackStack = true;
                    transaction.mName = "OutageDetailFragment";
                }
                // open transition
                transaction.mTransition = 4097;
                transaction.commit();
                return;
            }
            case "OUTAGE": {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                OutageFragment companion2 = OutageFragment.Companion;
                Fragment outageFragment = new OutageFragment();
                outageFragment.setArguments(bundle);
                BackStackRecord transaction2 = new BackStackRecord(supportFragmentManager2);
                // op 2 replaces the current fragment
                transaction2.doAddOp(R.id.fragmentContainer, outageFragment, "OutageFragment", 2);
                transaction2.mTransition = 4097;
                transaction2.commit();
                return;
            }
            case "OUTAGE_REPORT": {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                Fragment reportOutageFragment = new ReportOutageFragment();
                reportOutageFragment.setArguments(bundle);
                BackStackRecord transaction3 = new BackStackRecord(supportFragmentManager3);
                // Added on top and pushed to the back stack, so back returns to the screen
                // underneath.
                transaction3.doAddOp(R.id.fragmentContainer, reportOutageFragment, "ReportOutageFragment", 1);
                if (!FragmentUtils.hasNoFragments(supportFragmentManager3, "fragmentManager.fragments")) {
                    if (!transaction3.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction3.mAddToBackStack = true;
                    transaction3.mName = "ReportOutageFragment";
                }
                transaction3.mTransition = 4097;
                transaction3.commit();
                return;
            }
            case "OUTAGE_REPORT_CHOOSE_ADDRESS": {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                ChooseAddressFragment newInstance = ChooseAddressFragment.newInstance(bundle);
                BackStackRecord transaction4 = new BackStackRecord(supportFragmentManager4);
                // This is a replace, but it is still pushed to the back stack, so back brings the
                // replaced screen back.
                transaction4.doAddOp(R.id.fragmentContainer, newInstance, "ReportOutageChooseAddressFragment", 2);
                if (!FragmentUtils.hasNoFragments(supportFragmentManager4, "fragmentManager.fragments")) {
                    if (!transaction4.mAllowAddToBackStack) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction4.mAddToBackStack = true;
                    transaction4.mName = "ReportOutageChooseAddressFragment";
                }
                transaction4.mTransition = 4097;
                transaction4.commit();
                return;
            }
            default:
                break;
        }
        ModuleLauncher.INSTANCE.startModule(this, moduleId, bundle);
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage);
        Intent intent = getIntent();
        // Without a module id the list screen is shown; the whole extras Bundle goes on as the
        // fragment arguments.
        String stringExtra = intent != null ? intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") : null;
        if (stringExtra == null) {
            stringExtra = "OUTAGE";
        }
        openModule(stringExtra, getIntent().getExtras());
    }

    @Override
    public void initViewModel() {
    }
}
