/*
 * Turns the raw registration-submit response into an ApiResult, acting as a function reference
 * bound to a RegistrationResponseParser receiver. A "Status" of 1 yields a Success carrying a
 * localized success message. Any other status yields a Failure carrying the server's "Message".
 * Any exception while parsing becomes a Failure built by parseFailure with a generic text.
 */
package registration;

import result.ApiResult;

import org.json.JSONObject;

import resources.ResourceStrings;

import app.util.UiUtilsKt;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RegisterUserAccountParser extends FunctionReferenceImpl implements Function1 {
    public RegisterUserAccountParser(Object obj) {
        super(1, obj, RegistrationResponseParser.class, "parseRegisterUserAccount", "parseRegisterUserAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Transform
    public Object invoke(Object obj) {
        String str = (String) obj;
        ApiResult<? extends Object> apiResult;
        // This check runs outside the try, so a null receiver throws instead of turning into a
        // Failure.
        Objects.requireNonNull((RegistrationResponseParser) this.receiver);
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (UiUtilsKt.parseIntOr(jSONObject.optString("Status"), 0) == 1) {
                String t = ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_Msg_SetCustomerRegistration_RegisterSuccessful);
                apiResult = new ApiResult.Success<>(t);
            } else {
                String optString = jSONObject.optString("Message");
                apiResult = new ApiResult.Failure(optString);
            }
        } catch (Exception e) {
            apiResult = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return apiResult;
    }
}
