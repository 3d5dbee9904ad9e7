/*
 * Connects guest-user requests to their response parser. The first createHandler call builds a
 * GuestRequestRouter through GuestApiFactory, and the Lazy returns that same router on every later
 * call for this client.
 */
package app.guestuser;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import kotlin.Lazy;

import network.ResponseListener;

public final class GuestApiClient extends ApiRequest {
    public final Lazy api = kotlin.LazyKt.lazy(GuestApiFactory.INSTANCE);

    public GuestApiClient(ResponseListener callback) {
        super(callback);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) api.getValue();
    }
}
