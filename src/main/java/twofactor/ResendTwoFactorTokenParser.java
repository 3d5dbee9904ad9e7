/*
 * Parses the resend-token reply the same way as the create-token reply: the whole JSON body
 * becomes a MaskedContact inside a Success, and any exception becomes a failure via parseFailure.
 */
package twofactor;


import kotlin.jvm.functions.Function1;

import java.util.Objects;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.model.mask.MaskedContact;

import org.json.JSONObject;

import result.ApiResult;

public final class ResendTwoFactorTokenParser extends FunctionReferenceImpl implements Function1 {
    public ResendTwoFactorTokenParser(Object receiver) {
        super(1, receiver, TwoFactorAuthParser.class, "parseResentUserTwoFactorAuthenticationToken", "parseResentUserTwoFactorAuthenticationToken(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        // A null receiver throws NullPointerException here, outside the try, so it is not turned
        // into a failure.
        Objects.requireNonNull((TwoFactorAuthParser) this.receiver);
        ApiResult result;
        try {
            JSONObject object = new JSONObject(response);
            result = new ApiResult.Success<>(MaskedContact.CREATOR.fromJson(object));
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
