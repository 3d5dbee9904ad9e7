/*
 * Acts as the function reference SettingsResponseParser passes to parseDataResponse for
 * save-settings responses. invoke parses the response string as JSON and wraps the server message
 * in ApiResult.Success. The message comes from the first element of objUserData when that array is
 * non-empty, else from a top-level Message key, else it stays empty. Any exception during parsing,
 * such as malformed JSON or a first element that is not an object, yields ApiResult.Error with a
 * fixed text.
 */
package settings;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

public final class ParseSaveSettingsFunction extends FunctionReferenceImpl implements Function1 {
    public ParseSaveSettingsFunction(Object o) {
        // Arity 1, receiver o, and the name and JVM signature that Kotlin reflection reports for
        // this reference.
        super(1, o, SettingsResponseParser.class, "parseSaveSettingsData", "parseSaveSettingsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object p0$) {
        String p0 = (String) p0$;
        Intrinsics.checkNotNullParameter(p0, "p0");
        // Runs outside the try block, so a null or wrongly typed receiver throws instead of
        // becoming ApiResult.Error.
        Objects.requireNonNull((SettingsResponseParser) this.receiver);
        ApiResult result;
        try {
            JSONObject jsonObject = new JSONObject(p0);
            JSONArray objUserData = jsonObject.optJSONArray("objUserData");
            String message = "";
            if (objUserData != null && objUserData.length() > 0) {
                // optString returns an empty string when Message is missing, so a first element
                // without it gives an empty message.
                message = objUserData.optJSONObject(0).optString("Message");
                Intrinsics.checkNotNullExpressionValue(message, "objUserData.optJSONObject(0).optString(\"Message\")");
            } else if (jsonObject.has("Message")) {
                message = jsonObject.optString("Message");
                Intrinsics.checkNotNullExpressionValue(message, "jsonObject.optString(\"Message\")");
            }
            result = new ApiResult.Success<>(message);
        } catch (Exception e) {
            result = new ApiResult.Error("Some Error Occurred");
        }
        return result;
    }
}
