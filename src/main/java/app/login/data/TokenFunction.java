/*
 * Reads the token reply for USERLOGIN_GETID into a StringTriple: tokenId as first, key as second
 * and encryptionKey as third.
 */
package app.login.data;

import java.util.Objects;

import org.json.JSONObject;

import app.model3.StringTriple;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;

public final class TokenFunction extends FunctionReferenceImpl implements Function1 {
    public TokenFunction(Object obj) {
        super(1, obj, LoginResponseParser.class, "parseTokenData", "parseTokenData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Objects.requireNonNull((LoginResponseParser) this.receiver);
        try {
            JSONObject jSONObject = new JSONObject(str);
            StringTriple stringTriple = new StringTriple();
            // optString gives an empty string for a missing key, so a partial reply still succeeds
            // with blank parts; only malformed JSON yields Failure.
            String optString = jSONObject.optString("tokenId");
            stringTriple.first = optString;
            String optString2 = jSONObject.optString("key");
            stringTriple.second = optString2;
            jSONObject.optString("saltValue");
            String optString3 = jSONObject.optString("encryptionKey");
            stringTriple.third = optString3;
            return new ApiResult.Success<>(stringTriple);
        } catch (Exception unused) {
            return new ApiResult.Failure("Some Error Occurred");
        }
    }
}
