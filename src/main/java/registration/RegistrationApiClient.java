package registration;

import api.request.ApiRequest;
import app.network.ApiResponseParser;

import lazy.LazyValue;

import network.ResponseListener;

import lazyinit.LazyFactory;

/**
 * Request client whose responses go through RegistrationResponseParser.
 */
public final class RegistrationApiClient extends ApiRequest {
    /**
     * The parser is created on first use and reused for the life of this client.
     */
    public final LazyValue client5 = LazyFactory.create(RegistrationApiFactory.INSTANCE);

    public RegistrationApiClient(ResponseListener responseListener) {
        super(responseListener);
    }

    @Override // api.request.ApiRequest
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.client5.getValue();
    }
}
