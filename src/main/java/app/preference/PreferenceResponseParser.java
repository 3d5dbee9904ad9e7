/*
 * Acts as the bound function PreferenceService hands to parseResponse2 for GET_PREFERENCE. It
 * parses the content string into a JSONObject and wraps
 * AccountNotificationSettings.CREATOR.fromJson of it in ApiResult.Success. Any exception,
 * including malformed JSON, becomes the result of OutlinedHelpers.parseFailure with "Some Error
 * Occurred" passed along.
 */
package app.preference;

import java.util.Objects;

import org.json.JSONObject;

import app.notifications2.AccountNotificationSettings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final /* synthetic */ class PreferenceResponseParser extends FunctionReferenceImpl implements Function1 {
    public PreferenceResponseParser(Object preferenceService) {
        super(1, preferenceService, PreferenceService.class, "parsPreferenceResponse", "parsPreferenceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String p0 = (String) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        PreferenceService preferenceService = (PreferenceService) this.receiver;
        Objects.requireNonNull(preferenceService);
        try {
            JSONObject responseJson = new JSONObject(p0);
            return new ApiResult.Success<>(AccountNotificationSettings.CREATOR.fromJson(responseJson));
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
