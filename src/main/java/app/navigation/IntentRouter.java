/*
 * Wraps the package's launch intent with the route number and the caller's extras.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the intent a route number opens (written from its one caller,
 * click.ClickActionListener kind 0: the activity finishes, then the route's intent is sent as a
 * PendingIntent). The app has a single entry route: its launcher screen, which signs in again or
 * goes on to the dashboard; the route number and extras travel with it.
 */
public final class IntentRouter {
    public static final IntentRouter instance = new IntentRouter();

    public Intent createIntent(Context context, int route, Bundle extras) {
        // Null when the package has no launcher activity; that null is returned as is, without
        // extras.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtra("ROUTE", route);
            if (extras != null) {
                // Extras go in after ROUTE, so an extras entry named ROUTE replaces the route
                // number.
                intent.putExtras(extras);
            }
        }
        return intent;
    }
}
