/*
 * Routes each two-factor reply to its parser by request tag. The four tags for create, get, resend
 * and verify each pass the body and page index to parseDataResponse, with a parser bound to this
 * instance. Any other tag returns buildError for that page and body, and a null tag throws
 * NullPointerException at hashCode.
 */
package twofactor;

import app.network.ApiResponseParser;

import result.ApiResult;

public final class TwoFactorAuthParser extends ApiResponseParser {

    @Override
    public ApiResult<Object> parseResponse(String apiResponse, String requestTag, int pageIndex) {
        // The hash code only narrows the case; equals then confirms the exact tag, so another tag
        // with the same hash breaks out to buildError.
        switch (requestTag.hashCode()) {
            case -1577884083:
                if (requestTag.equals("CreateUserTwoFactorAuthenticationToken")) {
                    return parseDataResponse(apiResponse, pageIndex, new CreateTwoFactorTokenParser(this));
                }
                break;
            case -1287429966:
                if (requestTag.equals("GetUserTwoFactorAuthentication")) {
                    return parseDataResponse(apiResponse, pageIndex, new GetTwoFactorAuthParser(this));
                }
                break;
            case 1040340380:
                if (requestTag.equals("ResentUserTwoFactorAuthenticationToken")) {
                    return parseDataResponse(apiResponse, pageIndex, new ResendTwoFactorTokenParser(this));
                }
                break;
            case 1352369874:
                if (requestTag.equals("VerifyUserTwoFactorAuthenticationTokenAsync")) {
                    return parseDataResponse(apiResponse, pageIndex, new VerifyTwoFactorTokenParser(this));
                }
                break;
        }
        return buildError(pageIndex, apiResponse);
    }
}
