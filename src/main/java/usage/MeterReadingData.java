/*
 * Parses one meter reading from JSON and keeps its reading start, amount, consumption, read date
 * and generation as strings.
 */
package usage;

import app.util.UiUtilsKt;

import org.json.JSONObject;

public final class MeterReadingData {

    /**
     * The object must not be null. Each value is read with optString, which gives an empty string
     * for a missing key, and is passed through nullToEmpty. The other keys are read, but their
     * results are thrown away.
     */
    public static final MeterReadingData fromJson(JSONObject jsonObject) {

        MeterReadingData meterReading = new MeterReadingData();
        UiUtilsKt.nullToEmpty(jsonObject.optString("accountNumber"));
        UiUtilsKt.nullToEmpty(jsonObject.optString("meterNumber"));
        meterReading.readingFrom = UiUtilsKt.nullToEmpty(jsonObject.optString("readingFrom"));
        UiUtilsKt.nullToEmpty(jsonObject.optString("readingTo"));
        meterReading.amount = UiUtilsKt.nullToEmpty(jsonObject.optString("amount"));
        meterReading.consumption = UiUtilsKt.nullToEmpty(jsonObject.optString("consumption"));
        UiUtilsKt.nullToEmpty(jsonObject.optString("tierTou"));
        UiUtilsKt.nullToEmpty(jsonObject.optString("uom"));
        meterReading.readDate = UiUtilsKt.nullToEmpty(jsonObject.optString("readDate"));
        UiUtilsKt.nullToEmpty(jsonObject.optString("ratePlan"));
        meterReading.generation = UiUtilsKt.nullToEmpty(jsonObject.optString("generation"));

        return meterReading;
    }

    public String readingFrom = "";
    public String amount = "";
    public String consumption = "";
    public String readDate = "";
    public String generation = "";
}
