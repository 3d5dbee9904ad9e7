package com.pelnelio.scm.module.services.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.c_2;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.filepicker.BaseActivity;
import app.filepicker.ToolbarConfig;

import com.pelnelio.ugi.R;

import helpers.FragmentChecks;

import navigation.ModuleNavigator;

import app.service.ServiceOptionFragment;
import app.service.ServiceRequestFragment;
import app.service.TrackRequestFragment;
import app.service.TrackRequestFragment2;

import app.util.NavigationMenuHelper;

import w2.d_2;

/**
 * Hosts the services screens in one container, choosing the first fragment from the module id in
 * the launch intent.
 */
public final class ServiceActivity extends BaseActivity implements ModuleNavigator {
    /**
     * 1 selects the "SERVICES" toolbar title; any other value selects "CONNECT_ME".
     */
    public int callFor = 1;

    /**
     * Builds the extras that set callFor; the key must match the one onCreate reads.
     */
    public static final Bundle createArguments(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pelnelio.scm.CALL_FOR", i);
        return bundle;
    }

    @Override
    public void onNavigationStarted() {
    }

    /**
     * Unknown module ids do nothing. Each named screen is added to R.id.fragmentContainer with a
     * tag, and 4097 is set as the transaction's f field before it is committed through i().
     */
    @Override
    public void openModule(String str, Bundle bundle) {
        d_2.o(str, "moduleId");
        switch (str) {
            case "SERVICES":
                break;
            case "TRACK_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager5 = getSupportFragmentManager();
                d_2.n(supportFragmentManager5, "supportFragmentManager");
                Fragment newInstance5 = new TrackRequestFragment2();
                newInstance5.setArguments(bundle);
                BackStackRecord transaction5 = new BackStackRecord(supportFragmentManager5);
                transaction5.doAddOp(R.id.fragmentContainer, newInstance5, "TrackRequestFragment", 2);
                // Only add to the back stack when a fragment is already shown
                if (!FragmentChecks.hasNoFragments(supportFragmentManager5, "fragmentManager.fragments")) {
                    // When the transaction does not allow a back stack, pushing it throws rather
                    // than silently dropping the entry.
                    if (transaction5.h) {
                        transaction5.g = true;
                        transaction5.i = "TrackRequestFragment";
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                transaction5.f = 4097;
                transaction5.i();
                return;
            }
            case "CONNECT_ME":
                break;
            case "NEW_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                d_2.n(supportFragmentManager3, "supportFragmentManager");
                Fragment newInstance3 = new ServiceRequestFragment();
                newInstance3.setArguments(bundle);
                BackStackRecord transaction3 = new BackStackRecord(supportFragmentManager3);
                transaction3.doAddOp(R.id.fragmentContainer, newInstance3, "NewRequestFragment", 2);
                if (!FragmentChecks.hasNoFragments(supportFragmentManager3, "fragmentManager.fragments")) {
                    if (transaction3.h) {
                        transaction3.g = true;
                        transaction3.i = "NewRequestFragment";
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                transaction3.f = 4097;
                transaction3.i();
                return;
            }
            case "SAVED_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                d_2.n(supportFragmentManager4, "supportFragmentManager");
                Fragment newInstance4 = new TrackRequestFragment();
                newInstance4.setArguments(bundle);
                BackStackRecord transaction4 = new BackStackRecord(supportFragmentManager4);
                // The saved-requests screen uses the tag "ServiceOptionFragment", the same tag as
                // the options screen, so a lookup by tag may find either one.
                transaction4.doAddOp(R.id.fragmentContainer, newInstance4, "ServiceOptionFragment", 2);
                if (!FragmentChecks.hasNoFragments(supportFragmentManager4, "fragmentManager.fragments")) {
                    if (transaction4.h) {
                        transaction4.g = true;
                        transaction4.i = "ServiceOptionFragment";
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                transaction4.f = 4097;
                transaction4.i();
                return;
            }
            default:
                return;
        }
        // "SERVICES" and "CONNECT_ME" both show the service options without a back stack entry
        FragmentManager supportFragmentManager2 = getSupportFragmentManager();
        d_2.n(supportFragmentManager2, "supportFragmentManager");
        Fragment newInstance2 = new ServiceOptionFragment();
        newInstance2.setArguments(bundle);
        BackStackRecord transaction2 = new BackStackRecord(supportFragmentManager2);
        transaction2.doAddOp(R.id.fragmentContainer, newInstance2, "ServiceOptionFragment", 2);
        c_2.u(supportFragmentManager2, "fragmentManager.fragments");
        transaction2.f = 4097;
        transaction2.i();
    }

    @Override
    public void onNavigationFinished() {
    }

    @Override
    public ToolbarConfig getToolbar() {
        // The title depends only on callFor, so an intent that opens "CONNECT_ME" without CALL_FOR
        // still shows the "SERVICES" title.
        return createToolbar(this.callFor == 1 ? NavigationMenuHelper.instance.getTitle("SERVICES") : NavigationMenuHelper.instance.getTitle("CONNECT_ME"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        String str = "SERVICES";
        String str2 = "com.pelnelio.scm.CALL_FOR";
        // A missing intent or missing extra keeps the default value of 1.
        this.callFor = intent != null ? intent.getIntExtra(str2, this.callFor) : this.callFor;
        Intent intent2 = getIntent();
        if (intent2 != null) {
            String stringExtra = intent2.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
            if (stringExtra != null) {
                str = stringExtra;
            }
        }
        Intent intent3 = getIntent();
        // With no module id extra, the screen opens "SERVICES". All extras are passed on as the
        // fragment's arguments.
        openModule(str, intent3 != null ? intent3.getExtras() : null);
    }
}
