/*
 * Application subclass holding process-wide state: the static instance and appContext set in
 * onCreate, the current activity kept by ActivityTracker, a lazily built API client and database,
 * and a one-second countdown for the session. getAppContext throws until onCreate has run, so the
 * API client delegate and getDatabase depend on onCreate having finished. getDatabase builds the
 * Room database once, under double-checked locking on SCMDatabase.holder. On first preparation it
 * also stores a date preference. startSessionTimer runs a countdown on a Timer thread that sets
 * sessionExpired when it reaches zero.
 */
package com.pelnelio.scm.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import api.ApiClient;

import com.pelnelio.scm.application.data.database.SCMDatabase;

import app.database.RoomHolder;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import network.RequestSender;

import app.net.PinConfig;

import app.config.PreferenceHelper;

import app.util.DateUtils;


public final class GlobalAccess extends Application {
    public String baseUrl = "";
    /** The device's public address (IPIFY_TAG answer), sent with the login. */
    public String ipAddress;
    /**
     * Assigned in onCreate; null before that.
     */
    public static GlobalAccess instance;
    /**
     * Written by ActivityTracker; null when no activity is current or after the current one is
     * destroyed.
     */
    public Activity currentActivity;
    public Timer timer;
    public long remainingSeconds;
    public static Context appContext;
    /**
     * onCreate sets this to false, so guarded logs only print if it is turned back on later.
     */
    public boolean loggingEnabled = true;

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }
    /**
     * Set true by the timer task once the countdown ends; while true, any running task cancels
     * itself on its next tick.
     */
    public boolean sessionExpired;
    public Locale locale;
    /**
     * 600000 ms is a 600-second session, converted in startSessionTimer.
     */
    public final long sessionTimeoutMillis = 600000L;

    /**
     * Lazy, so the tracker is created once, when onCreate forces it for registration.
     */
    public final Lazy lifecycleCallbacks = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            return new ActivityTracker(GlobalAccess.this);
        }
    });

    /** getAppContext under the name ~20 Kotlin callers use. */
    public static Context getGlobalAppContext() { return getAppContext(); }

    public static final Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            // Throws whenever appContext is unset, i.e. before onCreate; the throw null below is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("appContext");
            throw null;
        }
        return context;
    }

    public final RequestSender getApiClient() {
        return (RequestSender) this.apiClient$delegate.getValue();
    }

    /**
     * Lazy, so the client is built on first getApiClient call and reuses the static q5.ApiClientHolder.client slot
     * afterwards.
     */
    public final Lazy apiClient$delegate = LazyKt.lazy(new Function0() {
        @Override
        public Object invoke() {
            // Only valid after onCreate, since getAppContext throws before then.
            Context context = GlobalAccess.getAppContext();
            String[] pins = q5.ApiClientHolder.pins;
            PinConfig config = new PinConfig("utility-portal.example", pins);
            return q5.ApiClientHolder.client = new ApiClient(context, config);
        }
    });

    public final SCMDatabase getDatabase() {
        RoomHolder holder = SCMDatabase.holder;
        Object database = holder.instance;
        // Fast path without the lock once the database exists.
        if (database == null) {
            synchronized (holder) {
                // Re-read under the lock because another thread may have built the database while
                // this one waited.
                database = holder.instance;
                if (database == null) {
                    Function1 creator = holder.creator;
                    // The creator is required here; it is nulled after the first build, and the
                    // instance check keeps that from being reached twice.
                    Intrinsics.checkNotNull(creator);
                    database = creator.invoke(this);
                    holder.instance = database;
                    holder.creator = null;
                    // Same file name that RoomDatabaseFactory passes to Room.
                    String absolutePath = getDatabasePath("sew_ugi.db").getAbsolutePath();
                    holder.databasePath = absolutePath;
                    // Preparation and the date preference happen only when the holder reports it
                    // is not ready yet.
                    if (!holder.isReady()) {
                        holder.prepare(this);
                        // Store the APK modification time as the last multilingual update, with a fixed fallback date
                        String apkDate;
                        try {
                            ApplicationInfo applicationInfo = getPackageManager()
                                    .getApplicationInfo(getPackageName(), 0);
                            String sourceDir = applicationInfo.sourceDir;
                            long lastModified = new File(sourceDir).lastModified();
                            DateUtils dateUtils = DateUtils.INSTANCE;
                            String message = "Apk creation date......" + dateUtils.formatUtcMillis(lastModified, "MM/dd/yyyy hh:mm:ss");
                            GlobalAccess app = GlobalAccess.instance;
                            // Requires onCreate to have set instance.
                            Intrinsics.checkNotNull(app);
                            if (app.loggingEnabled) {
                                Log.e("Utility", message);
                            }
                            apkDate = dateUtils.formatUtcMillis(lastModified, "MM/dd/yyyy hh:mm:ss");
                            Intrinsics.checkNotNull(apkDate);
                        } catch (Exception exception) {
                            Log.e("ipaddress", exception.toString());
                            apkDate = "";
                        }
                        PreferenceHelper.setPreference("multilingualupdate",
                                apkDate.isEmpty() ? "06/19/2020 02:20:00" : apkDate, null, 4);
                    }
                }
            }
        }
        return (SCMDatabase) database;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so later steps and lazy values can reach GlobalAccess.instance.
        instance = this;
        // the app's theme (manifest) on the application context too: the code resolves theme colours
        // (endIconFontResColor, textColorPrimary...) through getAppContext()
        setTheme(com.pelnelio.ugi.R.style.AppTheme);
        Context context = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        appContext = context;
        loggingEnabled = false;
        Intrinsics.checkNotNullExpressionValue(getApplicationContext(), "applicationContext");
        // Reading the lazy value creates the tracker; registering it starts currentActivity
        // tracking.
        registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) lifecycleCallbacks.getValue());
        // Reset the default night mode and reapply it to every live delegate
        AppCompatDelegate.setDefaultNightMode(-1);
    }

    /**
     * Resets the countdown to 600 and replaces any earlier Timer, so only one countdown runs.
     * sessionExpired is not cleared here; if it is still true, the new task decrements once and
     * cancels on its first tick.
     */
    public final void startSessionTimer() {
        remainingSeconds = sessionTimeoutMillis / 1000;
        Timer timer1 = timer;
        if (timer1 != null) {
            if (timer1 != null) {
                // Cancel stops the old timer thread and its task; the field is then replaced with
                // a fresh Timer.
                timer1.purge();
            }
            Timer timer2 = timer;
            if (timer2 != null) {
                timer2.cancel();
            }
            timer = null;
            timer = new Timer();
        } else {
            timer = new Timer();
        }

        Timer timer3 = timer;
        Intrinsics.checkNotNull(timer3);

        // Delay 0 at a fixed 1000 ms rate: the first tick runs at once, taking 600 to 599. The
        // tick about 600 s after start finds 0, cancels, and sets sessionExpired.
        timer3.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (sessionExpired) {
                    // cancel() does not leave run(), so this tick still goes through the decrement
                    // below.
                    cancel();
                }
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                } else {
                    cancel();
                    sessionExpired = true;
                }
            }
        }, 0, 1000);
    }
}
