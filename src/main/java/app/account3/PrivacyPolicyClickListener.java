/*
 * Loads the app configuration in the background when the privacy policy link is tapped, then opens
 * the policy URL in the in-app browser with a localized title. The fetch and the waiting task run
 * on one single-thread executor, so the waiting task starts only after the fetch task has
 * finished. The browser launch is then posted back to the tapped view's thread.
 */
package app.account3;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;

import app.loader.FetchTask;
import logging.ErrorLogger;
import app.model3.AppConfig;
import app.span.LinkSpan;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Opens the privacy policy URL from {@link AppConfig#getPrivacyPolicy()} in the in-app browser
 * when its link is tapped.
 */
public final class PrivacyPolicyClickListener implements LinkSpan.OnSpanClickListener {

    public PrivacyPolicyClickListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final MyProfileFragment fragment;

    @Override
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        // The config is fetched on a worker thread; get() waits off the UI thread until the fetch
        // finishes.
        FetchTask task = new FetchTask(0);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.execute(() -> {
        Object fetched;
        try {
            fetched = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            fetched = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            fetched = null;
        }
        // When the fetch fails or is interrupted, the error is logged and fetched stays null, so
        // the browser opens with an empty URL.
        AppConfig appConfig = (AppConfig) fetched;
        String privacyPolicyURL;
        if (appConfig == null || (privacyPolicyURL = appConfig.getPrivacyPolicy()) == null) {
            privacyPolicyURL = "";
        }
        final String url = privacyPolicyURL;
        widget.post(() -> {
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
        // requireActivity() throws if the fragment is no longer attached when this posted runnable
        // runs.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        SCMBrowserActivity.Launcher.start(launcher, requireActivity, url,
                this.fragment.getMlString(R.string.ML_Msg_PrivacyPolicy), false,
                false, 24);
        });
        });
        // shutdown() still lets both queued tasks run; it only stops the executor from taking new
        // ones.
        service.shutdown();
    }
}
