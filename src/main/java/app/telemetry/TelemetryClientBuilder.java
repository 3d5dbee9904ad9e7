/*
 * Factory the TelemetryClient API uses to create its service client. It casts the options argument
 * to TelemetryOptions and passes every other argument through unchanged.
 */
package app.telemetry;

import android.content.Context;
import android.os.Looper;

import apicall.ConnectionCallbacks;
import apicall.ConnectionFailedListener;

import gmsclient.ClientSettings;
import gmsclient.TelemetryOptions;

public final class TelemetryClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override // com.google.android.gms.common.api.a_2.a_3
    public final com.google.android.gms.common.api.a_2.f_2 b(Context context, Looper looper, ClientSettings settings, Object obj, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        // A non-null object of another type throws ClassCastException here; null passes the cast.
        TelemetryOptions options = (TelemetryOptions) obj;
        return new TelemetryServiceClient(context, looper, settings, options, callbacks, failedListener);
    }
}
