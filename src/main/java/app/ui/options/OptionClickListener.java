/*
 * Handles clicks in the item picker. Kind 0 clears the picker's views and then calls its header
 * BackListener if one is set. Any other kind fetches the app configuration on a background thread
 * and then, back on the UI thread, opens the terms-and-conditions URL in the in-app browser with a
 * localized title.
 */
package app.ui.options;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;
import app.loader.FetchTask;
import logging.ErrorLogger;
import app.model3.AppConfig;
import resources.ResourceStrings;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final ItemSelectionDialogFragment owner;

    public OptionClickListener(ItemSelectionDialogFragment fragment, int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItemSelectionDialogFragment dialogFragment = this.owner;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                // Runs even when no BackListener is set, so the views are cleared on every click.
                dialogFragment.clearViews();
                BackListener backListener = dialogFragment.headerConfig;
                if (backListener != null) {
                    backListener.onBack();
                    return;
                }
                return;
            default:
                // The fragment is needed only for requireContext, which throws
                // IllegalStateException if the fragment is no longer attached when the posted
                // launch runs.
                Fragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FetchTask fetchTask = new FetchTask(0);
                // A fresh single-thread executor per click; shutdown after the tasks are queued lets
                // them finish and the thread end.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                // The fetch is submitted before the waiting task, so the single thread runs it
                // first and future.get() returns right away instead of waiting forever.
                Future future = executorService.submit(fetchTask);
                executorService.execute(() -> {
                Object result;
                try {
                    // Blocks the executor's thread, not the UI thread, until the fetch completes.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    result = null;
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    result = null;
                }
                // A failed or interrupted fetch gives null. Like a missing terms link, it leads to
                // an empty URL rather than skipping the launch.
                AppConfig appConfig = (AppConfig) result;
                String termsAndCondition;
                if (appConfig == null || (termsAndCondition = appConfig.getTermsAndCondition()) == null) {
                    termsAndCondition = "";
                }
                final String url = termsAndCondition;
                // Posting to the clicked view moves the browser launch back onto the UI thread.
                view.post(() -> {
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                SCMBrowserActivity.Launcher.start$default(launcher, requireContext, url, ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms), false, false, 24);
                });
                });
                executorService.shutdown();
                return;
        }
    }
}
