/*
 * Parses the create-token reply for TwoFactorAuthParser. The whole body is read as one JSON object
 * and mapped to a MaskedContact, which is wrapped in a Success. Any exception inside the try, such
 * as malformed JSON or an error from fromJson, becomes a failure from parseFailure with a generic
 * message.
 */
package twofactor;


import kotlin.jvm.functions.Function1;

import java.util.Objects;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.model.mask.MaskedContact;

import org.json.JSONObject;

import result.ApiResult;

public final class CreateTwoFactorTokenParser extends FunctionReferenceImpl implements Function1 {
    public CreateTwoFactorTokenParser(Object receiver) {
        super(1, receiver, TwoFactorAuthParser.class, "parseCreateUserTwoFactorAuthenticationToken", "parseCreateUserTwoFactorAuthenticationToken(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Objects.requireNonNull((TwoFactorAuthParser) this.receiver);
        ApiResult result;
        try {
            // The top-level object itself is mapped, not an entry of a "Table" array as in the get
            // parser.
            JSONObject object = new JSONObject(response);
            result = new ApiResult.Success<>(MaskedContact.CREATOR.fromJson(object));
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
