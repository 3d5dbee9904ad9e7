/*
 * Turns one JSON comparison record into a plain holder of month and year strings, a consumption
 * figure and an amount; ComparisonData creates these and then sets source itself.
 */
package usage;

import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ComparisonEntry {

    @NotNull
    public String mod = "";

    @NotNull
    public String yod = "";

    /**
     * Still empty after fromJson; ComparisonData writes "Current" or "Previous" here and leaves
     * compare-list entries empty.
     */
    @NotNull
    public String source = "";

    public double consumption;
    public double amount;

    @NotNull
    public static final ComparisonEntry fromJson(@NotNull JSONObject jSONObject) {

        ComparisonEntry comparisonEntry = new ComparisonEntry();
        String optString = jSONObject.optString("accountNumber");

        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"accountNumber\")");
        // The amount text first goes through formatDecimal with 2 as the places argument, and only
        // that output is parsed, with 0.0 given as the fallback, so the raw text is never parsed
        // directly.
        comparisonEntry.amount = UiUtilsKt.parseDoubleOrDefault(UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(jSONObject.optString("amount")), 2), 0.0, 1);
        // Consumption is parsed straight from its text with 0.0 as the fallback, without the
        // formatting step that amount goes through.
        comparisonEntry.consumption = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(jSONObject.optString("consumption")), 0.0);

        String optString2 = jSONObject.optString("mod");
        Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"mod\")");
        comparisonEntry.mod = optString2;
        String optString3 = jSONObject.optString("yod");
        Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"yod\")");
        comparisonEntry.yod = optString3;
        Intrinsics.checkNotNullExpressionValue(jSONObject.optString("billDate"), "jsonObject.optString(\"billDate\")");

        Intrinsics.checkNotNullExpressionValue(jSONObject.optString("segmentId"), "jsonObject.optString(\"segmentId\")");
        Intrinsics.checkNotNullExpressionValue(jSONObject.optString("postalCode"), "jsonObject.optString(\"postalCode\")");

        return comparisonEntry;
    }
}
