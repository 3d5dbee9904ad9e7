/*
 * Click handler whose action number selects one of three contact routes. Actions 0 and 1 each
 * fetch the app configuration on a fresh single-thread executor and pull the Facebook or LinkedIn
 * link. On the UI thread they open that link in the in-app browser if the fragment still has an
 * activity. Any other action starts an email compose intent addressed to the billing support text
 * shown in the fragment.
 */
package app.contact;

import android.content.Intent;
import android.net.Uri;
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

public final class SocialClickListener implements View.OnClickListener {
    public final int action;
    public final ContactSupportFragment fragment;

    public SocialClickListener(ContactSupportFragment contactSupportFragment, int action) {
        this.action = action;
        this.fragment = contactSupportFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ContactSupportFragment contactSupportFragment = this.fragment;
                int defaultPosition = ContactSupportFragment.DEFAULT_POSITION;
                // Load the app configuration on a background thread and wait for it.
                FetchTask fetchTask = new FetchTask(0);
                // future.get blocks the executor's thread, not the UI thread, until the fetch
                // finishes.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(fetchTask);
                // The fetch was submitted first on the same single thread, so by the time this
                // task runs the future is already done.
                executor.execute(() -> {
                AppConfig appConfig = null;
                try {
                    appConfig = (AppConfig) future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                // A failed or interrupted fetch leaves the config null and the URL empty, and the
                // browser is still launched with it.
                String facebook = appConfig != null ? appConfig.getFacebook() : null;
                if (facebook == null) {
                    facebook = "";
                }
                final String url = facebook;
                // Posting through the clicked view hands the launch back to the UI thread.
                view.post(() -> {
                FragmentActivity activity = contactSupportFragment.getActivity();
                if (activity != null) {
                    SCMBrowserActivity.Launcher.start(SCMBrowserActivity.launcher, activity, url, ResourceStrings.getString(R.string.ML_FaceBook), false, false, 24);
                    return;
                }
                });
                });
                // Queued tasks still run after shutdown, which frees the thread only once they
                // finish.
                executor.shutdown();
                return;
            }
            // Same flow as action 0, but it reads the LinkedIn link.
            case 1: {
                ContactSupportFragment contactSupportFragment = this.fragment;
                int defaultPosition = ContactSupportFragment.DEFAULT_POSITION;
                FetchTask fetchTask = new FetchTask(0);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(fetchTask);
                // This task runs on the executor thread, so future.get blocks only that thread.
                executor.execute(() -> {
                AppConfig appConfig2 = null;
                try {
                    appConfig2 = (AppConfig) future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                String linkedIn = appConfig2 != null ? appConfig2.getLinkedIn() : null;
                if (linkedIn == null) {
                    linkedIn = "";
                }
                // Copied to a final local so the posted lambda can capture it.
                final String url = linkedIn;
                view.post(() -> {
                FragmentActivity activity2 = contactSupportFragment.getActivity();
                if (activity2 != null) {
                    // The title here is a fixed string, not a localized resource like the Facebook
                    // title.
                    SCMBrowserActivity.Launcher.start(SCMBrowserActivity.launcher, activity2, url, "LinkedIn", false, false, 24);
                    return;
                }
                });
                });
                executor.shutdown();
                return;
            }
            default: {
                ContactSupportFragment contactSupportFragment = this.fragment;
                int defaultPosition = ContactSupportFragment.DEFAULT_POSITION;
                // SENDTO with a mailto URI targets email apps and prefills the recipient from the
                // displayed text.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:" + ((SCMTextView) contactSupportFragment._$_findCachedViewById(R.id.tvBillingSupport)).getText()));
                contactSupportFragment.startActivity(intent);
                return;
            }
        }
    }
}
