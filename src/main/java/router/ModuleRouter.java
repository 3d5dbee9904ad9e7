/*
 * A singleton with one method: it builds a CommonActivity intent from a module id and the host's
 * bundle, then starts it from the given activity.
 */
package router;

import android.app.Activity;
import android.os.Bundle;

import com.pelnelio.scm.module.common.view.CommonActivity;

/**
 * Opens the modules a host activity does not show itself (e.g. CONTACT_US from the message centre)
 * in the common module host, CommonActivity, with the host's extras.
 */
public final class ModuleRouter {
    public static final ModuleRouter INSTANCE = new ModuleRouter();

    private ModuleRouter() {
    }

    public void openModule(Activity activity, String moduleId, Bundle bundle) {
        activity.startActivity(CommonActivity.createIntent(activity, moduleId, bundle));
    }
}
