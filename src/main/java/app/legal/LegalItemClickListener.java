/*
 * Opens the page for a tapped legal row, chosen by the row's id. Ids 1, 2, 3 and 5 each start a
 * new single-thread executor that runs a FetchTask, then waits on its Future in a second task.
 * That task posts to the main looper to launch the in-app browser, with the row's text as the
 * title. Terms uses a fixed address, while privacy policy and FAQ take theirs from the fetched
 * AppConfig. Id 4 only records an analytics event, and any other id does nothing.
 */
package app.legal;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import events.AnalyticsTracker;

import app.loader.FetchTask;
import app.model3.AppConfig;
import app.profile.SimpleListItem;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import logging.ErrorLogger;

import ui.items.SimpleListDelegate;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LegalItemClickListener implements SimpleListDelegate.ItemClickListener
{
    /**
     * Read only inside the main-thread post, to get the activity that launches the browser.
     */
    public final LegalFragment fragment;

    public LegalItemClickListener(LegalFragment legalFragment)
    {
        this.fragment = legalFragment;
    }

    @Override
    public void onItemClick(SimpleListItem actionItem)
    {
        switch (actionItem.id)
        {
            case 1: {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The config fetch is waited for on the executor's thread, not the calling one,
                // and the page opens back on the main thread; the single-thread executor is shut
                // down after these tasks so its thread ends after them.
                Future future = executor.submit(new FetchTask(0));
                executor.execute(() -> {
                AppConfig config = null;
                try
                {
                    config = (AppConfig) future.get();
                }
                catch (InterruptedException e)
                {
                    ErrorLogger.log(e);
                }
                catch (ExecutionException e)
                {
                    ErrorLogger.log(e);
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when this post runs.
                FragmentActivity activity = fragment.requireActivity();
                // 24 marks the two trailing flags as taking their default values
                SCMBrowserActivity.Launcher.start(SCMBrowserActivity.Companion, activity,
                        "https://onlineaccount.utility.example/Portal/TnC.aspx?mob=true&LanguageCode=EN&mobilerequest=2",
                        actionItem.text, false, false, 24);
                });
                });
                executor.shutdown();
                break;
            }
            // Ids 2 and 3 share the privacy policy page; LegalFragment builds only id 3.
            case 2:
            case 3: {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(new FetchTask(0));
                executor.execute(() -> {
                AppConfig config = null;
                try
                {
                    // On interruption or a failed fetch, the error is logged and config stays
                    // null, so the page still opens.
                    config = (AppConfig) future.get();
                }
                catch (InterruptedException e)
                {
                    ErrorLogger.log(e);
                }
                catch (ExecutionException e)
                {
                    ErrorLogger.log(e);
                }
                String privacyPolicyUrl = null;
                if (config != null)
                    privacyPolicyUrl = config.getPrivacyPolicy();
                // A missing config and a null address both end as an empty string. Example: the
                // fetch fails, so config is null, url becomes "" and the browser is started with
                // it.
                if (privacyPolicyUrl == null)
                    privacyPolicyUrl = "";
                // Copied to a final variable because the lambda below can capture only an
                // effectively final one.
                final String url = privacyPolicyUrl;
                new Handler(Looper.getMainLooper()).post(() -> {
                FragmentActivity activity = fragment.requireActivity();
                SCMBrowserActivity.Launcher.start(SCMBrowserActivity.Companion, activity, url, actionItem.text, false, false, 24);
                });
                });
                // shutdown lets the fetch and wait tasks already queued run to completion before
                // the thread ends.
                executor.shutdown();
                break;
            }
            case 4:
                // Nothing is opened for this id; only analytics event 3 is tracked.
                AnalyticsTracker.track(3);
                break;
            // Same steps as the privacy policy case, except the address comes from getFaq.
            case 5: {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(new FetchTask(0));
                executor.execute(() -> {
                AppConfig config = null;
                try
                {
                    config = (AppConfig) future.get();
                }
                catch (InterruptedException e)
                {
                    ErrorLogger.log(e);
                }
                catch (ExecutionException e)
                {
                    ErrorLogger.log(e);
                }
                String faqUrl = null;
                if (config != null)
                    faqUrl = config.getFaq();
                if (faqUrl == null)
                    faqUrl = "";
                final String url = faqUrl;
                new Handler(Looper.getMainLooper()).post(() -> {
                FragmentActivity activity = fragment.requireActivity();
                SCMBrowserActivity.Launcher.start(SCMBrowserActivity.Companion, activity, url, actionItem.text, false, false, 24);
                });
                });
                executor.shutdown();
                break;
            }
        }
    }

}
