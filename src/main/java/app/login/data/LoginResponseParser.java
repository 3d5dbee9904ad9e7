/*
 * Chooses how to parse a network reply by its request tag. Five tags pass the body and status to
 * the inherited parseDataResponse, together with a function object bound to this parser. The
 * IPIFY_TAG reply is read here and also stored on GlobalAccess. Unknown tags go to buildError.
 */
package app.login.data;

import com.pelnelio.scm.application.GlobalAccess;

import org.json.JSONObject;

import app.network.ApiResponseParser;
import result.ApiResult;

public final class LoginResponseParser extends ApiResponseParser {
    @Override
    public ApiResult<Object> parseResponse(String str, String str2, int i2) {
        // Cases are picked by the tag's hash and confirmed with equals, so a different tag sharing
        // a hash breaks out to buildError.
        switch (str2.hashCode()) {
            case -368736848:
                if (!str2.equals("USERLOGIN_GETID")) {
                    break;
                }
                return parseDataResponse(str, i2, new TokenFunction(this));
            case -130205442:
                if (!str2.equals("GET_MAINTAINANCE_TAG")) {
                    break;
                }
                return parseDataResponse(str, i2, new MaintainanceFunction(this));
            case 933269657:
                if (!str2.equals("LOGIN_AUTH_TAG")) {
                    break;
                }
                return parseDataResponse(str, i2, new LoginFunction(this));
            case 1133571466:
                if (!str2.equals("SUPPORTED_LANGUAGES")) {
                    break;
                }
                return parseDataResponse(str, i2, new SupportedLanguagesFunction(this));
            case 1134379732:
                if (!str2.equals("GET_ACCOUNT_ADDRESS_TAG")) {
                    break;
                }
                return parseDataResponse(str, i2, new AccountAddressFunction(this));
            case 1343122576: {
                if (!str2.equals("IPIFY_TAG")) {
                    break;
                }
                ApiResult.Success success;
                // Only statuses 200 to 299 are read; for example, 299 is parsed and 300 is not.
                if (200 <= i2 && i2 < 300) {
                    try {
                        String optString = new JSONObject(str).optString("ip");
                        GlobalAccess globalAccess = GlobalAccess.instance;
                        if (globalAccess != null) {
                            // The value is kept on the global instance only when that instance
                            // exists, but Success is returned either way.
                            globalAccess.ipAddress = optString;
                        }
                        success = new ApiResult.Success<>(optString);
                    } catch (Exception unused) {
                        // An unparseable body and a non-2xx status both give Success with an empty
                        // string, so callers never see a Failure for this tag.
                        success = new ApiResult.Success<>("");
                    }
                } else {
                    success = new ApiResult.Success<>("");
                }
                return success;
            }
            default:
                break;
        }
        return buildError(i2, str);
    }
}
