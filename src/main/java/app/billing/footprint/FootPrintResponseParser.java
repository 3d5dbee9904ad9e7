/*
 * Chooses the JSON parser for a footprint response by request tag and passes it to
 * parseDataResponse, together with the response text and status code; each parser gets this
 * instance as its receiver.
 */
package app.billing.footprint;

import app.network.ApiResponseParser;

import result.ApiResult;

public final  class FootPrintResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
       kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
       kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        if (kotlin.jvm.internal.Intrinsics.areEqual(requestTag, "GET_FOOTPRINT")) {
            return parseDataResponse(apiResponse, statusCode, new FootPrintParser(this));
        }
        if (kotlin.jvm.internal.Intrinsics.areEqual(requestTag, "SEARCH_FOOTPRINT")) {
            return parseDataResponse(apiResponse, statusCode, new SearchFootPrintParser(this));
        }
        // Any other tag yields a failure with an empty message.
        return new ApiResult.Failure("");
    }
}
