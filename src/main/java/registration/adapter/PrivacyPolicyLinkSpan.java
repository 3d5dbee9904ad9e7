/*
 * Clickable span over the privacy policy words of the acceptance sentence. A click runs FetchTask
 * on a one-thread executor to load AppConfig. A second task on that executor reads the privacy
 * policy address, and the browser launch is posted back through the clicked view. updateDrawState
 * keeps the span underlined.
 */
package registration.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.loader.FetchTask;
import app.model3.AppConfig;
import resources.ResourceStrings;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.ugi.R;
import logging.ErrorLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PrivacyPolicyLinkSpan extends ClickableSpan {
    public final CheckboxCellDelegate.CheckboxModule module;

    public PrivacyPolicyLinkSpan(CheckboxCellDelegate.CheckboxModule module) {

        this.module = module;
    }

    @Override
    public void onClick(View textView) {
        String title = ResourceStrings.getString(R.string.ML_Msg_PrivacyPolicy);


        // future.get() waits on the worker thread after FetchTask, and the browser then opens
        // on the UI thread. shutdown() lets the submitted tasks complete and then frees the worker thread.
        FetchTask loader = new FetchTask(0);
        // A single thread runs tasks in submission order, so the waiting task below starts only
        // after the fetch has finished.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<AppConfig> future = executor.submit(loader);
        // The context comes from the dynamic text of whichever row the shared module bound last,
        // read on the click thread before the background task runs.
        Context context = module.dynamicText.getContext();
        executor.execute(() -> {
            AppConfig result = null;

            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);

            }
            // Falls back to an empty address when the fetch failed or the config has no privacy
            // policy.
            String link = "";
            if (result != null) {
                link = result.getPrivacyPolicy();

            }
            if (link == null) {
                link = "";
            }
            final String url = link;
            // View.post moves the launch back onto the UI thread that owns textView.
            textView.post(() -> {
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
                SCMBrowserActivity.Launcher.open(launcher, context, url, title, false, false, 24);
            });
        });
        executor.shutdown(); // Release the resource
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);   // set to false to remove underline
    }
}
