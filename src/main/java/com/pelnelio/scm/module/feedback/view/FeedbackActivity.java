/*
 * Shows a single screen: onCreate opens it once, and openModule builds the same fragment whatever
 * module id it is given.
 */
package com.pelnelio.scm.module.feedback.view;

import android.os.Bundle;

import com.pelnelio.ugi.R;

import app.filepicker.BaseActivity;
import feedback.FeedbackFragment;
import navigation.ModuleNavigator;

/**
 * Hosts the app feedback (rating) screen. The module id extra is an int (the rating module, e.g.
 * 1), not a module name: it is handed to FeedbackFragment with the other extras as its arguments.
 */
public final class FeedbackActivity extends BaseActivity implements ModuleNavigator {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // On recreation the fragment manager restores the fragment, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            // openModule does not read the id, so "FEEDBACK" only labels the call.
            openModule("FEEDBACK", getIntent() != null ? getIntent().getExtras() : null);
        }
    }

    @Override
    public void openModule(String moduleId, Bundle data) {
        FeedbackFragment fragment = new FeedbackFragment();
        // Null extras leave the fragment without arguments.
        fragment.setArguments(data);
        // No back stack entry is added, so Back closes the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, "FeedbackFragment")
                .commit();
    }
}
