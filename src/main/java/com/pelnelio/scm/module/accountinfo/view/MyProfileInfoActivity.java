/*
 * Hosts one fragment container. On first creation it reads a module id and the extras from the
 * launching intent and opens the matching screen. Only ACCOUNT_INFO is handled: it places a
 * ServiceAccountFragment, carrying the extras as arguments, into the container.
 */
package com.pelnelio.scm.module.accountinfo.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account2.ServiceAccountFragment;

import com.pelnelio.ugi.R;

import navigation.ModuleNavigator;

import app.filepicker.BaseActivity;

public final class MyProfileInfoActivity extends BaseActivity implements ModuleNavigator {

    public void onBackNavigation() {
    }

    public void onRefresh() {
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        if ("ACCOUNT_INFO".equals(moduleId)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            ServiceAccountFragment serviceAccountFragment = new ServiceAccountFragment();
            if (bundle != null) {
                serviceAccountFragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, serviceAccountFragment, "MyProfileFragment");
            android.support.v4.media.TextHelpers.hasNoFragments(supportFragmentManager, "fragmentManager.fragments");
            // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
            transaction.setTransition(4097);
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_profileinfo);
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the fragment itself, so opening it again would add a second copy. A missing
        // extra becomes the text "null" through String.valueOf, which matches no module, so
        // nothing opens.
        if (bundle == null) {
            openModule(String.valueOf(getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")), getIntent().getExtras());
        }
    }
}
