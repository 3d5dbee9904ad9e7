package app.efficiency.api;

import app.network.ApiResponseParser;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.LazyKt;

import network.ResponseListener;

public final class AppDataApi extends api.request.ApiRequest {
    public final Lazy parser;

    public AppDataApi(ResponseListener responseListener) {
        super(responseListener);
        Intrinsics.checkNotNullParameter(responseListener, "callback");
        // The parser is built by FaqParserFactory on the first createParser call and then reused.
        this.parser = LazyKt.lazy(FaqParserFactory.INSTANCE);
    }

    @Override
    public ApiResponseParser createParser() {
        return (ApiResponseParser) this.parser.getValue();
    }
}
