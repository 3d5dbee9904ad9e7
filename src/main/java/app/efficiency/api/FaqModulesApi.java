package app.efficiency.api;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import checks.Intrinsics;

import lazy.Lazy;

import lazyinit.LazyFactory;

import network.ResponseListener;

public final class FaqModulesApi extends ApiRequest {
    public final Lazy parser;

    public FaqModulesApi(ResponseListener callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The parser is built on the first createParser call and reused for later calls on this
        // request.
        this.parser = LazyFactory.create(ModulesParserFactory.INSTANCE);
    }

    @Override
    public ApiResponseParser createParser() {
        return (ApiResponseParser) this.parser.getValue();
    }
}
