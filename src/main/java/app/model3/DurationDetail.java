/*
 * Parses a duration record from a JSON object holding "Table1" and "Table2" arrays. Each of the
 * four public string fields defaults to "0" or "" when data is missing. fromJson builds a fresh
 * instance and overwrites its fields only when both tables supply a first row.
 */
package app.model3;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DurationDetail {
    public String duration;
    public String date;
    public String detail;
    public String status;

    public DurationDetail() {
        this.duration = "0";
        this.date = "";
        this.detail = "";
        this.status = "0";
    }

    // Reads the status from the first row of "Table1" and the details from the first row of "Table2".
    public static final DurationDetail fromJson(JSONObject jSONObject) {
        // jSONObject must be non-null, since optJSONArray is called on it at once. When Table1 has
        // a row but Table2 is missing or empty, the status already read is discarded. For example,
        // {"Table1":[{"Status":"1"}],"Table2":[]} returns status "0", duration "0", date "" and
        // detail "".
        JSONObject optJSONObject;
        JSONObject optJSONObject2;
        JSONArray optJSONArray;
        JSONArray optJSONArray2;
        DurationDetail durationDetail = new DurationDetail();
        String str = "0";
        if ((optJSONArray2 = jSONObject.optJSONArray("Table1")) != null && optJSONArray2.length() > 0 && (optJSONObject2 = optJSONArray2.optJSONObject(0)) != null) {
            String status = UiUtilsKt.orDefault(optJSONObject2.optString("Status"), str);
            if ((optJSONArray = jSONObject.optJSONArray("Table2")) != null && optJSONArray.length() > 0 && (optJSONObject = optJSONArray.optJSONObject(0)) != null) {
                String optString = optJSONObject.optString("MDate");
                Intrinsics.checkNotNullExpressionValue(optString, "it.optString(\"MDate\")");
                durationDetail.date = optString;
                String optString2 = optJSONObject.optString("MDuration");
                // Keep the duration only if it is a valid integer, otherwise fall back to "0".
                try {
                    // The parsed int is thrown away and the original text is kept, so "+7" or
                    // "007" are stored as written. A missing MDuration gives "" from optString,
                    // and "", "1.5" and " 7" all fail parseInt and become "0".
                    Integer.parseInt(optString2);
                } catch (NumberFormatException e) {
                    optString2 = str;
                }
                Intrinsics.checkNotNullExpressionValue(optString2, "duration");
                durationDetail.duration = optString2;
                String optString3 = optJSONObject.optString("MDetail");
                Intrinsics.checkNotNullExpressionValue(optString3, "it.optString(\"MDetail\")");
                durationDetail.detail = optString3;
                durationDetail.status = status;
            }
        }
        return durationDetail;
    }
}
