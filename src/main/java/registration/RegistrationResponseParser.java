/*
 * Dispatches raw responses by request tag. The registration-submit and registration-form tags go
 * to the inherited parseResponse overload with a parser function bound to this instance. The
 * user-validation tag is parsed inline into a CustomerInfo. Every other tag goes to buildError.
 */
package registration;

import android.support.v4.media.TextHelpers;
import android.util.Log;

import app.model2.CustomerInfo;
import app.network.ApiResponseParser;
import app.util.UiUtilsKt;

import result.ApiResult;

import org.json.JSONObject;

public final class RegistrationResponseParser extends ApiResponseParser {

    @Override // app.network.ApiResponseParser
    public ApiResult<Object> parseResponse(String response, String str, int i) {
        // The hash from tagHashCode only preselects a branch; each branch still checks the tag
        // with equals, and a mismatch falls through to buildError.
        int hashCode = TextHelpers.tagHashCode(response, "apiResponse", str, "requestTag");
        if (hashCode != 130110401) {
            if (hashCode != 1430125090) {
                if (hashCode == 2039940925 && str.equals("SET_CUSTOMER_REGISTRATION")) {
                    return parseResponse(response, i, new RegisterUserAccountParser(this));
                }
            } else if (str.equals("VALIDATE_USER_ACCOUNT")) {
                CustomerInfo customerInfo = null;
                try {
                    // Here the status, message and data sit under a "result" object. If that
                    // object is missing, the null dereference is caught and returned as a Failure
                    // with a generic text.
                    JSONObject optJSONObject = new JSONObject(response).optJSONObject("result");
                    if (UiUtilsKt.parseIntOr(optJSONObject.optString("Status"), 0) != 1) {
                        String optString = optJSONObject.optString("Message");
                        return new ApiResult.Failure(optString);
                    }
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject("Data");
                    customerInfo = CustomerInfo.fromJson(optJSONObject2 == null ? new JSONObject() : optJSONObject2);
                } catch (Exception e) {
                    return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
                }
                Log.e("dat-> ", customerInfo.firstName + " " + customerInfo.lastName);
                return new ApiResult.Success<>(customerInfo);
            }
        } else if (str.equals("GET_REGISTRATION_FORM")) {
            return parseResponse(response, i, new RegistrationFormParser(this));
        }
        return buildError(i, response);
    }

    public final void logLongMessage(String str) {
        // Text over 4000 characters is logged as one 4000-character piece, and the rest is handled
        // by recursion: 9500 characters log as 4000, 4000 and 1500.
        if (str.length() > 4000) {
            String substring = str.substring(0, 4000);
            Log.e("TAG - >", substring);
            String substring2 = str.substring(4000);
            logLongMessage(substring2);
            return;
        }
        Log.e("TAG - >", str);
    }
}
