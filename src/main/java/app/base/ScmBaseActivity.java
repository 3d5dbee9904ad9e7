/*
 * Routes activity results to callbacks stored in a ResultCallbackRegistry. The per-instance map
 * keyed by request code is tried first. Only when it has no entry for that code is the registry's
 * shared static map read, under the ResultCallbackRegistry class lock. If neither map has an
 * entry, the result is dropped silently.
 */
package app.base;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import callback.ResultHandler;
import callbackimpl.ResultCallbackRegistry;
import settings.AppPreferences;

import java.util.HashMap;

public class ScmBaseActivity extends AppCompatActivity {
    public static final int REQUEST_BASE = 0;
    public AppPreferences preferences;
    /**
     * Must remain a ResultCallbackRegistry, because onActivityResult casts it and any other
     * ResultHandler would throw ClassCastException.
     */
    public ResultHandler resultHandler = new ResultCallbackRegistry();

    // Hands the result to the callback registered for the request code, else to the shared one.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ResultHandler handler = this.resultHandler;
        // With a null resultHandler, no callback runs, not even one in the shared static map.
        if (handler != null) {
            ResultCallbackRegistry.Callback callback = ((ResultCallbackRegistry) handler).callbacks.get(requestCode);
            if (callback != null) {
                callback.onActivityResult(resultCode, data);
            } else {
                Integer key = requestCode;
                ResultCallbackRegistry.Callback staticCallback;
                synchronized (ResultCallbackRegistry.class) {
                    staticCallback = (ResultCallbackRegistry.Callback) ((HashMap) ResultCallbackRegistry.staticCallbacks).get(key);
                }
                if (staticCallback != null) {
                    staticCallback.onActivityResult(resultCode, data);
                }
            }
        }
    }

}
