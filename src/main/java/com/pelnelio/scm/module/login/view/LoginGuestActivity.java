/*
 * Shows LoginGuestFragment once, with the launch extras as its arguments, and passes the
 * fragment's module requests on to the app-wide navigator.
 */
package com.pelnelio.scm.module.login.view;

import android.os.Bundle;

import app.filepicker.BaseActivity;
import app.help.LoginGuestFragment;

import com.pelnelio.ugi.R;

/** Continue as guest: the pre-login modules a guest can open (LoginGuestFragment). */
public final class LoginGuestActivity extends BaseActivity implements navigation.ModuleNavigator {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // Skipped on recreation so the restored fragment is not added twice.
        if (bundle == null) {
            LoginGuestFragment fragment = new LoginGuestFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, fragment, "LoginGuestFragment")
                    .commit();
        }
    }

    /** A guest entry (pay bill, payment locations...) opens its module's screen, as the menus do. */
    @Override
    public void openModule(String moduleId, Bundle data) {
        // The app-wide app.util.ModuleNavigator instance is a different type from the
        // navigation.ModuleNavigator interface this class implements.
        app.util.ModuleNavigator.instance.startModule(this, moduleId, data);
    }
}
