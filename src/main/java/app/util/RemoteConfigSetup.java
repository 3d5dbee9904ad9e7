/*
 * Sets up the default remote config instance in its constructor. It applies a minimum fetch
 * interval of 1200, loads defaults from the remote_config_defaults XML resource and writes them to
 * the defaults cache. It then starts a fetch whose completion goes to a CompleteListener bound to
 * this object. A parse error is logged and keeps the entries read up to that point.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.gson.Gson;
import com.pelnelio.ugi.R;

import callbacks.SharedCallbacks;
import executors.DirectExecutor;
import kotlin.jvm.internal.Intrinsics;
import listeners.CompleteListener;
import app.loader.ValidationTaskCallable;
import platform.AppRegistry;
import remoteconfig.ConfigComponent;
import remoteconfig.ConfigSettings;
import remoteconfig.RemoteConfig;
import tasks.TaskRunner;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigSetup {
    public final RemoteConfig remoteConfig;
    /**
     * The same value goes to the settings' minimum fetch interval and to the fetch call.
     */
    public final long fetchIntervalMillis;

    public RemoteConfigSetup() {
        AppRegistry app = AppRegistry.getInstance();
        app.ensureActive();
        RemoteConfig instance = app.components.get(ConfigComponent.class).getDefault();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        this.remoteConfig = instance;

        new Gson();

        this.fetchIntervalMillis = 1200;

        ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
        long interval = this.fetchIntervalMillis;
        // The settings builder needs a non-negative interval; 1200 passes this check.
        if (interval < 0) {
            throw new IllegalArgumentException(new StringBuilder().append("Minimum interval between fetches has to be a non-negative number. ").append(interval).append(" is an invalid argument").toString());
        }
        settingsBuilder.minimumFetchInterval = interval;
        ConfigSettings build = new ConfigSettings(settingsBuilder, null);
        // The settings are applied as a task on the config's executor, and its result is not
        // awaited before the defaults are loaded.
        ValidationTaskCallable settingsTask = new ValidationTaskCallable(this.remoteConfig, build, 2);
        TaskRunner.call(this.remoteConfig.executor, settingsTask);

        // Read the key/value entries of the defaults XML into a map
        Context context = this.remoteConfig.context;
        HashMap result = new HashMap();
        try {
            Resources resources = context.getResources();
            // Without resources the map stays empty and still goes on to the defaults step.
            if (resources == null) {
                Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
            } else {
                int defaultsXml = R.xml.remote_config_defaults;
                XmlResourceParser xmlResourceParser = resources.getXml(defaultsXml);
                int eventType = xmlResourceParser.getEventType();
                String tagName = null;
                String key = null;
                String value = null;
                // Pull-parser loop where 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG. A
                // start tag records the current tag name, text fills key or value, and the end tag
                // of an entry stores the pair. For example,
                // <entry><key>a</key><value>b</value></entry> puts a=b into the map.
                while (true) {
                    if (eventType == 1) {
                        break;
                    }
                    if (eventType == 2) {
                        tagName = xmlResourceParser.getName();
                    } else if (eventType == 3) {
                        if (xmlResourceParser.getName().equals("entry")) {
                            // An entry without both key and value is dropped with a warning. Key
                            // and value reset after every entry so parts never carry over, and a
                            // repeated key overwrites the earlier value.
                            if (key != null && value != null) {
                                result.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            key = null;
                            value = null;
                        }
                        // Every end tag clears the tag name, so whitespace text between a closing
                        // tag and the next opening tag is not taken as a key or value.
                        tagName = null;
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        String keyTag = "key";
                        // Switches on the tag name's hash and confirms with equals, so only key
                        // and value text is kept; text under any other tag logs a warning.
                        switch (tagName.hashCode()) {
                            case 106079:
                                if (!tagName.equals(keyTag)) {
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                    break;
                                }
                                key = xmlResourceParser.getText();
                                break;
                            case 111972721:
                                if (!tagName.equals("value")) {
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                    break;
                                }
                                value = xmlResourceParser.getText();
                                break;
                            default:
                                Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                break;
                        }
                    }
                    eventType = xmlResourceParser.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
        }

        com.google.firebase.remoteconfig.internal.b_2 defaultValueSet = null;
        try {
            com.google.firebase.remoteconfig.internal.b_2.b_3 builder = com.google.firebase.remoteconfig.internal.b_2.b();
            // The map of strings becomes a JSON object whose values stay strings.
            builder.a = new JSONObject(result);
            defaultValueSet = builder.a();
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            TaskRunner.forResult(null);
        }

        // Only a set that built without error is written to the defaults cache; the shared
        // continuation runs on the direct executor after that write succeeds.
        if (defaultValueSet != null) {
            remoteConfig.defaultsCache.put(defaultValueSet).continueOnSuccess(DirectExecutor.INSTANCE, SharedCallbacks.defaultsContinuation);
        }

        // The fetch uses the same interval, and its completion goes to a CompleteListener made
        // from this object with the code 8.
        remoteConfig.fetch(this.fetchIntervalMillis).addCompleteListener(new CompleteListener(this, 8));
    }
}
