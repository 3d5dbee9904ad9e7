/*
 * Turns a raw response into an ApiResult by matching the tag the request was sent with. Most tags
 * pass the text and network code to parseDataResponse along with a tag-specific parser, and
 * unmatched tags become an error from buildError.
 */
package app.account.api;

import app.network.ApiResponseParser;

import result.ApiResult;

public final class AccountResponseParser extends ApiResponseParser {

    @Override public ApiResult<Object> parseByRequestTag(String apiResponse,
        String requestTag, int networkCode) {
        // Tags must match character for character, including the mixed case of
        // UPDATE_BIllING_ADDRESS_TAG. A null tag makes the String switch throw
        // NullPointerException.
        switch (requestTag) {
            case "LOAD_CUSTOMER_INFO_TAG":
                return parseDataResponse(apiResponse, networkCode, new MyProfileParser(this));
            case "UPDATE_BIllING_ADDRESS_TAG":
            case "DELETE_ACCOUNT_INFO_TAG":
            case "UPDATE_USER_PROFILE_TAG":
                return parseDataResponse(apiResponse, networkCode, new ResponseParser(this));
            case "GET_MAILING_ADDRESS":
                // The raw text is returned as a success with no parser, and networkCode is not
                // consulted.
                return new ApiResult.Success(apiResponse);
            case "GET_ACCOUNT_SETTING_INFO":
                return parseDataResponse(apiResponse, networkCode, new AccountSettingParser(this));
            case "UPDATE_NOTIFICATION_TAG":
            case "LOAD_ADDRESS_PROFILE":
                return parseDataResponse(apiResponse, networkCode, new AddressProfileParser(this));
            case "GET_TEMPLATE_ID_MY_HOME_TAG":
                return parseDataResponse(apiResponse, networkCode, new TemplateIdParser(this));
        }
        return buildError(networkCode, apiResponse);
    }
}
