/*
 * Request class whose response handler is one OutageDataProvider per repository. The provider is
 * created on the first createHandler call, through a Kotlin lazy fed by the shared
 * OutageApiFactory.
 */
package app.outage2;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import kotlin.LazyKt;

import kotlin.Lazy;

import network.ResponseListener;

public final class OutageRepository extends ApiRequest {
    public final Lazy apiLazy = LazyKt.lazy(OutageApiFactory.INSTANCE);

    public OutageRepository(ResponseListener responseListener) {
        super(responseListener);
    }

    @Override
    public ApiResponseParser createHandler() {
        // Later calls return the same provider; lazy's default mode synchronizes the first
        // creation across threads.
        return (ApiResponseParser) this.apiLazy.getValue();
    }
}
