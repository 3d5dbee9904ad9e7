/*
 * Picks the guest list or the invite form by module id and shows it in the shared container; the
 * list is the default when the intent names no module.
 */
package com.pelnelio.scm.module.guest_user.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import account.GuestUserFragment;
import account.InviteUserFragment;

import app.filepicker.BaseActivity;

import com.pelnelio.ugi.R;

import navigation.ModuleNavigator;

/**
 * Guest users of the account: GUEST_USER lists them (GuestUserFragment), GUEST_USER_INVITE invites
 * one or edits one's access (InviteUserFragment).
 */
public final class GuestUserActivity extends BaseActivity implements ModuleNavigator {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        String moduleId = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        if (bundle == null) {
            // Runs only on first creation; after recreation the fragment manager restores the
            // shown fragment and its back stack.
            openModule(moduleId == null ? "GUEST_USER" : moduleId, getIntent().getExtras());
        }
    }

    @Override
    public void openModule(String moduleId, Bundle data) {
        // Any id other than GUEST_USER_INVITE, unknown ids included, shows the list.
        boolean invite = "GUEST_USER_INVITE".equals(moduleId);
        Fragment fragment = invite ? new InviteUserFragment() : new GuestUserFragment();
        // Without data the fragment gets no arguments.
        if (data != null) {
            fragment.setArguments(data);
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is tagged by its class name, for example InviteUserFragment.
        transaction.replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
        // The invite form goes on the back stack so Back returns to the list.
        if (invite) {
            transaction.addToBackStack(moduleId);
        }
        transaction.commit();
    }
}
