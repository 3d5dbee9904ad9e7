/*
 * A request class whose createHandler returns one ServiceResponseParser per provider. LazyKt.lazy
 * creates it through DefaultParserFactory on the first call, and later calls reuse it.
 */
package service.provider;

import api.request.ApiRequest;

import kotlin.Lazy;

import kotlin.LazyKt;

import network.ResponseListener;

import app.network.ApiResponseParser;

public final class ServiceDataProvider extends ApiRequest {
    public final Lazy<ApiResponseParser> parserLazy = LazyKt.lazy(DefaultParserFactory.INSTANCE);

    public ServiceDataProvider(ResponseListener callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser createHandler() {
        return parserLazy.getValue();
    }
}
