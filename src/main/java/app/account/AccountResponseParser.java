/*
 * Routes each raw API response to a parsing function chosen by its request tag. The body and
 * status code go through parseResponse together with a function-reference object bound to this
 * parser. Two tags skip parsing and return the raw body, and unknown tags fall through to
 * buildError.
 */
package app.account;

import result.ApiResult;

import app.network.ApiResponseParser;

public final class AccountResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parse(String apiResponse, String requestTag, int code) {
        // A null requestTag makes the string switch throw a NullPointerException instead of
        // reaching buildError.
        switch (requestTag) {
            case "LINK_ACCOUNT":
            case "DELETE_ACCOUNT":
                return parseResponse(apiResponse, code, new ResponseParser(this));

            case "GET_ACCOUNT_BY_ID":
                return parseResponse(apiResponse, code, new AccountOverviewParser(this));

            case "POST_NICK_NAME":
                return parseResponse(apiResponse, code, new NickNameParser(this));

            case "PUT_DEFAULT_SERVICE_ADDRESS":
                return parseResponse(apiResponse, code, new DefaultAccountParser(this));

            case "GET_SERVICE_ADDRESS_BY_USER_ID":
                return parseResponse(apiResponse, code, new ServiceAddressesParser(this));

            case "PUT_MAILING_ADDRESS":
                return parseResponse(apiResponse, code, new MailingAddressParser(this));

            case "GET_STATE_LIST_FOR_MAILING":
                return parseResponse(apiResponse, code, new StateListParser(this));

            case "VALIDATE_ADDRESS_DQM_NEW":
                return parseResponse(apiResponse, code, new ValidateAddressParser(this));

            case "VALIDATE_MAILING_ADDRESS":
            // These return the body unchanged as a success, and the status code is not checked on
            // this path.
            case "SET_MAILING_ADDRESS_SAP":
                return new ApiResult.Success<>(apiResponse);
        }

        return buildError(code,apiResponse);
    }
}
