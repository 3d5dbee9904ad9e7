/*
 * Click handler for the contact screen, keyed by an action number. Action 0 fetches the app
 * configuration on a background executor, reads the YouTube link and opens it in the in-app
 * browser through a main-looper handler. Any other action starts an email compose intent to the
 * support address shown in the fragment's view.
 */
package app.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.loader.FetchTask;
import app.model3.AppConfig;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import logging.ErrorLogger;

import resources.ResourceStrings;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class YoutubeClickListener implements View.OnClickListener {
    public final int action;
    public final ContactSupportFragment fragment;

    public YoutubeClickListener(ContactSupportFragment contactSupportFragment, int action) {
        this.action = action;
        this.fragment = contactSupportFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ContactSupportFragment contactSupportFragment = this.fragment;
                int defaultPosition = ContactSupportFragment.DEFAULT_POSITION;
                // Load the app configuration on a background thread and open the link once it arrives.
                FetchTask fetchTask = new FetchTask(0);
                // future.get runs on the executor thread, after the fetch task has finished.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(fetchTask);
                // This task is queued behind the fetch on the one thread, so it receives the
                // fetched config; if the fetch failed, the exception is logged and the config
                // stays null.
                executor.execute(() -> {
                    AppConfig appConfig = null;
                    try {
                        appConfig = (AppConfig) future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.logException(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.logException(e);
                    }
                    // A missing config or a missing link yields an empty URL, so the browser still
                    // opens in either case.
                    String youtube = appConfig != null ? appConfig.getYoutube() : null;
                    if (youtube == null) {
                        youtube = "";
                    }
                    // Copied to a final local so the posted lambda can capture it.
                    final String url = youtube;
                    // A handler on the main looper runs the launch on the UI thread without going
                    // through the clicked view.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // The fragment may have detached while the fetch ran; a null activity
                        // skips the launch.
                        FragmentActivity activity = contactSupportFragment.getActivity();
                        if (activity != null) {
                            SCMBrowserActivity.Launcher.start(SCMBrowserActivity.launcher, activity, url, ResourceStrings.getString(R.string.ML_ConnectMe_Youtube), false, false, 24);
                        }
                    });
                });
                // shutdown lets the submitted tasks run to completion and frees the thread
                // afterwards.
                executor.shutdown();
                return;
            }
            default: {
                ContactSupportFragment contactSupportFragment = this.fragment;
                int defaultPosition = ContactSupportFragment.DEFAULT_POSITION;
                // SENDTO with a mailto URI targets email apps, with the recipient prefilled from
                // the support text view.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:" + ((SCMTextView) contactSupportFragment._$_findCachedViewById(R.id.tvSupport)).getText()));
                contactSupportFragment.startActivity(intent);
                return;
            }
        }
    }
}
