package api.response2;

import app.model3.StringTriple;

import org.json.JSONObject;

import result.AppData;

import vk.l_2;

import w2.d_2;

import wk.f_2;

/**
 * Reads token fields from the body into a StringTriple. Nothing is stored here.
 */
public final class TokenHandler extends f_2 implements l_2<String, AppData<?>> {
    public TokenHandler(Object obj) {
        super(1, obj, ApiResponseParser.class, "parseTokenData", "parseTokenData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public AppData<?> i(String json) {
        d_2.o(json, "p0");
        AppData<?> apiResponse;

        try {
            JSONObject jsonObject = new JSONObject(json);
            StringTriple stringTriple = new StringTriple();
            // Missing keys give "", so a body without these keys still returns Success with empty
            // strings.
            String optString = jsonObject.optString("tokenId");
            d_2.n(optString, "jsonObject.optString(\"tokenId\")");
            stringTriple.first = optString;
            optString = jsonObject.optString("key");
            d_2.n(optString, "jsonObject.optString(\"key\")");
            stringTriple.second = optString;
            optString = jsonObject.optString("saltValue");
            d_2.n(optString, "jsonObject.optString(\"saltValue\")");
            optString = jsonObject.optString("encryptionKey");
            d_2.n(optString, "jsonObject.optString(\"encryptionKey\")");
            // "third" receives "encryptionKey"; "saltValue" is read above but not assigned.
            stringTriple.third = optString;
            apiResponse = new AppData.Success<>(stringTriple);
        } catch (Exception e) {
            apiResponse = new AppData.Failure("Some Error Occurred");
        }
        return apiResponse;
    }
}
