/*
 * An ApiRequest whose response handler is a RegistrationResponseParser built by
 * RegistrationApiFactory on the first createHandler call; the lazy returns that same instance on
 * every later call.
 */
package registration;

import api.request.ApiRequest;
import app.network.ApiResponseParser;

import kotlin.Lazy;

import network.ResponseListener;

import kotlin.LazyKt;

public final class RegistrationApiClient extends ApiRequest {
    public final Lazy client5 = LazyKt.lazy(RegistrationApiFactory.INSTANCE);

    public RegistrationApiClient(ResponseListener responseListener) {
        super(responseListener);
    }

    @Override // api.request.ApiRequest
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.client5.getValue();
    }
}
