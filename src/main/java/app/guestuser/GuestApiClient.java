package app.guestuser;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import lk.d_2;

import network.ResponseListener;

public final class GuestApiClient extends ApiRequest {
    /**
     * The router is created lazily through GuestApiFactory and reused by later createHandler
     * calls.
     */
    public final d_2 api = q5.a_2.y(GuestApiFactory.INSTANCE);

    public GuestApiClient(ResponseListener callback) {
        super(callback);
        w2.d_2.o(callback, "callback");
    }

    @Override
    public ApiResponseParser createHandler() {
        // Returns the same lazily built router instance every time.
        return (ApiResponseParser) api.getValue();
    }
}
