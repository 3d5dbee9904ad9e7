package app.billing.footprint;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import network.ResponseListener;

public final  class FootPrintModule extends ApiRequest {
    /**
     * Created lazily, so one response parser is reused by every response this request handles.
     */
    public final lk.d_2 serviceLazy = q5.a_2.y(ServiceFactory.INSTANCE);

    public FootPrintModule(ResponseListener callback) {
        super(callback);
        w2.d_2.o(callback, "callback");
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.serviceLazy.getValue();
    }
}
