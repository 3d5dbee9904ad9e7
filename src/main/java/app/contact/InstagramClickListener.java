/*
 * Click handler for the contact screen that picks its behavior from the action number passed in.
 * Action 0 fetches the app configuration on a background executor, takes its Instagram link and,
 * back on the UI thread through the clicked view, opens it in the in-app browser under a localized
 * title. Every other action opens the dialer with the billing number shown in the fragment's view.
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

public final class InstagramClickListener implements View.OnClickListener {
    public final int action;
    public final ContactSupportFragment fragment;

    public InstagramClickListener(ContactSupportFragment contactSupportFragment, int action) {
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
                // Both tasks share one executor thread, so this one runs after the fetch has
                // finished and future.get returns its result or its exception at once.
                executor.execute(() -> {
                AppConfig appConfig = null;
                try {
                    appConfig = (AppConfig) future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
                // A null config and a config without a link both yield an empty URL rather than
                // skipping the launch.
                String instagramUrl = appConfig != null ? appConfig.getInstagramUrl() : null;
                if (instagramUrl == null) {
                    instagramUrl = "";
                }
                final String url = instagramUrl;
                // view.post moves the launch back onto the UI thread, since this code is running
                // on the executor thread.
                view.post(() -> {
                FragmentActivity activity = contactSupportFragment.getActivity();
                // getActivity is null once the fragment has detached, and then nothing opens.
                if (activity != null) {
                    SCMBrowserActivity.Launcher.start(SCMBrowserActivity.launcher, activity, url, ResourceStrings.getString(R.string.ML_ConnectMe_Instagram), false, false, 24);
                    return;
                }
                });
                });
                // Shutting down after queuing still lets both queued tasks run, then releases the
                // thread.
                executor.shutdown();
                return;
            }
            default: {
                ContactSupportFragment contactSupportFragment = this.fragment;
                int defaultPosition = ContactSupportFragment.DEFAULT_POSITION;
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + ((SCMTextView) contactSupportFragment._$_findCachedViewById(R.id.tvBillingNumberDial)).getText()));
                contactSupportFragment.startActivity(intent);
                return;
            }
        }
    }
}
