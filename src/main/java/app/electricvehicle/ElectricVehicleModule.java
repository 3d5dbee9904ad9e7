/*
 * A request module that supplies ElectricVehicleApi as its response parser. The parser is created
 * lazily on the first createHandler call and the same instance is reused afterwards.
 */
package app.electricvehicle;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import kotlin.Lazy;

import network.ResponseListener;

public final class ElectricVehicleModule extends ApiRequest {
    /**
     * A Kotlin lazy holder: ElectricVehicleApiFactory runs on the first getValue, and later calls
     * return the stored parser.
     */
    public final Lazy api$delegate;

    public ElectricVehicleModule(ResponseListener callback) {
        super(callback);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        this.api$delegate = kotlin.LazyKt.lazy(ElectricVehicleApiFactory.INSTANCE);
    }

    @Override // api.request.ApiRequest
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.api$delegate.getValue();
    }
}
