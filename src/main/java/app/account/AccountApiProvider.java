/*
 * Hands the base request class an AccountResponseParser that is created on the first createHandler
 * call and reused for every later call on this provider.
 */
package app.account;

import api.request.ApiRequest;

import kotlin.Lazy;
import kotlin.LazyKt;
import network.ResponseListener;

import app.network.ApiResponseParser;

import kotlin.jvm.internal.Intrinsics;
public final class AccountApiProvider extends ApiRequest {
    public final Lazy parser;

    public AccountApiProvider(ResponseListener callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Kotlin's default lazy is synchronized, so threads racing on the first call still get a
        // single parser.
        this.parser = LazyKt.lazy(ParserFactory.INSTANCE);
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser)this.parser.getValue();
    }
}
