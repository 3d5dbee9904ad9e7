/*
 * Reads token fields from the body into a StringTriple without storing anything: tokenId becomes
 * first, key becomes second and encryptionKey becomes third. Missing keys come back from optString
 * as empty strings, so only a body that is not a JSON object produces Failure.
 */
package api.response2;

import app.model3.StringTriple;

import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class TokenHandler extends Lambda<ApiResult<?>> implements Function1<String, ApiResult<?>> {
    public TokenHandler(Object obj) {
        super(1);
    }

    @Override
    public ApiResult<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        ApiResult<?> apiResponse;

        try {
            // A body that is not a JSON object throws here and maps to Failure with the fixed
            // message.
            JSONObject jsonObject = new JSONObject(json);
            StringTriple stringTriple = new StringTriple();
            String optString = jsonObject.optString("tokenId");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"tokenId\")");
            stringTriple.first = optString;
            optString = jsonObject.optString("key");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"key\")");
            stringTriple.second = optString;
            optString = jsonObject.optString("saltValue");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"saltValue\")");
            optString = jsonObject.optString("encryptionKey");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"encryptionKey\")");
            stringTriple.third = optString;
            // Success holds the triple even when every field was absent and all three values are
            // empty.
            apiResponse = new ApiResult.Success<>(stringTriple);
        } catch (Exception e) {
            apiResponse = new ApiResult.Failure("Some Error Occurred");
        }
        return apiResponse;
    }
}
