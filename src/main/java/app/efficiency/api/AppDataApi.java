package app.efficiency.api;

import app.network.ApiResponseParser;

import checks.Intrinsics;

import lazy.Lazy;

import lazyinit.LazyFactory;

import network.ResponseListener;

public final class AppDataApi extends api.request.ApiRequest {
    public final Lazy parser;

    public AppDataApi(ResponseListener responseListener) {
        super(responseListener);
        Intrinsics.checkNotNullParameter(responseListener, "callback");
        // The parser is built by FaqParserFactory on the first createParser call and then reused.
        this.parser = LazyFactory.create(FaqParserFactory.INSTANCE);
    }

    @Override
    public ApiResponseParser createParser() {
        return (ApiResponseParser) this.parser.getValue();
    }
}
