/*
 * Routes each API response to a parsing function chosen by its request tag. Six tags go through
 * parseDataResponse and three through parseResponse, both inherited from ApiResponseParser, each
 * with a new function object bound to this parser. Any other tag yields buildError with the HTTP
 * status code and the raw body.
 */
package service.provider;

import result.ApiResult;

import app.network.ApiResponseParser;

public final class ServiceResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseByTag(String apiResponse, String requestTag, int httpStatusCode) {
        // Tags match exactly and case-sensitively, and a null requestTag makes the String switch
        // throw NullPointerException.
        switch (requestTag) {
            case "DELETE_SAVED_FORMS_TAG":
                return parseDataResponse(apiResponse, httpStatusCode, new ParseDeleteFormData(this));
            case "GET_CONNECT_ME_TOPIC":
                return parseDataResponse(apiResponse, httpStatusCode, new ParseConnectMeTopics(this));
            case "GET_SERVICE_TOPIC":
                return parseDataResponse(apiResponse, httpStatusCode, new ParseServiceTopics(this));
            case "CHECK_IF_SAVED_FORM_EXIST":
                return parseResponse(apiResponse, httpStatusCode, new ParseResponseWithSuccessFailed(this));
            case "PRELOGIN_SERVICE_SAVED_FORMS":
                return parseDataResponse(apiResponse, httpStatusCode, new ParsePreLoginForm(this));
            case "SERVICE_GET_SAVED_FORM_TAG":
                return parseDataResponse(apiResponse, httpStatusCode, new ParseSavedFormData(this));
            case "SERVICE_TRCKING_TAG":
                return parseResponse(apiResponse, httpStatusCode, new ParseTrackingData(this));
            case "SERVICE_TRACKING_DETAILS_TAG":
                return parseResponse(apiResponse, httpStatusCode, new ParseTrackingDetailData(this));
            case "TRACK_REQUEST_COMMENT_BODY":
                return parseDataResponse(apiResponse, httpStatusCode, new ParseCommentBody(this));
            // A body under an unknown tag is never parsed; the response goes straight to an error
            // result.
            default:
                return buildError(httpStatusCode, apiResponse);
        }
    }
}
