/*
 * Opens the dialer with the customer-service number when the phone span is tapped; the span text
 * is not used. A FetchTask loads the app configuration on a single-thread executor. A second task
 * on the same executor waits for it, builds the tel: URI, and posts startActivity to the tapped
 * view's thread.
 */
package app.mfa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.loader.FetchTask;

import logging.ErrorLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.span.LinkSpan;

import app.model3.AppConfig;

public final class PhoneLinkListener implements LinkSpan.OnSpanClickListener {
    public final MfaFailedFragment fragment;

    public PhoneLinkListener(MfaFailedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("tel:");
        // Load the app configuration on a worker thread and wait for the result.
        FetchTask configTask = new FetchTask(0);
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(configTask);
        // This task runs on the same single worker after the fetch, so future.get blocks only that
        // thread and not the UI. A failed or interrupted fetch puts the text null in place of the
        // number.
        service.execute(() -> {
        Object result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            result = null;
        }
        AppConfig appConfig = (AppConfig) result;
        callIntent.setData(Uri.parse(builder.append(appConfig != null ? appConfig.getCustomerServiceNumber() : null).toString()));
        widget.post(() -> {
        this.fragment.startActivity(callIntent);
        });
        });
        service.shutdown();
    }
}
