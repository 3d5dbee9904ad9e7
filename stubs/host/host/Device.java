/*
 * Prepares a Robolectric application the way a device would before the app starts. Browser answers
 * Custom Tabs calls only from its warm-up flag and its session list.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.ICustomTabsCallback;
import android.support.customtabs.ICustomTabsService;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.List;

import keystore.StandInKeyStore;

/*
 * Host stand-in: what the device provides before the app's code runs and Robolectric doesn't: the
 * AndroidKeyStore (for the encrypted preferences), the start of Firebase that the device's
 * FirebaseInitProvider does from the app's google_services values, and the browser's Custom Tabs
 * service (Browser below) that the app's web links bind. Tests and StartApp call it first.
 */
public final class Device {
    private Device() {
    }

    public static void prepare(Context context) {
        StandInKeyStore.install();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        // the app binds the browser's service by this action and package, then launches the page itself
        Intent bind = new Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.android.chrome");
        shadowOf((Application) context.getApplicationContext()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName("com.android.chrome", Browser.class.getName()), new Browser());
    }

    /**
     * Stand-in for the browser's Custom Tabs service (Robolectric binds such a service with a null binder): it
     * keeps whether it was warmed up and the sessions opened, and answers for what it keeps; it shows no page (the
     * page's VIEW intent, started by the app's own code, is what Robolectric records).
     */
    public static final class Browser extends ICustomTabsService.Stub {
        public boolean warmedUp;
        public final List<ICustomTabsCallback> sessions = new ArrayList<>();

        @Override
        public boolean warmup(long flags) {
            warmedUp = true;
            return true;
        }

        @Override
        public boolean newSession(ICustomTabsCallback callback) {
            return callback != null && sessions.add(callback);
        }

        @Override
        public boolean newSessionWithExtras(ICustomTabsCallback callback, Bundle extras) {
            return newSession(callback);
        }

        @Override
        public boolean mayLaunchUrl(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
            // Ignores the URL and preloads nothing, unlike a browser. The answer says only whether
            // the session was opened here.
            return sessions.contains(callback);
        }

        @Override
        public Bundle extraCommand(String commandName, Bundle args) {
            return null;
        }

        @Override
        public boolean updateVisuals(ICustomTabsCallback callback, Bundle bundle) {
            return sessions.contains(callback);
        }

        @Override
        public boolean requestPostMessageChannel(ICustomTabsCallback callback, Uri postMessageOrigin) {
            // Every post-message channel is refused, while a browser that supports Custom Tabs
            // messaging can open one, so postMessage below can only fail.
            return false;
        }

        @Override
        public boolean requestPostMessageChannelWithExtras(ICustomTabsCallback callback, Uri postMessageOrigin, Bundle extras) {
            return false;
        }

        @Override
        public int postMessage(ICustomTabsCallback callback, String message, Bundle extras) {
            return -3; // CustomTabsService.RESULT_FAILURE_MESSAGING_ERROR: no channel is ever opened
        }

        @Override
        public boolean validateRelationship(ICustomTabsCallback callback, int relation, Uri origin, Bundle extras) {
            return false;
        }

        @Override
        public boolean receiveFile(ICustomTabsCallback callback, Uri uri, int purpose, Bundle extras) {
            return false;
        }
    }
}
