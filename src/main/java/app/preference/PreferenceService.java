/*
 * Turns raw responses from the preference endpoints into ApiResult values, choosing a parser by
 * request tag. GET_PREFERENCE and UPDATE_PREFERENCE go through parseResponse2, which unwraps the
 * Content of a successful envelope for the matching bound parser. GET_TIMEZONES goes through the
 * inherited parseResponse, and an unknown tag gives buildError.
 */
package app.preference;

import android.support.v4.media.TextHelpers;

import org.json.JSONObject;

import app.network.ApiResponseParser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

public final class PreferenceService extends ApiResponseParser {
    @Override
    public ApiResult<Object> parse(String apiResponse, String requestTag, int statusCode) {
        // switches on the hash code of requestTag
        switch (TextHelpers.tagHashCode(apiResponse, "apiResponse", requestTag, "requestTag")) {
            case -633787887:
                // Each case re-checks the tag with equals, since different strings can share a
                // hash code.
                if (requestTag.equals("UPDATE_PREFERENCE")) {
                    return parseResponse2(apiResponse, statusCode, new UpdatePreferenceResponseParser(this));
                }
                break;
            case 1699072433:
                if (requestTag.equals("GET_TIMEZONES")) {
                    return parseResponse(apiResponse, statusCode, new TimeZoneResponseParser(this));
                }
                break;
            case 2061692292:
                if (requestTag.equals("GET_PREFERENCE")) {
                    return parseResponse2(apiResponse, statusCode, new PreferenceResponseParser(this));
                }
                break;
            default:
                break;
        }
        return buildError(statusCode, apiResponse);
    }

    /**
     * Success needs both a 2xx HTTP status and a 2xx StatusCode in the body, and a missing
     * StatusCode reads as 0 and so fails. For {"StatusCode":200,"Content":{...}} the parser gets
     * the Content text, or "{}" when Content is absent.
     */
    public final <T> ApiResult<T> parseResponse2(String apiResponse, int status, Function1<? super String, ? extends ApiResult<? extends T>> parser) {
        if (200 <= status && status < 300) {
            try {
                JSONObject responseJson = new JSONObject(apiResponse);
                int status2 = responseJson.optInt("StatusCode");
                boolean statusCode = 200 <= status2 && status2 < 300;
                if (statusCode) {
                    String contentString = responseJson.has("Content") ? new JSONObject(apiResponse).optString("Content") : "{}";
                    Intrinsics.checkNotNullExpressionValue(contentString, "if (responseJSON.has(\"Co…ring(\"Content\") else \"{}\"");
                    return (ApiResult<T>) parser.invoke(contentString);
                }
                // The failure text is Error.Message, or the top-level Message when there is no
                // Error object; optString gives "" when the chosen key is missing.
                JSONObject error = responseJson.optJSONObject("Error");
                String message = error != null ? error.optString("Message") : null;
                String message2 = message == null ? responseJson.optString("Message") : message;
                Intrinsics.checkNotNullExpressionValue(message2, "error?.optString(\"Messag…JSON.optString(\"Message\")");
                return new ApiResult.Failure(message2);
            } catch (Exception e) {
                // A body that is not JSON, or a parser that throws, ends as a generic failure.
                return new ApiResult.Failure("Some Error Occurred");
            }
        } else {
            // Non-2xx responses use the same message lookup, with the same generic text when the
            // body does not parse.
            try {
                JSONObject responseJson2 = new JSONObject(apiResponse);
                JSONObject error2 = responseJson2.optJSONObject("Error");
                String message3 = error2 != null ? error2.optString("Message") : null;
                if (message3 == null) {
                    message3 = responseJson2.optString("Message");
                }
                Intrinsics.checkNotNullExpressionValue(message3, "error?.optString(\"Messag…JSON.optString(\"Message\")");
                return new ApiResult.Failure(message3);
            } catch (Exception e2) {
                return new ApiResult.Failure("Some Error Occurred");
            }
        }
    }
}
