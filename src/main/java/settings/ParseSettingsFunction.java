/*
 * Acts as the function reference SettingsResponseParser passes for get-settings responses. invoke
 * parses the string as a JSON object, maps it with AccountSettingsResponse.fromJson and wraps the
 * result in ApiResult.Success, turning any exception into ApiResult.Error with a fixed text.
 */
package settings;

import java.util.Objects;

import org.json.JSONObject;

import accountsettings.AccountSettingsResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

public final class ParseSettingsFunction extends FunctionReferenceImpl implements Function1 {
    public ParseSettingsFunction(Object o) {
        super(1, o, SettingsResponseParser.class, "parseSettingsData", "parseSettingsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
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
            AccountSettingsResponse settings = AccountSettingsResponse.fromJson(new JSONObject(p0));
            result = new ApiResult.Success<>(settings);
        } catch (Exception e) {
            result = new ApiResult.Error("Some Error Occurred");
        }
        return result;
    }
}
