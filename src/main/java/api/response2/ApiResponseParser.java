/*
 * Routes a raw response body to the handler for its request tag. Most tags delegate to
 * parseDataResponse along with a handler instance, whose invoke turns data JSON into an ApiResult.
 * MOBILE_VALIDATION_TAG instead unpacks the envelope here before calling ValidationHandler.
 * Unknown tags go straight to buildError with the status code and raw body.
 */
package api.response2;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

/**
 * Parses API responses based on the provided tag.
 **/
public final class ApiResponseParser extends app.network.ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // Matching is exact and case-sensitive on the tag string; a null tag makes the switch
        // throw NullPointerException.
        switch (requestTag) {
            case "GET_MAINTENANCE_TAG":
                return parseDataResponse(apiResponse, statusCode, new MaintenanceHandler(this));

            case "GET_HIDE_SHOW_TAG":
                return parseDataResponse(apiResponse, statusCode, new HideShowHandler(this));

            case "GET_ALL_URL_TAG":
                return parseDataResponse(apiResponse, statusCode, new AllUrlHandler(this));

            case "MOBILE_VALIDATION_TAG": {
                Function1<String, ApiResult<?>> handler = new ValidationHandler(this);
                ApiResult errorResponse;
                // Only 2xx codes are parsed; for example 204 passes, while 304 or 500 go straight
                // to buildError with that code.
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject resultJson = responseJSON.optJSONObject("result");
                        if (resultJson == null) {
                            // A missing or non-object result becomes an empty object, whose Status
                            // reads as 0, so it falls into the error branch below.
                            resultJson = new JSONObject();
                        }
                        JSONObject statusJson = responseJSON.optJSONObject("Status");
                        // Status is read from inside the result object, whereas the error code
                        // further down comes from a top-level Status object.
                        if (resultJson.optInt("Status") == 1) {
                            // Given a result of {"Status":1,"Data":...}, the Data value, read as a
                            // string, is what ValidationHandler parses.
                            if (resultJson.has("Data")) {
                                String dataJson = resultJson.optString("Data");
                                errorResponse = handler.invoke(dataJson);
                            } else if (responseJSON.has("result")) {
                                String responseStatus = responseJSON.optString("responsestatus");
                                // The check ignores case; when it matches, the whole result value
                                // is read again as text and passed to the handler.
                                if (StringsKt.equals(responseStatus, "1", true)) {
                                    String responseString = new JSONObject(apiResponse).optString("result");
                                    errorResponse = handler.invoke(responseString);
                                } else {
                                    JSONObject resultObject = responseJSON.optJSONObject("result");
                                    String message = resultObject != null ? resultObject.optString("Message") : null;
                                    // If the result has no Message, the error carries the fixed
                                    // default text and code 0.
                                    errorResponse = buildError(0, message != null ? message : "Some Error Occurred");
                                }
                            } else {
                                errorResponse = handler.invoke("{}");
                            }
                        } else {
                            // The code defaults to 0 when the top-level Status object is absent;
                            // the raw body becomes the error text.
                            int code = statusJson != null ? statusJson.optInt("code") : 0;
                            errorResponse = buildError(code, apiResponse);
                        }
                    } catch (Exception e) {
                        // Invalid JSON in the body lands here, and the error reports the HTTP
                        // status code instead.
                        errorResponse = buildError(statusCode, apiResponse);
                    }
                } else {
                    errorResponse = buildError(statusCode, apiResponse);
                }
                return errorResponse;
            }

            case "GET_MASTER_URL_TAG":
                return parseDataResponse(apiResponse, statusCode, new MasterDataHandler(this));

            case "GET_MULTILINGUAL_TAG":
                return parseDataResponse(apiResponse, statusCode, new MultilingualHandler(this));

            case "USERLOGIN_GETID":
                return parseDataResponse(apiResponse, statusCode, new TokenHandler(this));

            default:
                // Unrecognized tags are not parsed at all.
                return buildError(statusCode, apiResponse);
        }
    }
}
