package app.electricvehicle;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import lk.d_2;

import network.ResponseListener;

public final class ElectricVehicleModule extends ApiRequest {
    public final d_2 api$delegate;

    /**
     * The parser is created lazily through the delegate, so createHandler returns the same
     * ElectricVehicleApi on every call.
     */
    public ElectricVehicleModule(ResponseListener callback) {
        super(callback);
        w2.d_2.o(callback, "callback");
        this.api$delegate = q5.a_2.y(ElectricVehicleApiFactory.INSTANCE);
    }

    @Override // api.request.ApiRequest
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.api$delegate.getValue();
    }
}
