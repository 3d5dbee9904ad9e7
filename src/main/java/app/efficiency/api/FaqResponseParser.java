/*
 * Chooses how to parse a reply by its request tag. GET_FAQ_MODULES goes to ModulesParser and
 * GET_FAQ to FaqDataParser, each run through parseDataResponse with the status code. Any other tag
 * returns a Failure with an empty message.
 */
package app.efficiency.api;

import app.network.ApiResponseParser;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

public final class FaqResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parse(String apiResponse, String requestTag, int statusCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        return Intrinsics.areEqual(requestTag, "GET_FAQ_MODULES") ? parseDataResponse(apiResponse, statusCode, new ModulesParser(this)) : Intrinsics.areEqual(requestTag, "GET_FAQ") ? parseDataResponse(apiResponse, statusCode, new FaqDataParser(this)) : new ApiResult.Failure("");
    }
}
