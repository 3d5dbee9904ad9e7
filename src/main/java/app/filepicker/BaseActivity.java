/*
 * Screens build on this class. onCreate runs the view-model hooks, registers for event 0 so
 * BaseFragments with views refresh on an account change, sets the locale, and installs the
 * accessibility back-stack listener. startActivityForResult records the CALLING_FRAGMENT extra,
 * which onActivityResult uses to find that fragment by screen name, searching nested managers.
 * onResume sets up the toolbar or window style, registers listener 3 and handles the session
 * state; onPause undoes the registration. getLocalizedString replaces resource text with cached
 * translations, first running a blocking load when the cache is empty.
 */
package app.filepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.base.ScmBaseActivity;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;
import app.config.AppConfig;
import app.config.PreferenceHelper;
import app.click.DialogCallbacks;
import events.AnalyticsTracker;
import events.Event;
import events.EventListener;
import helpers.ProgressDialogHelper;
import app.loader.ConfigQueryTask;
import location.LocationProvider;
import logging.ErrorLogger;
import navigation.BackPressHandler;
import kotlin.text.StringsKt;
import toolbar.LazyFactory;
import app.util.AppTheme;
import app.util.ScmAlertDialog;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Base activity: applies the saved language, forwards activity results to the
 * calling fragment and keeps the session timer in step with the lifecycle.
 */
public abstract class BaseActivity extends ScmBaseActivity implements ContentHost {

    /**
     * The screen name from the last startActivityForResult call. It is null when the intent is
     * null or lacks the extra, and then no fragment gets the result.
     */
    public String callingFragment;
    /**
     * Called with true only when request code 1 returns RESULT_OK.
     */
    public LocationProvider.SettingsCallback resultCallback;
    public static String currentTitle = "";

    /**
     * Registered under 0 in onCreate and removed in onDestroy. Only fragments of the top-level
     * manager are notified, and fragments without a view are skipped.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(Event event) {
            // Event 0: the account picker chose another account (ActionClickListener case 0): the screens shown answer it.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseFragment && fragment.getView() != null) ((BaseFragment) fragment).onDefaultAddressChanged();
            }
        }
    };

    /**
     * Registered under 3 in onResume and removed in onPause.
     */
    public DefaultEventListener defaultListener = new DefaultEventListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
        observeViewModel();

        AnalyticsTracker.register(0, this, eventListener);

        // Apply the saved language to the default locale and the configuration
        GlobalAccess access = GlobalAccess.instance;
        if (access != null) {
            String language = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);

            // Locale lowercases the language, so the default "EN" becomes language en.
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            access.locale = locale;

            Resources resources = getResources();

            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();

            configuration.setLocale(access.locale);
            createConfigurationContext(configuration);

