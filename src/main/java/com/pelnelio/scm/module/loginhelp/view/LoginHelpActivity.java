/*
 * Shows the help topic list by default and, for LOGIN_HELP, a topic form. openModule serves both
 * onCreate and later requests, which is why it checks whether a screen is already shown before
 * touching the back stack.
 */
package com.pelnelio.scm.module.loginhelp.view;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.filepicker.BaseActivity;
import app.login.LoginHelpFragment;
import app.login.LoginHelpListFragment;

import com.pelnelio.ugi.R;

import navigation.ModuleNavigator;

/**
 * Login help: the list of help topics (forgot user id, forgot password) and, for module LOGIN_HELP,
 * the topic's form (argument LOGIN_HELP_FOR picks it).
 */
public final class LoginHelpActivity extends BaseActivity implements ModuleNavigator {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // On recreation nothing is opened, because the fragment manager restores the screens.
        if (bundle == null) {
            String moduleId = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
            openModule(moduleId == null ? "LOGIN_HELP_LIST" : moduleId, getIntent().getExtras());
        }
    }

    @Override
    public void openModule(String moduleId, Bundle data) {
        // Every other id, whether missing or unknown, gives the list.
        boolean topic = "LOGIN_HELP".equals(moduleId);
        Fragment fragment = topic ? new LoginHelpFragment() : new LoginHelpListFragment();
        if (data != null) {
            fragment.setArguments(data);
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
        // A topic goes on the back stack so Back returns to the list.
        if (topic && getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null) {
            transaction.addToBackStack(moduleId);
        }
        transaction.commit();
    }
}
