/*
 * Service client that binds to the telemetry service. It supplies the service descriptor, start
 * action, minimum APK version, features and request extras, and it turns the bound binder into a
 * TelemetryServiceProxy. The options given to the constructor feed the request extras.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import apicall.ConnectionCallbacks;
import apicall.ConnectionFailedListener;

import base.Features;

import feature.Feature;

import gmsclient.ClientSettings;
import gmsclient.GmsClient;
import gmsclient.TelemetryOptions;

import java.util.Objects;

public final class TelemetryServiceClient extends GmsClient {
    public final TelemetryOptions options;

    public TelemetryServiceClient(Context context, Looper looper, ClientSettings settings, TelemetryOptions telemetryOptions, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        super(context, looper, 270, settings, callbacks, failedListener);
        this.options = telemetryOptions;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy telemetryServiceProxy;
        // With no binder there is no interface, so null is returned.
        if (iBinder == null) {
            telemetryServiceProxy = null;
        } else {
            // queryLocalInterface returns the local object when the service runs in the same
            // process. That object is reused, and any other binder is wrapped in a new proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (queryLocalInterface instanceof TelemetryServiceProxy) {
                telemetryServiceProxy = (TelemetryServiceProxy) queryLocalInterface;
            } else {
                telemetryServiceProxy = new TelemetryServiceProxy(iBinder);
            }
        }
        return telemetryServiceProxy;
    }

    @Override
    public final Feature[] getApiFeatures() {
        // The client advertises the whole Features.all set.
        return Features.all;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        TelemetryOptions telemetryOptions = this.options;
        // The constructor accepts null options, but building request extras fails here with
        // NullPointerException if options is null.
        Objects.requireNonNull(telemetryOptions);
        Bundle bundle = new Bundle();
        String api = telemetryOptions.api;
        // The "api" entry is added only when set, so null options.api yields an empty Bundle.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final String getServiceDescriptor() {
        // This descriptor must stay identical to the strings used in createServiceInterface and
        // TelemetryServiceProxy, or binder lookups will not match.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesDynamicLookup() {
        return true;
    }
}
