/*
 * Handles an auto-pay enrollment response that can be either a JSON array or a single object,
 * reading STATUS and Message into an ErrorInfo. A STATUS of 1 returns Success with that ErrorInfo,
 * and any other value returns Failure carrying the message. Inputs that are neither an array nor
 * an object, an empty array, and parse errors each yield a failure.
 */
package app.billing2;

import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.billing.ErrorInfo;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class EnrollAutoPayParser extends FunctionReferenceImpl implements Function1 {
    public EnrollAutoPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseEnrollAutoPay", "parseEnrollAutoPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        ApiResult result;
        String p0 = (String) obj;
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // nextValue reads only the first JSON value to pick a branch. The matching constructor
            // then parses the whole text again.
            Object nextValue = new JSONTokener(p0).nextValue();
            if (nextValue instanceof JSONArray) {
                JSONArray jsonArray = new JSONArray(p0);
                if (jsonArray.length() > 0) {
                    // Only the first element counts. If it is not an object, firstObject is null
                    // and the next line throws, which the catch turns into the parse failure.
                    JSONObject firstObject = jsonArray.optJSONObject(0);
                    ErrorInfo errorInfo = new ErrorInfo();
                    // optInt returns 0 when STATUS is missing or not numeric, which leads to
                    // Failure. For example, [{"STATUS":1,"Message":"ok"}] gives Success with code
                    // 1 and message "ok".
                    errorInfo.code = firstObject.optInt("STATUS");
                    String message = firstObject.optString("Message");
                    errorInfo.message = message;
                    String email = firstObject.optString("Email");
                    String fullName = firstObject.optString("Fullname");
                    firstObject.optBoolean("IsEnrolled");
                    if (errorInfo.code == 1) {
                        result = new ApiResult.Success(errorInfo);
                    } else {
                        result = new ApiResult.Failure(errorInfo.message);
                    }
                } else {
                    result = new ApiResult.Failure("Some Error Occurred");
                }
            } else if (nextValue instanceof JSONObject) {
                JSONObject jsonObject = new JSONObject(p0);
                ErrorInfo errorInfo2 = new ErrorInfo();
                // The object form follows the same rule: {"STATUS":0,"Message":"x"} gives
                // Failure("x").
                errorInfo2.code = jsonObject.optInt("STATUS");
                String message2 = jsonObject.optString("Message");
                errorInfo2.message = message2;
                String email2 = jsonObject.optString("Email");
                String fullName2 = jsonObject.optString("Fullname");
                jsonObject.optBoolean("IsEnrolled");
                if (errorInfo2.code == 1) {
                    result = new ApiResult.Success(errorInfo2);
                } else {
                    result = new ApiResult.Failure(errorInfo2.message);
                }
            } else {
                // Top-level strings, numbers or literals reach this generic failure.
                result = new ApiResult.Failure("Some Error Occurred");
            }
        } catch (Exception e) {
            result = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
