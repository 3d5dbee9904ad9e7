package com.pelnelio.scm.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import api.ApiClient;

import com.pelnelio.scm.application.data.database.SCMDatabase;

import app.database.RoomHolder;

import f.e;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import lk.d_2;

import network.RequestSender;

import pinning.PinConfig;

import app.config.PreferenceHelper;

import app.util.DateUtils;
import utils.StringUtils;

import vk.l_2;

/**
 * Process-wide application object; onCreate must run before any getter that reads appContext or
 * instance.
 */
public final class GlobalAccess extends Application {
    public String baseUrl = "";
    public static GlobalAccess instance;
    public Activity currentActivity;
    public Timer timer;
    public long remainingSeconds;
    public static Context appContext;
    public boolean loggingEnabled = true;
    public boolean sessionExpired;
    public Locale locale;
    /**
     * Ten minutes; startSessionTimer turns this into a 600 second countdown.
     */
    public final long sessionTimeoutMillis = 600000L;

    /**
     * Created lazily on first getValue, which onCreate triggers when registering callbacks.
     */
    public final d_2 lifecycleCallbacks = q5.a_2.y(new vk.a_2() {
        @Override
        public Object d() {
            return new ActivityTracker(GlobalAccess.this);
        }
    });

    /**
     * Throws instead of returning null when called before onCreate has set appContext.
     */
    public static final Context getAppContext() {
        Context context = appContext;
        if (context == null) {
            w2.d_2.H("appContext");
            throw null;
        }
        return context;
    }

    public final RequestSender getApiClient() {
        return (RequestSender) this.apiClient.getValue();
    }

    /**
     * Lazy, so the client is built on first getApiClient call and reuses the static q5.a_2.u slot
     * afterwards.
     */
    public final d_2 apiClient = q5.a_2.y(new vk.a_2() {
        @Override
        public Object d() {
            Context context = GlobalAccess.getAppContext();
            String[] pins = q5.a_2.v;
            PinConfig config = new PinConfig("utility-portal.example", pins);
            return q5.a_2.u = new ApiClient(context, config);
        }
    });

    /**
     * Double-checked locking on the holder: the creator runs once, then is cleared so it cannot
     * build a second database.
     */
    public final SCMDatabase getDatabase() {
        RoomHolder holder = SCMDatabase.holder;
        Object database = holder.instance;
        if (database == null) {
            synchronized (holder) {
                database = holder.instance;
                if (database == null) {
                    l_2 creator = holder.creator;
                    w2.d_2.l(creator);
                    database = creator.i(this);
                    holder.instance = database;
                    holder.creator = null;
                    // Must match the name RoomDatabaseFactory passes to the builder.
                    String absolutePath = getDatabasePath("sew_ugi.db").getAbsolutePath();
                    holder.databasePath = absolutePath;
                    // One-time setup when the holder reports it is not ready yet.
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
                            String message = "Apk creation date......" + dateUtils.format(lastModified, "MM/dd/yyyy hh:mm:ss");
                            GlobalAccess app = GlobalAccess.instance;
                            w2.d_2.l(app);
                            if (app.loggingEnabled) {
                                Log.e("Utility", message);
                            }
                            apkDate = dateUtils.format(lastModified, "MM/dd/yyyy hh:mm:ss");
                            w2.d_2.l(apkDate);
                        } catch (Exception exception) {
                            Log.e("ipaddress", exception.toString());
                            // An empty date makes the write below fall back to the fixed date.
                            apkDate = "";
                        }
                        PreferenceHelper.putString("multilingualupdate",
                                !StringUtils.isNotEmpty(apkDate) ? "06/19/2020 02:20:00" : apkDate, null, 4);
                    }
                }
            }
        }
        return (SCMDatabase) database;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Context context = getApplicationContext();
        w2.d_2.n(context, "applicationContext");
        appContext = context;
        // Logging is on only until onCreate runs; after this, the Log.e guarded by loggingEnabled
        // is skipped.
        loggingEnabled = false;
        w2.d_2.n(getApplicationContext(), "applicationContext");
        // Registered after appContext is set so the tracker can rely on it.
        registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) lifecycleCallbacks.getValue());
        // Reset the default night mode and reapply it to every live delegate
        if (e.p_2 != -1) {
            e.p_2 = -1;
            synchronized (e.r) {
                for (WeakReference<e> reference : e.q) {
                    e delegate = reference.get();
                    if (delegate != null) {
                        delegate.d();
                    }
                }
            }
        }
    }

    /**
     * Restarts the countdown from 600; any earlier timer is cancelled so two tasks never decrement
     * together.
     */
    public final void startSessionTimer() {
        remainingSeconds = sessionTimeoutMillis / 1000;
        Timer timer1 = timer;
        if (timer1 != null) {
            if (timer1 != null) {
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
        w2.d_2.l(timer3);

        // Ticks every second with no initial delay; remainingSeconds reaches 0 after about 600
        // ticks, then the next tick sets sessionExpired.
        timer3.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Cancelling does not return, so this tick still runs the countdown below.
                if (sessionExpired) {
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
