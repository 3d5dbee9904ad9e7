package app.smarthome;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import checks.Checks;

import lazy.Lazy;

import network.ResponseListener;

import factory.LazyFactory;

public final class ParserHolder extends ApiRequest {
    public final Lazy parser = LazyFactory.create(ParserFactory.INSTANCE);

    public ParserHolder(ResponseListener callback) {
        super(callback);
        Checks.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ApiResponseParser createHandler() {
        // The parser is built on first use and shared by every handler this holder returns.
        return (ApiResponseParser) parser.getValue();
    }
}
