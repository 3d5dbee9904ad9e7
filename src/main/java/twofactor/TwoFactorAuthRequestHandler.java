/*
 * A two-factor API request that supplies one TwoFactorAuthParser, built lazily by
 * TwoFactorParserProvider on the first createHandler call and reused afterwards.
 */
package twofactor;

import network.ResponseListener;

import kotlin.LazyKt;

import kotlin.Lazy;

import app.network.ApiResponseParser;

import api.request.ApiRequest;

public final class TwoFactorAuthRequestHandler extends ApiRequest {
    public final Lazy parser = LazyKt.lazy(TwoFactorParserProvider.INSTANCE);

    public TwoFactorAuthRequestHandler(ResponseListener callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.parser.getValue();
    }
}
