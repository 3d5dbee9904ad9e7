/*
 * Parses a usage response into header figures, four monthly comparison series, a set of colour
 * codes and one combined series for charting. fromJson handles each top-level key on its own: a
 * missing or blank key leaves the matching field at its initial empty value. Present text that is
 * not valid JSON array text aborts the whole parse with JSONException. The four series share
 * identical element parsing into MonthlyUsage objects. They are then joined into allUsages in an
 * order that depends on how many of them hold data, and isEmpty reports whether any series was
 * filled.
 */
package usage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UsageSummary {
    /**
     * soFar, expectedUsage and myBudget come from the first header object with 0.0 passed as the
     * parse fallback, and stay 0.0 when there is no header.
     */
    public double soFar;
    public double expectedUsage;
    public double myBudget;

    /**
     * The colour fields stay empty unless listUsageColor supplies a first object; each then takes
     * optString of its key, which is an empty string for a missing key.
     */
    @NotNull
    public String waterAllocationColor = "";

    @NotNull
    public String comparePreviousColor = "";

    @NotNull
    public String compareUtilityColor = "";

    @NotNull
    public String compareCurrentColor = "";

    @NotNull
    public String compareZipAllocationColor = "";

    /**
     * Taken from the header's Unit key; empty when no header object is present.
     */
    @NotNull
    public String unit = "";

    /**
     * Each compare list is replaced only when its array has at least one element; otherwise the
     * initial empty list remains.
     */
    @NotNull
    public ArrayList<MonthlyUsage> compareMeCurrent = new ArrayList<>();

    @NotNull
    public ArrayList<MonthlyUsage> compareMePrevious = new ArrayList<>();

    @NotNull
    public ArrayList<MonthlyUsage> compareMeZip = new ArrayList<>();

    @NotNull
    public ArrayList<MonthlyUsage> compareMeUtility = new ArrayList<>();

    /**
     * The four compare lists joined together and rebuilt at the end of fromJson; addAll copies
     * references, so this list shares the same MonthlyUsage objects rather than copies.
     */
    @NotNull
    public ArrayList<MonthlyUsage> allUsages = new ArrayList<>();

    /**
     * Keys are read in a fixed order: header, the four compare arrays, then colours. The combined
     * list is assembled last, once all four series are known.
     */
    @NotNull
    public static final UsageSummary fromJson(@NotNull JSONObject jSONObject) throws JSONException {

        UsageSummary usageSummary = new UsageSummary();
        // GetHeaderValue is expected to hold array text; a blank value or an empty array skips the
        // whole header block and keeps the numeric defaults.
        String headerValue = jSONObject.optString("GetHeaderValue");

        if (UiUtilsKt.isNotBlank(headerValue)) {

            JSONArray jSONArray = new JSONArray(headerValue);

            if (jSONArray.length() > 0) {
                // Only the element at index 0 is used, so further header objects are ignored, and
                // a non-object first element leaves the header figures at their defaults.
                JSONObject optJSONObject = jSONArray.optJSONObject(0);

                if (optJSONObject != null) {

                    usageSummary.soFar = UiUtilsKt.parseDoubleOr(optJSONObject.optString("SoFar"), 0.0);
                    String nullToEmpty = UiUtilsKt.nullToEmpty(optJSONObject.optString("SoFarColorCode"));

                    Intrinsics.checkNotNullParameter(nullToEmpty, "<set-?>");

                    UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(optJSONObject.optString("PeakLoad")), 0.0);
                    String nullToEmpty2 = UiUtilsKt.nullToEmpty(optJSONObject.optString("PeakLoadColorCode"));

                    Intrinsics.checkNotNullParameter(nullToEmpty2, "<set-?>");

                    optJSONObject.optInt("UpToDecimalPlaces", 2);
                    UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(optJSONObject.optString("LoadFactor")), 0.0);
                    String nullToEmpty3 = UiUtilsKt.nullToEmpty(optJSONObject.optString("LoadFactorColorCode"));

                    Intrinsics.checkNotNullParameter(nullToEmpty3, "<set-?>");

                    usageSummary.expectedUsage = UiUtilsKt.parseDoubleOr(optJSONObject.optString("ExpectedUsage"), 0.0);
                    String nullToEmpty4 = UiUtilsKt.nullToEmpty(optJSONObject.optString("ExpectedUsageColorCode"));

                    Intrinsics.checkNotNullParameter(nullToEmpty4, "<set-?>");

                    String nullToEmpty5 = UiUtilsKt.nullToEmpty(optJSONObject.optString("UsageDate"));
                    Intrinsics.checkNotNullParameter(nullToEmpty5, "<set-?>");

                    usageSummary.myBudget = UiUtilsKt.parseDoubleOr(optJSONObject.optString("MyBudget"), 0.0);

                    String nullToEmpty6 = UiUtilsKt.nullToEmpty(optJSONObject.optString("AccountNumber"));
                    Intrinsics.checkNotNullParameter(nullToEmpty6, "<set-?>");
                    String nullToEmpty7 = UiUtilsKt.nullToEmpty(optJSONObject.optString("Skey"));
                    Intrinsics.checkNotNullParameter(nullToEmpty7, "<set-?>");

                    String nullToEmpty8 = UiUtilsKt.nullToEmpty(optJSONObject.optString("Unit"));
                    Intrinsics.checkNotNullParameter(nullToEmpty8, "<set-?>");
                    usageSummary.unit = nullToEmpty8;

                }
            }
        }

        // Each compare key holds array text. Every object element becomes one MonthlyUsage, and
        // non-object elements are skipped, so the list can end up shorter than the array or even
        // empty.
        String jsonArray = jSONObject.optString("GetCompareMeCurrent");

        if (UiUtilsKt.isNotBlank(jsonArray)) {

            JSONArray jSONArray2 = new JSONArray(jsonArray);

            if (jSONArray2.length() > 0) {

                ArrayList<MonthlyUsage> arrayList = new ArrayList<>();

                int length = jSONArray2.length();

                for (int i = 0; i < length; i++) {

                    JSONObject optJSONObject2 = jSONArray2.optJSONObject(i);

                    if (optJSONObject2 != null) {
                        // MOD, YOD and Type go through setters, while usage, color and
                        // allocationValue are assigned directly.
                        MonthlyUsage monthlyUsage = new MonthlyUsage();
                        String optString = optJSONObject2.optString("MOD");
                        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"MOD\")");
                        monthlyUsage.setMod(optString);
                        String optString2 = optJSONObject2.optString("YOD");
                        Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"YOD\")");
                        monthlyUsage.setYod(optString2);
                        // Consumed is parsed with 0.0 as the fallback.
                        monthlyUsage.usage = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(optJSONObject2.optString("Consumed")), 0.0);
                        String optString3 = optJSONObject2.optString("Type");
                        Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"Type\")");
                        monthlyUsage.setType(optString3);
                        String optString4 = optJSONObject2.optString("ColorCode");
                        Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"ColorCode\")");
                        monthlyUsage.color = optString4;
                        // optDouble gives NaN when AllocationValue is missing or not numeric, so
                        // an absent allocation is stored as NaN rather than 0.
                        monthlyUsage.allocationValue = optJSONObject2.optDouble("AllocationValue");
                        String optString5 = optJSONObject2.optString("AllocationColorCode");
                        Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"AllocationColorCode\")");
                        arrayList.add(monthlyUsage);
                    }
                }
                // The new list replaces the default only after the loop has finished, so the field
                // never holds a half-filled list.
                usageSummary.compareMeCurrent = arrayList;
            }
        }

        // Same element parsing as the current series; only the source key and the target list
        // differ.
        String jsonArray2 = jSONObject.optString("GetCompareMePrevious");

        if (UiUtilsKt.isNotBlank(jsonArray2)) {
            JSONArray jSONArray3 = new JSONArray(jsonArray2);
            if (jSONArray3.length() > 0) {
                ArrayList<MonthlyUsage> arrayList2 = new ArrayList<>();
                int length2 = jSONArray3.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject optJSONObject3 = jSONArray3.optJSONObject(i2);
                    if (optJSONObject3 != null) {
                        MonthlyUsage monthlyUsage2 = new MonthlyUsage();
                        String optString6 = optJSONObject3.optString("MOD");
                        Intrinsics.checkNotNullExpressionValue(optString6, "jsonObject.optString(\"MOD\")");
                        monthlyUsage2.setMod(optString6);
                        String optString7 = optJSONObject3.optString("YOD");
                        Intrinsics.checkNotNullExpressionValue(optString7, "jsonObject.optString(\"YOD\")");
                        monthlyUsage2.setYod(optString7);
                        monthlyUsage2.usage = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(optJSONObject3.optString("Consumed")), 0.0);
                        String optString8 = optJSONObject3.optString("Type");
                        Intrinsics.checkNotNullExpressionValue(optString8, "jsonObject.optString(\"Type\")");
                        monthlyUsage2.setType(optString8);
                        String optString9 = optJSONObject3.optString("ColorCode");
                        Intrinsics.checkNotNullExpressionValue(optString9, "jsonObject.optString(\"ColorCode\")");
                        monthlyUsage2.color = optString9;
                        monthlyUsage2.allocationValue = optJSONObject3.optDouble("AllocationValue");
                        String optString10 = optJSONObject3.optString("AllocationColorCode");
                        Intrinsics.checkNotNullExpressionValue(optString10, "jsonObject.optString(\"AllocationColorCode\")");
                        arrayList2.add(monthlyUsage2);
                    }
                }
                usageSummary.compareMePrevious = arrayList2;
            }
        }

        // Same element parsing again, this time filling the zip series.
        String jsonArray3 = jSONObject.optString("GetCompareMeZip");
        if (UiUtilsKt.isNotBlank(jsonArray3)) {
            JSONArray jSONArray4 = new JSONArray(jsonArray3);
            if (jSONArray4.length() > 0) {
                ArrayList<MonthlyUsage> arrayList3 = new ArrayList<>();
                int length3 = jSONArray4.length();
                for (int i3 = 0; i3 < length3; i3++) {
                    JSONObject optJSONObject4 = jSONArray4.optJSONObject(i3);
                    if (optJSONObject4 != null) {
                        MonthlyUsage monthlyUsage3 = new MonthlyUsage();
                        String optString11 = optJSONObject4.optString("MOD");
                        Intrinsics.checkNotNullExpressionValue(optString11, "jsonObject.optString(\"MOD\")");
                        monthlyUsage3.setMod(optString11);
                        String optString12 = optJSONObject4.optString("YOD");
                        Intrinsics.checkNotNullExpressionValue(optString12, "jsonObject.optString(\"YOD\")");
                        monthlyUsage3.setYod(optString12);
                        monthlyUsage3.usage = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(optJSONObject4.optString("Consumed")), 0.0);
                        String optString13 = optJSONObject4.optString("Type");
                        Intrinsics.checkNotNullExpressionValue(optString13, "jsonObject.optString(\"Type\")");
                        monthlyUsage3.setType(optString13);
                        String optString14 = optJSONObject4.optString("ColorCode");
                        Intrinsics.checkNotNullExpressionValue(optString14, "jsonObject.optString(\"ColorCode\")");
                        monthlyUsage3.color = optString14;
                        monthlyUsage3.allocationValue = optJSONObject4.optDouble("AllocationValue");
                        String optString15 = optJSONObject4.optString("AllocationColorCode");
                        Intrinsics.checkNotNullExpressionValue(optString15, "jsonObject.optString(\"AllocationColorCode\")");
                        arrayList3.add(monthlyUsage3);
                    }
                }
                usageSummary.compareMeZip = arrayList3;
            }
        }

        // Same element parsing again, this time filling the utility series.
        String jsonArray4 = jSONObject.optString("GetCompareMeUtility");
        if (UiUtilsKt.isNotBlank(jsonArray4)) {
            JSONArray jSONArray5 = new JSONArray(jsonArray4);
            if (jSONArray5.length() > 0) {
                ArrayList<MonthlyUsage> arrayList4 = new ArrayList<>();
                int length4 = jSONArray5.length();
                for (int i4 = 0; i4 < length4; i4++) {
                    JSONObject optJSONObject5 = jSONArray5.optJSONObject(i4);
                    if (optJSONObject5 != null) {
                        MonthlyUsage monthlyUsage4 = new MonthlyUsage();
                        String optString16 = optJSONObject5.optString("MOD");
                        Intrinsics.checkNotNullExpressionValue(optString16, "jsonObject.optString(\"MOD\")");
                        monthlyUsage4.setMod(optString16);
                        String optString17 = optJSONObject5.optString("YOD");
                        Intrinsics.checkNotNullExpressionValue(optString17, "jsonObject.optString(\"YOD\")");
                        monthlyUsage4.setYod(optString17);
                        monthlyUsage4.usage = UiUtilsKt.parseDoubleOr(UiUtilsKt.nullToEmpty(optJSONObject5.optString("Consumed")), 0.0);
                        String optString18 = optJSONObject5.optString("Type");
                        Intrinsics.checkNotNullExpressionValue(optString18, "jsonObject.optString(\"Type\")");
                        monthlyUsage4.setType(optString18);
                        String optString19 = optJSONObject5.optString("ColorCode");
                        Intrinsics.checkNotNullExpressionValue(optString19, "jsonObject.optString(\"ColorCode\")");
                        monthlyUsage4.color = optString19;
                        monthlyUsage4.allocationValue = optJSONObject5.optDouble("AllocationValue");
                        String optString20 = optJSONObject5.optString("AllocationColorCode");
                        Intrinsics.checkNotNullExpressionValue(optString20, "jsonObject.optString(\"AllocationColorCode\")");
                        arrayList4.add(monthlyUsage4);
                    }
                }
                usageSummary.compareMeUtility = arrayList4;
            }
        }

        // Only the first object of listUsageColor is read, and five of its keys fill the colour
        // fields.
        String listUsageColor = jSONObject.optString("listUsageColor");
        if (UiUtilsKt.isNotBlank(listUsageColor)) {

            JSONArray colorJSONArray = new JSONArray(listUsageColor);

            if (colorJSONArray.length() > 0) {
                JSONObject colorJSONObject = colorJSONArray.optJSONObject(0);
                if (colorJSONObject != null) {
                    String optString21 = colorJSONObject.optString("LowColor");
                    Intrinsics.checkNotNullExpressionValue(optString21, "colorJSONObject.optString(\"LowColor\")");
                    String optString22 = colorJSONObject.optString("HighColor");
                    Intrinsics.checkNotNullExpressionValue(optString22, "colorJSONObject.optString(\"HighColor\")");
                    String optString23 = colorJSONObject.optString("MidColor");
                    Intrinsics.checkNotNullExpressionValue(optString23, "colorJSONObject.optString(\"MidColor\")");
                    String optString24 = colorJSONObject.optString("WaterAllocationColor");
                    Intrinsics.checkNotNullExpressionValue(optString24, "colorJSONObject.optString(\"WaterAllocationColor\")");
                    usageSummary.waterAllocationColor = optString24;
                    String optString25 = colorJSONObject.optString("SolarGenerationColor");
                    Intrinsics.checkNotNullExpressionValue(optString25, "colorJSONObject.optString(\"SolarGenerationColor\")");
                    String optString26 = colorJSONObject.optString("ComparePreviousColor");
                    Intrinsics.checkNotNullExpressionValue(optString26, "colorJSONObject.optString(\"ComparePreviousColor\")");
                    usageSummary.comparePreviousColor = optString26;
                    String optString27 = colorJSONObject.optString("CompareUtilityColor");
                    Intrinsics.checkNotNullExpressionValue(optString27, "colorJSONObject.optString(\"CompareUtilityColor\")");
                    usageSummary.compareUtilityColor = optString27;
                    String optString28 = colorJSONObject.optString("CompareCurrentColor");
                    Intrinsics.checkNotNullExpressionValue(optString28, "colorJSONObject.optString(\"CompareCurrentColor\")");
                    usageSummary.compareCurrentColor = optString28;
                    String optString29 = colorJSONObject.optString("CompareZipAllocationColor");
                    Intrinsics.checkNotNullExpressionValue(optString29, "colorJSONObject.optStrin\u2026mpareZipAllocationColor\")");
                    usageSummary.compareZipAllocationColor = optString29;

                    colorJSONObject.optBoolean("IsLastUsages", false);
                    colorJSONObject.optInt("DisplayMonth");
                }
            }
        }

        // Capacity is the exact total of the four lists, so the addAll calls below never have to
        // grow the backing array.
        int size = usageSummary.compareMeCurrent.size() + usageSummary.compareMePrevious.size() + usageSummary.compareMeUtility.size() + usageSummary.compareMeZip.size();
        usageSummary.allUsages = new ArrayList<>(size);

        // Counts how many of the four series hold at least one entry; this count, not the number
        // of entries, chooses the order.
        int nonEmptyCount = !usageSummary.compareMeCurrent.isEmpty() ? 1 : 0;
        if (!usageSummary.compareMePrevious.isEmpty()) {
            nonEmptyCount++;
        }
        if (!usageSummary.compareMeZip.isEmpty()) {
            nonEmptyCount++;
        }
        if (!usageSummary.compareMeUtility.isEmpty()) {
            nonEmptyCount++;
        }
        // With more than two comparisons present the current usage goes second, otherwise last.
        if (nonEmptyCount > 2) {
            // Example: when previous, current and zip each hold entries, the count is 3, so the
            // order is previous, current, zip, utility; the empty utility list adds nothing.
            usageSummary.allUsages.addAll(usageSummary.compareMePrevious);
            usageSummary.allUsages.addAll(usageSummary.compareMeCurrent);
            usageSummary.allUsages.addAll(usageSummary.compareMeZip);
            usageSummary.allUsages.addAll(usageSummary.compareMeUtility);
        } else {
            // Example: when only previous and current are filled, the count is 2, so all previous
            // entries come first and current entries last; zip and utility add nothing.
            usageSummary.allUsages.addAll(usageSummary.compareMePrevious);
            usageSummary.allUsages.addAll(usageSummary.compareMeZip);
            usageSummary.allUsages.addAll(usageSummary.compareMeUtility);
            usageSummary.allUsages.addAll(usageSummary.compareMeCurrent);
        }
        return usageSummary;
    }

    /**
     * Checks the four source lists rather than allUsages. It returns true for a summary parsed
     * from input with no compare arrays, or with arrays whose elements are all non-objects.
     */
    public final boolean isEmpty() {
        return this.compareMeCurrent.isEmpty() && this.compareMePrevious.isEmpty() && this.compareMeUtility.isEmpty() && this.compareMeZip.isEmpty();
    }
}
