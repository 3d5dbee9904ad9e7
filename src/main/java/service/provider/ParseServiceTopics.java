/*
 * Splits the service-topics response object into holiday dates from Table1 and request reasons
 * from Table2, storing both in one new RequestOptions returned as ApiResult.Success. A body that
 * is not a JSON object becomes a parseFailure result.
 */
package service.provider;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import app.service.request.RequestOptions;
import app.service.request.RequestReason;

import app.util.UiUtilsKt;

public final class ParseServiceTopics extends FunctionReferenceImpl implements Function1 {
    public ParseServiceTopics(Object receiver) {
        super(1, receiver, ServiceResponseParser.class, "parseServiceTopics", "parseServiceTopics(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    public final ApiResult<RequestOptions> invoke(String p0) {
        ApiResult result;
        try {
            JSONObject object = new JSONObject(p0);
            RequestOptions options = new RequestOptions();
            JSONArray holidays = object.optJSONArray("Table1");
            // A missing Table1 becomes an empty array, so the call still succeeds with no holiday
            // dates.
            if (holidays == null) {
                holidays = new JSONArray();
            }
            options.holidayDates.clear();
            int length = holidays.length();
            for (int i = 0; i < length; i++) {
                // Non-object entries are skipped, and a row without HolidayDate adds an empty
                // string; the rows {HolidayDate: d1}, 5 and {} give d1 followed by an empty
                // string.
                if (holidays.opt(i) instanceof JSONObject) {
                    JSONObject holiday = holidays.optJSONObject(i);
                    options.holidayDates.add(UiUtilsKt.nullToEmpty(holiday.optString("HolidayDate")));
                }
            }
            options.reasons.clear();
            ArrayList reasons = options.reasons;
            JSONArray reasonArray = object.optJSONArray("Table2");
            // A missing Table2 likewise yields no reasons; fromJsonArray gets true here, where the
            // connect-me parser passes false.
            reasons.addAll(RequestReason.fromJsonArray(reasonArray == null ? new JSONArray() : reasonArray, true));
            result = new ApiResult.Success<>(options);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    /** The raw Function1 entry point. */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
