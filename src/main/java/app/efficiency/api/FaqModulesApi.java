/*
 * Request object built like AppDataApi, but its lazily built, reused parser is a FaqResponseParser
 * from ModulesParserFactory, which routes replies by tag; it adds no request methods of its own.
 */
package app.efficiency.api;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.LazyKt;

import network.ResponseListener;

public final class FaqModulesApi extends ApiRequest {
    public final Lazy parser;

    public FaqModulesApi(ResponseListener callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.parser = LazyKt.lazy(ModulesParserFactory.INSTANCE);
    }

    @Override
    public ApiResponseParser createParser() {
        return (ApiResponseParser) this.parser.getValue();
    }
}
