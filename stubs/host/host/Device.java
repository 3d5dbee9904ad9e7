package host;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import keystore.StandInKeyStore;

/*
 * Host stand-in: what the device provides before the app's code runs and Robolectric doesn't: the
 * AndroidKeyStore (for the encrypted preferences) and the start of Firebase that the device's
 * FirebaseInitProvider does from the app's google_services values. Tests and StartApp call it first.
 */
public final class Device {
    private Device() {
    }

    public static void prepare(Context context) {
        StandInKeyStore.install();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
    }
}
