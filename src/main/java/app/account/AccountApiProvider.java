package app.account;

import api.request.ApiRequest;

import lazy.Lazy;

import lazyinit.LazyFactory;

import network.ResponseListener;

import app.network.ApiResponseParser;

import runtime.Intrinsics;

/**
 * Request class whose response parser is created lazily on first use and reused after that.
 */
public final class AccountApiProvider extends ApiRequest {
    public final Lazy parser;

    public AccountApiProvider(ResponseListener callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Parser creation is deferred until createHandler is first called.
        this.parser = LazyFactory.create(ParserFactory.INSTANCE);
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser)this.parser.getValue();
    }
}
