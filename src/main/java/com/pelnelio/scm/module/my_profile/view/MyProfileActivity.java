/*
 * Hosts the My Profile screen. On first creation, onCreate passes the launch module id and extras
 * to openModule. openModule shows MyProfileFragment in the fragment container for MY_PROFILE and
 * ignores any other id, with no fallback route.
 */
package com.pelnelio.scm.module.my_profile.view;

import android.os.Bundle;
import android.support.v4.media.TextHelpers;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.account3.MyProfileFragment;
import app.filepicker.BaseActivity;
import navigation.ModuleNavigator;

public final class MyProfileActivity extends BaseActivity implements ModuleNavigator {

    private Map<Integer, View> _$_findViewCache = new LinkedHashMap();

    public void onModuleResume() {
    }

    public void onModuleStop() {
    }

    @Override // app.filepicker.BaseActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_profileinfo);
        if (bundle == null) {
            // String.valueOf turns a missing module id extra into the text "null", which matches
            // no screen, so such a launch leaves the container empty. On recreation, the fragment
            // manager restores the earlier fragment instead.
            openModule(String.valueOf(getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")), getIntent().getExtras());
        }
    }

    @Override // navigation.ModuleNavigator
    public void openModule(String moduleId, Bundle bundle) {
        if ("MY_PROFILE".equals(moduleId)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment myProfileFragment = new MyProfileFragment();
            if (bundle != null) {
                // The arguments are the extras bundle as given; without extras the fragment has
                // none.
                myProfileFragment.setArguments(bundle);
            }
            int defaultRequest = MyProfileFragment.DEFAULT_REQUEST;
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // op 2 replaces whatever is in the container
            fragmentTransaction.replace(R.id.fragmentContainer, myProfileFragment, "MyProfileFragment");
            TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
            // 4097: fragment open transition
            fragmentTransaction.setTransition(4097);
            // The fragment is committed without a back stack entry, so it is the root of this
            // activity's container.
            fragmentTransaction.commit();
        }
    }
}
