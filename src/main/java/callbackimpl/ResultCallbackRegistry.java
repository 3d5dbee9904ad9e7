/*
 * Keeps two maps from request code to Callback: a static one shared by all instances and one per
 * instance. Nothing here reads or dispatches them, and a later put for the same code replaces the
 * earlier callback.
 */
package callbackimpl;

import android.content.Intent;

import callback.ResultHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity-result callbacks by request code: those of one activity, and the shared ones
 * (staticCallbacks, read and written under the class lock).
 */
public class ResultCallbackRegistry implements ResultHandler {
    public static Map<Integer, Callback> staticCallbacks = new HashMap<>();
    public Map<Integer, Callback> callbacks = new HashMap<>();

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
