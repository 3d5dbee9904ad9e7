/*
 * Turns a finished location-settings task into a yes or no callback. When the failure can be
 * resolved and the context is an Activity, the system resolution dialog is offered first. The
 * provider and kind are stored at construction; only provider.context is read here. Every path
 * calls the callback exactly once, except the dialog path, whose answer comes later through the
 * activity.
 */
package v4;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.filepicker.BaseActivity;
import location.LocationProvider;

/**
 * Outcome of LocationProvider.checkSettings (kind 4): settings satisfied -> callback true; settings
 * the user can change -> the system dialog is shown (request code 1, which BaseActivity routes to
 * its resultCallback); anything else -> callback false.
 */
public final class SettingsResultHandler implements OnCompleteListener<LocationSettingsResponse> {
    public final LocationProvider.SettingsCallback callback;
    public final LocationProvider provider;
    public final int kind;

    public SettingsResultHandler(LocationProvider.SettingsCallback callback, LocationProvider provider, int kind) {
        this.callback = callback;
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> task) {
        try {
            // getResult rethrows a task failure of type ApiException, and the catch below handles
            // it; any other failure escapes this handler.
            task.getResult(ApiException.class);
            callback.onResult(true);
        } catch (ApiException e) {
            if (e.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED && e instanceof ResolvableApiException
                    && provider.context instanceof Activity) {
                // The callback is stored before the dialog starts, so the later activity result
                // can reach it; a plain Activity shows the dialog but stores no callback.
                if (provider.context instanceof BaseActivity) {
                    ((BaseActivity) provider.context).resultCallback = callback;
                }
                // If the dialog cannot be launched, the outcome is reported as false at once.
                try {
                    ((ResolvableApiException) e).startResolutionForResult((Activity) provider.context, 1);
                } catch (IntentSender.SendIntentException sendFailed) {
                    callback.onResult(false);
                }
            } else {
                // Codes that cannot be resolved, and contexts that are not an Activity, end as
                // false without asking the user.
                callback.onResult(false);
            }
        }
    }
}
