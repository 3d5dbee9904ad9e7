/*
 * Client that sends TelemetryData to the telemetry service. The static block builds one API
 * descriptor from a name, TelemetryClientBuilder and a client key, and every instance passes that
 * descriptor to its superclass. sendTelemetry wraps the data in a task call that requires the
 * telemetry feature, then returns the resulting TaskResult.
 */
package app.telemetry;

import android.content.Context;

import androidx.lifecycle.p;

import apicall.TaskApiCall;

import base.Features;

import feature.Feature;

import gmsclient.TelemetryData;
import gmsclient.TelemetryLogger;
import gmsclient.TelemetryOptions;

import tasks.TaskResult;

/**
 * Client used to send {@link TelemetryData} to the telemetry service.
 */
public final class TelemetryClient extends com.google.android.gms.common.api.b_2<TelemetryOptions> implements TelemetryLogger {
    /**
     * Built once in the static block and shared by every TelemetryClient.
     */
    public static final com.google.android.gms.common.api.a_2<TelemetryOptions> API;

    static {
        com.google.android.gms.common.api.a_2.g_2 clientKey = new com.google.android.gms.common.api.a_2.g_2<>();
        TelemetryClientBuilder clientBuilder = new TelemetryClientBuilder();
        API = new com.google.android.gms.common.api.a_2<TelemetryOptions>(
                "ClientTelemetry.API",
                clientBuilder,
                clientKey
        );
    }

    public TelemetryClient(
            Context context,
            TelemetryOptions options) {
        super(context, API, options, a_2.c);
    }

    public final TaskResult<Void> sendTelemetry(TelemetryData serviceTelemetry) {
        TaskApiCall.Builder builder =
                new TaskApiCall.Builder<>();
        // The call declares the telemetry feature as required.
        builder.features = new Feature[]{ Features.telemetry };
        // Missing features are not resolved automatically for this call.
        builder.autoResolveMissingFeatures = false;
        builder.call = new p(serviceTelemetry);
        // The built call goes to b with the constant 2, and the resulting task is returned to the
        // caller.
        return b(2, builder.build());
    }

}
