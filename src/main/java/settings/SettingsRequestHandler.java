/*
 * Settings API request whose response parser is created on the first createHandler call and then
 * reused for every later call on the same request object.
 */
package settings;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import network.ResponseListener;

public final class SettingsRequestHandler extends ApiRequest {

    /**
     * LazyKt.lazy synchronizes the first initialization by default, so concurrent first calls
     * still share one parser.
     */
    public final Lazy delegate = LazyKt.lazy(ResponseParserFactory.INSTANCE);

    public SettingsRequestHandler(ResponseListener callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) delegate.getValue();
    }
}
