/*
 * Reads a projection JSON object into ten numeric fields. Each key is read with optString, a null
 * result becomes an empty string, and the text is parsed to a double with NaN given as the
 * fallback. The four amount fields first go through formatDecimal with two places, while the
 * consumption and demand fields are parsed as read. Parse reassigns all ten fields, so the NaN
 * initial values only remain on an instance built directly.
 */
package usage;

import org.json.JSONObject;

import app.util.UiUtilsKt;

public final class ProjectedUsage {
    public double projectedAmount = Double.NaN;
    public double projectedConsumption = Double.NaN;
    public double soFarThisMonthProjectedAmount = Double.NaN;
    public double soFarThisMonthProjectedConsumption = Double.NaN;
    public double highestThisYearConsumption = Double.NaN;
    public double highestThisYearAmount = Double.NaN;
    public double averageThisYearConsumption = Double.NaN;
    public double averageThisYearAmount = Double.NaN;
    public double averageDemandThisMonth = Double.NaN;
    public double highestDemandThisMonth = Double.NaN;

    /**
     * Needs a non-null object; optString does not throw for an absent key.
     */
    public static ProjectedUsage parse(JSONObject objProcjectionAmount) {
        ProjectedUsage projectedUsage = new ProjectedUsage();
        // The amount is formatted to two decimal places before it is parsed back to a double.
        projectedUsage.projectedAmount = UiUtilsKt.parseDoubleOr(UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("projectedAmount")),2),Double.NaN);
        projectedUsage.projectedConsumption = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("projectedConsumption")),Double.NaN);
        projectedUsage.soFarThisMonthProjectedAmount = UiUtilsKt.parseDoubleOr(UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("soFarThisMonthProjectedAmount")),2),Double.NaN);
        projectedUsage.soFarThisMonthProjectedConsumption = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("soFarThisMonthProjectedConsumption")),Double.NaN);
        projectedUsage.highestThisYearConsumption = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("highestThisYearConsumption")),Double.NaN);
        projectedUsage.highestThisYearAmount = UiUtilsKt.parseDoubleOr(UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("highestThisYearAmount")),2),Double.NaN);
        projectedUsage.averageThisYearConsumption = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("averageThisYearConsumption")),Double.NaN);
        projectedUsage.averageThisYearAmount = UiUtilsKt.parseDoubleOr(UiUtilsKt.formatDecimal(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("averageThisYearAmount")),2),Double.NaN);
        projectedUsage.averageDemandThisMonth = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("averageDemandThisMonth")),Double.NaN);
        // The key is read as highestDemandThismonth, with a lower-case m, so the JSON must use
        // that exact spelling.
        projectedUsage.highestDemandThisMonth = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(objProcjectionAmount.optString("highestDemandThismonth")),Double.NaN);
        return projectedUsage;
    }
}
