/*
 * A service connection that warms up the browser and opens one fixed url in a Custom Tab once the
 * browser's Custom Tabs service binds. The constructor stores the url and the context and hands
 * androidx an application context. The callback then launches with whatever mApplicationContext
 * holds at that moment.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;

/**
 * Opens one url in a Custom Tab once the browser's Custom Tabs service is bound (CurrentBillFragment's payment-locator
 * link binds it): warms the browser up and launches the url, from the application context the caller sets in
 * mApplicationContext (the context given here until then); androidx itself gets the application context here.
 */
public class CustomTabsConnection extends CustomTabsServiceConnection {
    public final String url;
    public Context mApplicationContext;

    public CustomTabsConnection(Context context, String url) {
        this.mApplicationContext = context;
        this.url = url;
        // androidx's onServiceConnected needs its own application context, which only its package or
        // CustomTabsClient.bindCustomTabsService sets; the callers bind the service themselves.
        try {
            // The setter is private to CustomTabsServiceConnection, hence getDeclaredMethod plus
            // setAccessible; a missing or inaccessible method surfaces here as an
            // IllegalStateException wrapping the reflection error.
            java.lang.reflect.Method setter = CustomTabsServiceConnection.class.getDeclaredMethod("setApplicationContext", Context.class);
            setter.setAccessible(true);
            setter.invoke(this, context.getApplicationContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        // warmup(0L) asks the browser to preload; its boolean result is ignored and the launch
        // below does not depend on it.
        client.warmup(0L);
        CustomTabsIntent intent = new CustomTabsIntent.Builder().build();
        // The launch context may be an application context rather than an Activity, and starting
        // an activity from such a context needs FLAG_ACTIVITY_NEW_TASK.
        intent.intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.launchUrl(mApplicationContext, Uri.parse(url));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
