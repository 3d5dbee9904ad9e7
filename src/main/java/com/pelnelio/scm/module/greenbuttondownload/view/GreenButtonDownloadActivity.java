/*
 * Hosts a single screen: onCreate opens the download fragment once, and openModule accepts only
 * its own module id.
 */
package com.pelnelio.scm.module.greenbuttondownload.view;

import android.os.Bundle;

import com.pelnelio.ugi.R;

import app.download.GreenButtonDownloadFragment;
import app.filepicker.BaseActivity;
import navigation.ModuleNavigator;

/**
 * Hosts the Green Button download screen ("GREEN_BUTTOON_DOWNLOAD") in the shared base
 * layout, like EnergyAssistanceActivity; the intent extras (utility type...) become its arguments.
 */
public final class GreenButtonDownloadActivity extends BaseActivity implements ModuleNavigator {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // Skipped on recreation, where the fragment manager brings the fragment back.
        if (savedInstanceState == null) {
            openModule("GREEN_BUTTOON_DOWNLOAD", getIntent() != null ? getIntent().getExtras() : null);
        }
    }

    /**
     * The resume and clear callbacks have no work to do for this screen.
     */
    @Override
    public void onResumeModule() {
    }

    @Override
    public void onClearModule() {
    }

    public void openModule(String moduleId, Bundle args) {
        // Any other module id is ignored, so no fragment is shown.
        if (!"GREEN_BUTTOON_DOWNLOAD".equals(moduleId)) {
            return;
        }
        GreenButtonDownloadFragment fragment = new GreenButtonDownloadFragment();
        // Copying into a fresh bundle means the fragment always gets non-null arguments, which are
        // empty when the intent had no extras.
        Bundle arguments = new Bundle();
        if (args != null) {
            arguments.putAll(args);
        }
        fragment.setArguments(arguments);
        // The only screen of this activity: not on the back stack, so Back closes the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, fragment, "GreenButtonDownloadFragment")
                .commit();
    }
}
