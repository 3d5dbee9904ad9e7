/*
 * Builds an API request whose response handler is a FootPrintResponseParser, created by
 * ServiceFactory on the first createHandler call and then reused for this request.
 */
package app.billing.footprint;

import api.request.ApiRequest;

import app.network.ApiResponseParser;

import network.ResponseListener;

public final  class FootPrintModule extends ApiRequest {
    public final kotlin.Lazy serviceLazy = kotlin.LazyKt.lazy(ServiceFactory.INSTANCE);

    public FootPrintModule(ResponseListener callback) {
        super(callback);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) this.serviceLazy.getValue();
    }
}
