/*
 * Chooses how to read an API response from the tag of the request that produced it. Most tags pair
 * a per-endpoint parser, built with this object as receiver, with the base class's
 * parseDataResponse or parseStatusCodeResponse. "SET_BEHAVIOUR_TAG" succeeds without reading the
 * body, "UPDATE_SAP_PRIMARY_EMAIL_TAG" is checked inline, and unknown tags go to buildError with
 * the status code.
 */
package app.sap.api;

import app.network.ApiResponseParser;

import result.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagResponseParser extends ApiResponseParser {
  @Override
  public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int statusCode) throws JSONException {
    // requestTag must not be null, since a switch on a null String throws NullPointerException.
    switch (requestTag) {
      case "LOGOUT_TAG":
        return parseDataResponse(apiResponse, statusCode, new LogoutParser(this));

      case "TAG_FORGET_ME":
        return parseDataResponse(apiResponse, statusCode, new ForgetMeParser(this));
      case "SET_RATING_TAG":
      case "GET_RATING_TAG":
        return parseDataResponse(apiResponse, statusCode, new RatingPopUpParser(this));
      case "SET_PASSWORD_TAG":
        return parseStatusCodeResponse(apiResponse, statusCode, new PasswordResponseParser(this));
      case "SET_BEHAVIOUR_TAG":
        // Body and status code are both ignored for this tag.
        return new ApiResult.Success("Success");
      case "USERNAME_AVAILABLE_TAG":
      case "UPDATE_PRIMARY_EMAIL_TAG":
      case "UPDATE_SECURITY_QUESTION_TAG":
      case "SET_PHONE_EMAIL_TAG":
      case "SET_NAME_TAG":
      case "SET_USERNAME_TAG":
        return parseDataResponse(apiResponse, statusCode, new SuccessFailureParser(this));
      case "GET_MAIL_COUNT_TAG":
        return parseDataResponse(apiResponse, statusCode, new MailCountParser(this));
      case "UPDATE_SAP_PRIMARY_EMAIL_TAG":
        // Unlike the parser classes, a malformed body here throws JSONException out of
        // parseResponse instead of becoming a failure.
        JSONObject requestObject = new JSONObject(apiResponse);
        // Success needs both the outer "status_code" and the nested status code to be 200; for
        // example, outer 200 with inner 500 gives Failure, and a Success carries the raw body.
        if (requestObject.optInt("status_code") == 200) {
          JSONObject result = requestObject.optJSONObject("result");
          // A 200 body without a "result" object, or without a "status" inside it, is reported
          // as a Failure.
          JSONObject spStatusObj = result == null ? null : result.optJSONObject("status");
          if (spStatusObj != null && spStatusObj.has("code")) {
            if (spStatusObj.optInt("code") == 200) {
              return new ApiResult.Success(apiResponse);
            } else {
              return new ApiResult.Failure("Some Error Occurred");
            }
          } else {
            return new ApiResult.Failure("Some Error Occurred");
          }
        } else {
          return new ApiResult.Failure("Some Error Occurred");
        }
      case "GET_USER_DETAIL_BY_ID_TAG":
        return parseDataResponse(apiResponse, statusCode, new MyProfileParser(this));
      case "TAG_PERSONAL_INFO":
        return parseDataResponse(apiResponse, statusCode, new PersonalInfoParser(this));
      case "ADD_NEW_ACCOUNT_URL":
        return parseStatusCodeResponse(apiResponse, statusCode, new AddAccountParser(this));
      default:
        // Any tag not listed above, including a misspelled one, ends up here.
        return buildError(statusCode, apiResponse);
    }
  }
}
