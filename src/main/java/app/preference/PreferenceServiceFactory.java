/*
 * Request type whose response handler is a PreferenceService, created through
 * PreferenceServiceInitializer on the first createHandler call and returned again on each later
 * call for this request.
 */
package app.preference;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import network.ResponseListener;

public final class PreferenceServiceFactory extends ApiRequest {
    public final Lazy service;

    public PreferenceServiceFactory(ResponseListener callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.service = LazyKt.lazy(PreferenceServiceInitializer.INSTANCE);
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.service.getValue();
    }
}
