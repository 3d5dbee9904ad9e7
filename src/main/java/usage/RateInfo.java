/*
 * Reads one rate record from JSON and keeps the current time, a rate string formatted to two
 * places and a colour. getValue exposes that rate as a float chart value.
 */
package usage;

import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RateInfo implements ChartValue {

    @NotNull
    public String currentTime = "";

    @NotNull
    public String rate = "";

    @NotNull
    public String colour = "";

    /**
     * A null argument is replaced by an empty JSONObject, so null input is read like an object
     * with no keys rather than throwing at the first read.
     */
    @NotNull
    public static final RateInfo fromJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        RateInfo rateInfo = new RateInfo();

        String nullToEmpty = UiUtilsKt.nullToEmpty(jSONObject.optString("PlanType"));

        Intrinsics.checkNotNullParameter(nullToEmpty, "<set-?>");
        String nullToEmpty2 = UiUtilsKt.nullToEmpty(jSONObject.optString("Type"));

        Intrinsics.checkNotNullParameter(nullToEmpty2, "<set-?>");
        String nullToEmpty3 = UiUtilsKt.nullToEmpty(jSONObject.optString("CurrentTime"));

        Intrinsics.checkNotNullParameter(nullToEmpty3, "<set-?>");
        rateInfo.currentTime = nullToEmpty3;
        // Rate is stored after formatDecimal with 2 as the places argument, so getValue later
        // parses this formatted text, not the raw value.
        String formatDecimal = UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(jSONObject.optString("Rate")), 2);

        Intrinsics.checkNotNullParameter(formatDecimal, "<set-?>");
        rateInfo.rate = formatDecimal;

        String nullToEmpty4 = UiUtilsKt.nullToEmpty(jSONObject.optString("TimeMeridian"));

        Intrinsics.checkNotNullParameter(nullToEmpty4, "<set-?>");
        String nullToEmpty5 = UiUtilsKt.nullToEmpty(jSONObject.optString("colour"));

        Intrinsics.checkNotNullParameter(nullToEmpty5, "<set-?>");
        rateInfo.colour = nullToEmpty5;

        String nullToEmpty6 = UiUtilsKt.nullToEmpty(jSONObject.optString("TierName"));

        Intrinsics.checkNotNullParameter(nullToEmpty6, "<set-?>");
        String nullToEmpty7 = UiUtilsKt.nullToEmpty(jSONObject.optString("TierFrom"));

        Intrinsics.checkNotNullParameter(nullToEmpty7, "<set-?>");
        String nullToEmpty8 = UiUtilsKt.nullToEmpty(jSONObject.optString("TierTo"));

        Intrinsics.checkNotNullParameter(nullToEmpty8, "<set-?>");

        return rateInfo;
    }

    @Override
    public int compareTo(ChartValue obj) {
        ChartValue other = (ChartValue) obj;
        Intrinsics.checkNotNullParameter(other, "other");

        // Returns 0 for every non-null argument, so all RateInfo values rank equal and a stable
        // sort keeps their input order; a null argument fails the check above and throws.
        return 0;
    }

    @Override
    public float getValue() {
        // 0.0f is the default passed for rate text the helper cannot parse, such as the empty
        // string left when Rate is missing.
        return UiUtilsKt.parseFloatOrDefault(this.rate, 0.0f);
    }
}
