/*
 * Acts as the bound function PreferenceService passes to parseResponse for GET_TIMEZONES. It turns
 * the content JSON into an ApiResult.Success holding a list of TimeZoneInfo built by
 * TimeZoneInfo.CREATOR.fromJson. Any exception becomes the result of OutlinedHelpers.parseFailure
 * with "Some Error Occurred".
 */
package app.preference;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.notifications2.TimeZoneInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final /* synthetic */ class TimeZoneResponseParser extends FunctionReferenceImpl implements Function1 {
    public TimeZoneResponseParser(Object preferenceService) {
        super(1, preferenceService, PreferenceService.class, "parseTimeZoneResponse", "parseTimeZoneResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String p0 = (String) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        PreferenceService preferenceService = (PreferenceService) this.receiver;
        Objects.requireNonNull(preferenceService);
        try {
            JSONObject responseJson = new JSONObject(p0);
            TimeZoneInfo.Creator creator = TimeZoneInfo.CREATOR;
            // A missing objTimeZoneData array gives an empty list rather than a failure.
            JSONArray timeZoneArray = responseJson.optJSONArray("objTimeZoneData");
            if (timeZoneArray == null) {
                timeZoneArray = new JSONArray();
            }
            Objects.requireNonNull(creator);
            ArrayList timeZones = new ArrayList(0);
            int length = timeZoneArray.length();
            for (int index = 0; index < length; index++) {
                // Only object entries are converted and others are skipped, so [{…}, "x", {…}]
                // yields two time zones in array order.
                if (timeZoneArray.opt(index) instanceof JSONObject) {
                    JSONObject innerJsonObject = timeZoneArray.optJSONObject(index);
                    Intrinsics.checkNotNullExpressionValue(innerJsonObject, "jsonArray.optJSONObject(index)");
                    timeZones.add(creator.fromJson(innerJsonObject));
                }
            }
            return new ApiResult.Success<>(timeZones);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
