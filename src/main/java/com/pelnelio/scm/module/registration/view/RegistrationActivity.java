/*
 * Starts on the step named by the intent and shows its fragment in the shared container. The
 * static getIntent and Companion.createIntent build the launch intent, and openModule also shows
 * step two when the form asks for it.
 */
package com.pelnelio.scm.module.registration.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.filepicker.BaseActivity;
import app.registration.RegistrationFragment;
import app.registration.RegistrationStep2Fragment;

import com.pelnelio.ugi.R;

import navigation.ModuleNavigator;

/**
 * Hosts registration: extra com.pelnelio.scm.KEY_MODULE_ID picks the step, REG_STEP_ONE (the
 * registration form, the default) or REG_STEP_TWO (its second step, which the form opens).
 */
public final class RegistrationActivity extends BaseActivity implements ModuleNavigator {
    /**
     * A single shared instance, so Java callers have a Companion to pass where the
     * default-argument form expects one.
     */
    public static final Companion companion = new Companion();

    /**
     * Being static and taking parameters, it does not clash with Activity's own getIntent(); it
     * never adds a bundle.
     */
    public static Intent getIntent(Context context, String step) {
        return Companion.createIntent(context, step, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // On recreation the fragment manager restores the step, so nothing is opened here.
        if (bundle != null) {
            return;
        }
        String step = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        openModule(step == null ? "REG_STEP_ONE" : step, getIntent().getExtras());
    }

    @Override
    public void openModule(String moduleId, Bundle data) {
        // Anything other than REG_STEP_TWO, unknown ids included, gives the first-step form.
        Fragment fragment = "REG_STEP_TWO".equals(moduleId) ? new RegistrationStep2Fragment() : new RegistrationFragment();
        if (data != null) {
            fragment.setArguments(data);
        }
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment, fragment.getClass().getSimpleName());
        // The second step goes on the back stack so Back returns to the form.
        if ("REG_STEP_TWO".equals(moduleId)) {
            transaction.addToBackStack(moduleId);
        }
        transaction.commit();
    }

    /** The starters callers use (Kotlin's companion shape, as Java sees it). */
    public static final class Companion {
        /**
         * The step is put first and the bundle's extras after it, so a bundle holding its own
         * com.pelnelio.scm.KEY_MODULE_ID overrides step; a null step stores a null extra, which
         * onCreate turns into REG_STEP_ONE.
         */
        public static Intent createIntent(Context context, String step, Bundle bundle) {
            Intent intent = new Intent(context, RegistrationActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", step);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            return intent;
        }

        /** Default-argument form: mask bit 4 leaves the bundle out. */
        public static Intent createIntent$default(Companion companion, Context context, String step, Bundle bundle, int mask) {
            // Example: a mask of 4 or 5 passes null, while 0 or 2 passes the bundle through.
            return createIntent(context, step, (mask & 4) != 0 ? null : bundle);
        }
    }
}
