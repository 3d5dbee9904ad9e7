/*
 * Sends each raw API response to a parser chosen by its request tag and returns the parsed
 * ApiResult. Most tags hand the body, the status code and a parser object to the inherited
 * parseDataResponse. A few tags decide success from the status code alone or return the body as it
 * is, and unknown tags go to buildError. Each parser is built with this instance as its receiver,
 * which lets SmartFormTemplateParser call logLong back on it.
 */
package app.service2;

import android.util.Log;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import app.network.ApiResponseParser;

public final class ServiceResponseParser extends ApiResponseParser {

    // Logs the text in chunks of at most 4000 characters.
    public final void logLong(String text) {
        // Splits the text by recursion: a 9000-character text logs 4000 characters, then 4000,
        // then the last 1000, with one Log.e call for each.
        if (text.length() > 4000) {
            String head = text.substring(0, 4000);
            Log.e("TAG - >", head);
            String rest = text.substring(4000);
            logLong(rest);
            return;
        }
        Log.e("TAG - >", text);
    }

    @Override // app.network.ApiResponseParser
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // The switch groups tags by their String hash code, and each case still checks equals. A
        // different tag that happens to share a hash code therefore falls through to buildError
        // and never reaches the case's parser.
        switch (requestTag.hashCode()) {
            case -1148901396:
                if (requestTag.equals("VALIDATE_ATTACHMENT")) {
                    return parseDataResponse(apiResponse, statusCode, new ValidateAttachmentParser(this));
                }
                return buildError(statusCode, apiResponse);
            case -787825251:
                if (requestTag.equals("GET_TEMPLATE_RESPONSE")) {
                    return parseDataResponse(apiResponse, statusCode, new SavedTemplateParser(this));
                }
                return buildError(statusCode, apiResponse);
            case -637470654:
                if (requestTag.equals("GET_ABOUT_MY_HOME_TEMPLATE")) {
                    return parseDataResponse(apiResponse, statusCode, new SmartFormTemplateParser(this));
                }
                return buildError(statusCode, apiResponse);
            // Zip code searches and city or state searches share CityStateZipParser, just as
            // service submissions and connect-me submissions share SubmitServiceConnectMeParser.
            case -475205342:
                if (requestTag.equals("SEARCH_ZIP_CODE")) {
                    return parseDataResponse(apiResponse, statusCode, new CityStateZipParser(this));
                }
                return buildError(statusCode, apiResponse);
            case -323916642:
                if (requestTag.equals("SUBMIT_SERVICE_REQUEST")) {
                    return parseDataResponse(apiResponse, statusCode, new SubmitServiceConnectMeParser(this));
                }
                return buildError(statusCode, apiResponse);
            case -109702940:
                if (requestTag.equals("SUBMIT_CONNECT_ME_REQUEST")) {
                    return parseDataResponse(apiResponse, statusCode, new SubmitServiceConnectMeParser(this));
                }
                return buildError(statusCode, apiResponse);
            case -21367994:
                if (requestTag.equals("GET_SECONDARY_API")) {
                    // Returned as a success whatever the status code, without any call to
                    // parseDataResponse.
                    return new ApiResult.Success(apiResponse);
                }
                return buildError(statusCode, apiResponse);
            case 18266951:
                if (requestTag.equals("SUBMIT_CRM_REQUEST")) {
                    try {
                        // Only statuses 200 through 299 count as success. A 204 returns the body
                        // as a success, while a 304 or a 500 gives a fixed failure message and the
                        // body is dropped.
                        return 200 <= statusCode && statusCode < 300 ? new ApiResult.Success(apiResponse) : new ApiResult.Failure("Some Error Occurred");
                    } catch (Exception e) {
                        return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
                    }
                }
                return buildError(statusCode, apiResponse);
            case 532908035:
                if (requestTag.equals("SAVE_SERVICE_REQUEST")) {
                    return parseDataResponse(apiResponse, statusCode, new SaveServiceRequestParser(this));
                }
                return buildError(statusCode, apiResponse);
            case 563609439:
                if (requestTag.equals("SAVE_CONNECT_ME_REQUEST")) {
                    return parseDataResponse(apiResponse, statusCode, new SaveConnectMeParser(this));
                }
                return buildError(statusCode, apiResponse);
            case 700775969:
                if (requestTag.equals("UPLOAD_ATTACHMENT")) {
                    try {
                        // Uses the same status rule as the CRM submission: 200 inclusive up to 300
                        // exclusive.
                        return 200 <= statusCode && statusCode < 300 ? new ApiResult.Success(apiResponse) : new ApiResult.Failure("Some Error Occurred");
                    } catch (Exception e) {
                        return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
                    }
                }
                return buildError(statusCode, apiResponse);
            case 1497584905:
                // Child form templates use the same parser as the about-my-home template.
                if (requestTag.equals("GET_CHILD_FORM_TEMPLATE")) {
                    return parseDataResponse(apiResponse, statusCode, new SmartFormTemplateParser(this));
                }
                return buildError(statusCode, apiResponse);
            case 2006188068:
                if (requestTag.equals("SAVE_TEMPLATE_RESPONSE")) {
                    return parseDataResponse(apiResponse, statusCode, new SubmitTemplateParser(this));
                }
                return buildError(statusCode, apiResponse);
            case 2063937810:
                if (requestTag.equals("SEARCH_CITY_OR_STATE")) {
                    return parseDataResponse(apiResponse, statusCode, new CityStateZipParser(this));
                }
                return buildError(statusCode, apiResponse);
            default:
                return buildError(statusCode, apiResponse);
        }
    }
}
