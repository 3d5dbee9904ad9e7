/*
 * A request object that supplies the smart-home response parser, creating it on first use.
 */
package app.smarthome;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import network.ResponseListener;

import kotlin.LazyKt;

public final class ParserHolder extends ApiRequest {
    /**
     * On the first getValue this runs ParserFactory once. Every later call, including each
     * createHandler, returns that same instance.
     */
    public final Lazy parser = LazyKt.lazy(ParserFactory.INSTANCE);

    public ParserHolder(ResponseListener callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) parser.getValue();
    }
}
