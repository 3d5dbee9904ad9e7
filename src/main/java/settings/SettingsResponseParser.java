/*
 * Routes a settings API response by request tag: GET_SETTINGS_TAG goes to parseDataResponse with
 * ParseSettingsFunction, SAVE_SETTINGS_TAG goes to parseDataResponse with
 * ParseSaveSettingsFunction, and any other tag goes to buildError with the status code and raw
 * response.
 */
package settings;

import app.network.ApiResponseParser;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

public final class SettingsResponseParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseByRequestTag(String apiResponse, String requestTag, int statusCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // areEqual compares with equals, so a tag must match exactly, including case, or the
        // response falls through to buildError.
        if (Intrinsics.areEqual(requestTag, "GET_SETTINGS_TAG")) {
            return parseDataResponse(apiResponse, statusCode, new ParseSettingsFunction(this));
        } else if (Intrinsics.areEqual(requestTag, "SAVE_SETTINGS_TAG")) {
            return parseDataResponse(apiResponse, statusCode, new ParseSaveSettingsFunction(this));
        }
        return buildError(statusCode, apiResponse);
    }
}
