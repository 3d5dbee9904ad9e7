/*
 * Extends CustomTabsConnection with a public context field that callers may reassign after
 * construction. When the Custom Tabs service connects, that field is copied into the parent's
 * mApplicationContext before the parent's own handling runs.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * CustomTabsConnection under the name the login-help module links (app.help.GuestModuleClickListener) and the
 * menu's links use: they set the launching context in {@code applicationContext}.
 */
public class SimpleTransactionFragment extends CustomTabsConnection {
    public Context applicationContext;

    public SimpleTransactionFragment(Context context, String url) {
        super(context, url);
        this.applicationContext = context;
    }

    @Override
    public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
        mApplicationContext = applicationContext;
        super.onCustomTabsServiceConnected(name, client);
    }
}