            // The layout direction follows the locale, so a right-to-left language mirrors the
            // layouts.
            configuration.setLayoutDirection(access.locale);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The listener receives this same manager, so it works on top-level fragments only.
        fragmentManager.addOnBackStackChangedListener(new AccessibilityBackStackListener(fragmentManager));
    }

    /** The name ScreenObserver calls on BillingSummaryActivity. */
    public final String getMlString(int resId) {
        return getLocalizedString(resId);
    }

    /**
     * The key into AppConfig.translations is the text fetched for resId. A missing or blank
     * translation returns that text unchanged. A translation "A\nB" written with a literal
     * backslash-n comes back as two lines.
     */
    public final String getLocalizedString(int resId) {
        String localeText = android.support.v4.media.TextHelpers.getString(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");

        String currentLanguage = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);

        // Load the translations synchronously while the cache is still empty
        if (AppConfig.translations.isEmpty()) {

            Object results = new ArrayList<>(1);
            // A single-thread executor is shut down right after submit, so its thread ends once
            // the task finishes.
            ExecutorService executor = Executors.newSingleThreadExecutor();

            ConfigQueryTask task = new ConfigQueryTask(currentLanguage, 0);

            Future future = executor.submit(task);
            executor.shutdown();

            try {
                // get blocks the calling thread until the task ends. Interruption or a task
                // failure is only logged, and the lookup continues with whatever is cached.
                results = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);

            }
            List list = (List) results;
        }

        String cachedValue = AppConfig.translations.get(localeText);

        if (!UiUtilsKt.isBlank(cachedValue)) {
            localeText = StringsKt.replace(cachedValue, "\\n", "\n", false);
        }
        return localeText;
    }

    /** Hooks run from onCreate, in this order: the screen's view model, then its observers. */
    public void initViewModel() {
    }

    public void observeViewModel() {
    }

    /** ContentHost: no-ops here (as in PlaceholderFragment); a screen overrides what it needs. */
    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    /**
     * Null by default, which makes onResume apply the plain window style. A screen returns a
     * config to get a toolbar, and it should return the same kind of value on both calls in
     * onResume.
     */
    public ToolbarConfig getToolbar() {
        return null;
    }

    /**
     * The title serves as both the center text and the toolbar's accessibility text. The left icon
     * runs onBackPressed.
     */
    public final ToolbarConfig createToolbar(String title) {
        ToolbarConfig config = new ToolbarConfig();

        ToolbarConfig.setLeftIcon$default(config, android.support.v4.media.TextHelpers.getString(R.string.scm_arrow_left, "GlobalAccess.getGlobalAp\u2026_arrow_left\n            )"), view -> onBackPressed(), 1, android.support.v4.media.DataHelpers.getString(R.string.go_back, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), 0, 16);
        ToolbarConfig.setCenterText$default(config, title, 0, 2);
        ToolbarConfig.setToolbarAccessibilityText$default(config, title, 0, 2);

        return config;
    }

    /**
     * Depth-first search that returns the first BaseFragment whose screen name equals
     * callingFragment. Before moving on to the next sibling, it searches that fragment's child
     * fragments. Fragments of other types, and their children, are skipped. Returns null when
     * nothing matches. callingFragment must be non-null, which onActivityResult checks before
     * calling.
     */
    public final BaseFragment findCallingFragment(FragmentManager manager) {
        Iterable<Fragment> fragments = manager.getFragments();

        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();

            if (obj instanceof BaseFragment) {
                BaseFragment current = (BaseFragment) obj;
                String screenName = current.getScreenName();

                if (screenName.contentEquals(callingFragment)) {
                    return current;
                }

                // Empty child managers are not searched. A null result from the child search falls
                // through to the next sibling.
                if (!((Collection) current.getChildFragmentManager().getFragments()).isEmpty()) {
                    FragmentManager childFragmentManager = current.getChildFragmentManager();

                    BaseFragment result = findCallingFragment(childFragmentManager);
                    if (result != null) return result;
                }
            }
        }
        return null;
    }

    @Override
    public void startActivityForResult(Intent intent, int i) {
        // Recorded before the activity starts, and overwritten on every call, so an intent without
        // the extra clears it.
        callingFragment = intent != null ? intent.getStringExtra("CALLING_FRAGMENT") : null;
        super.startActivityForResult(intent, i);
    }

    /**
     * Forwards the result to the fragment that started the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The framework's own dispatch runs first; the explicit forward below is an extra delivery
        // to the matched fragment.
        super.onActivityResult(requestCode, resultCode, data);

        if (callingFragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();

            BaseFragment fragment = findCallingFragment(supportFragmentManager);

            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Runs whatever the forwarding found, including when no fragment matched.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            if (resultCallback != null) {
                resultCallback.onResult(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        AnalyticsTracker.unregister(3, defaultListener);

        // Logged-in users get the session timer started each time a screen pauses.
        if (PreferenceHelper.getBoolean2("com.pelnelio.scm.isLogin")) {
            GlobalAccess access = GlobalAccess.instance;

            if (access != null) {
                access.startSessionTimer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // getToolbar is called twice.
        if (getToolbar() != null) {
            ToolbarConfig toolbar = getToolbar();

            LazyFactory.setupToolbar(this, toolbar);
        } else {
            AppTheme.INSTANCE.applyWindowStyle(this, -1);
        }
        AnalyticsTracker.register(3, this, defaultListener);

        String msg = "(" + getClass().getSimpleName() + ".kt:0)";

        GlobalAccess app = GlobalAccess.instance;

        if (app.loggingEnabled) {
            Log.i("Current_Activity:", msg);
        }

        // The timer is started here as well, so returning to a screen restarts it for logged-in
        // users.
        if (PreferenceHelper.getBoolean2("com.pelnelio.scm.isLogin")) {
            GlobalAccess instance = GlobalAccess.instance;

            if (instance != null) {
                instance.startSessionTimer();
            }
        }
        GlobalAccess sessionManager = GlobalAccess.instance;

        if (sessionManager != null) {

            // An expired session only logs, and dismisses the alert when SessionManager reports it
            // active. An active session replaces its timer.
            if (sessionManager.sessionExpired) {
                String msg1 = "onresume called of ................" + this;

                GlobalAccess app1 = GlobalAccess.instance;

                if (app1.loggingEnabled) {
                    Log.e("GlobalAccess", msg1);
                }

                if (SessionManager.isActive()) {
                    ScmAlertDialog.Companion.dismiss(this);
                }
            } else {
                GlobalAccess app2 = GlobalAccess.instance;

                if (app2.loggingEnabled) {
                    Log.d("GlobalAccess", "onresume called of baseactivity");
                }

                // A null timer stays null. An existing one is purged, cancelled and replaced by a
                // new Timer holding no tasks.
                if (sessionManager.timer != null) {
                    GlobalAccess app3 = GlobalAccess.instance;

                    if (app3.loggingEnabled) {
                        Log.d("GlobalAccess", "timer is working onresume ");
                    }

                    // Replace the running timer with a fresh one
                    Timer timer = sessionManager.timer;

                    if (timer != null) {
                        timer.purge();
                    }

                    if (timer != null) {
                        timer.cancel();
                    }

                    sessionManager.timer = null;

                    sessionManager.timer = new Timer();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        AnalyticsTracker.unregister(0, eventListener);
    }

    @Override
    public void onBackPressed() {
        // Let the current fragment consume the back press first
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);

        // If the fragment in fragmentContainer handles back and returns true, the press is
        // consumed. Otherwise, or when there is no such fragment, the default back action runs.
        boolean shouldCallSuper = true;

        if (fragment instanceof BackPressHandler) {
            BackPressHandler handler = (BackPressHandler) fragment;
            if (handler.onBackPressed()) {
                shouldCallSuper = false;
            }
        }

        if (shouldCallSuper) {
            super.onBackPressed();
        }
    }

    /** A view of this screen by id (screens that keep their own view cache override it). */
    public View findCachedViewById(int id) {
        // Returns null when no view in the hierarchy has this id.
        return findViewById(id);
    }

    /**
     * Dismisses the shared progress dialog only if it is showing, but clears the static reference
     * either way, so the next show starts fresh.
     */
    public void dismissProgressDialog() {
        Dialog dialog = ProgressDialogHelper.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        ProgressDialogHelper.progressDialog = null;
    }


    /**
     * Each call shows a new dialog with empty arguments; its retry listener is the given callback.
     */
    public final void showNoConnectionDialog(DialogCallbacks.ConfirmCallback callback) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();

        DialogCallbacks noConnectionDialogFragment = new DialogCallbacks(null);
        noConnectionDialogFragment.setArguments(new Bundle());
        noConnectionDialogFragment.retryListener = callback;


        noConnectionDialogFragment.show(supportFragmentManager, "NoConnectionDialogFragment");
    }


}
