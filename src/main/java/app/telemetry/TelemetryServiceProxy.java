/*
 * Proxy that wraps a telemetry binder under the same descriptor string TelemetryServiceClient
 * uses.
 */
package app.telemetry;

import android.os.IBinder;

import base.BaseProxy;

public final class TelemetryServiceProxy extends BaseProxy {
    public TelemetryServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
