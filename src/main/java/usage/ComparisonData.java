/*
 * Builds a comparison model from one JSON object whose keys hold arrays of entries. fromJson
 * parses "current" and "previous" into their own lists and tags each entry with a source label. It
 * fills the single shared compareList from whichever of three compare keys is read last with data.
 * Every element goes through ComparisonEntry.fromJson one by one. A list starts empty and is
 * replaced only when its array has at least one element, so fromJson never leaves a list null.
 */
package usage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jetbrains.annotations.NotNull;

import app.util.UiUtilsKt;

public final class ComparisonData {

    /**
     * Entries from the "current" array, each with source set to "Current"; stays empty when that
     * key is absent, blank or holds an empty array.
     */
    @NotNull
    public ArrayList<ComparisonEntry> current = new ArrayList<>();

    /**
     * Entries from the "previous" array, each with source set to "Previous"; the same
     * empty-default rules as current apply.
     */
    @NotNull
    public ArrayList<ComparisonEntry> previous = new ArrayList<>();

    /**
     * Holds the entries of only one compare key at a time; no label is assigned to them, so their
     * source keeps ComparisonEntry's initial empty string.
     */
    @NotNull
    public ArrayList<ComparisonEntry> compareList = new ArrayList<>();

    /**
     * Each key is read with optString, so a missing key gives an empty string and is skipped. Text
     * that is present but is not valid array JSON makes the JSONArray constructor throw
     * JSONException, which escapes and discards the partly built result. Elements that are not
     * objects come back null from optJSONObject and are skipped, so a list can be shorter than its
     * array, or even empty when no element is an object.
     */
    @NotNull
    public static final ComparisonData fromJson(@NotNull JSONObject jSONObject) throws JSONException {

        ComparisonData comparisonData = new ComparisonData();
        String currentJson = jSONObject.optString("current");

        if (UiUtilsKt.isNotBlank(currentJson)) {
            JSONArray jSONArray = new JSONArray(currentJson);

            if (jSONArray.length() > 0) {
                ArrayList<ComparisonEntry> arrayList = new ArrayList<>();
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    if (optJSONObject != null) {
                        ComparisonEntry comparisonEntry = ComparisonEntry.fromJson(optJSONObject);
                        // The tag is set after parsing, so it overrides whatever
                        // ComparisonEntry.fromJson left in source.
                        comparisonEntry.source = "Current";
                        arrayList.add(comparisonEntry);
                    }
                }
                comparisonData.current = arrayList;
            }
        }
        String previousJson = jSONObject.optString("previous");
        if (UiUtilsKt.isNotBlank(previousJson)) {
            JSONArray jSONArray2 = new JSONArray(previousJson);
            if (jSONArray2.length() > 0) {
                ArrayList<ComparisonEntry> arrayList2 = new ArrayList<>();
                int length2 = jSONArray2.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    JSONObject optJSONObject2 = jSONArray2.optJSONObject(i2);
                    if (optJSONObject2 != null) {
                        ComparisonEntry comparisonEntry2 = ComparisonEntry.fromJson(optJSONObject2);
                        comparisonEntry2.source = "Previous";
                        arrayList2.add(comparisonEntry2);
                    }
                }
                comparisonData.previous = arrayList2;
            }
        }
        // The three compare keys are processed in the order electric, water, gas, and each one
        // with a non-empty array replaces compareList. For example, if compareElectricNeighbour
        // holds two entries and compareGasMaster holds three, compareList ends up holding the
        // three gas entries.
        String electricNeighbourJson = jSONObject.optString("compareElectricNeighbour");
        if (UiUtilsKt.isNotBlank(electricNeighbourJson)) {
            JSONArray jSONArray3 = new JSONArray(electricNeighbourJson);
            if (jSONArray3.length() > 0) {
                ArrayList<ComparisonEntry> arrayList3 = new ArrayList<>();
                int length3 = jSONArray3.length();
                for (int i3 = 0; i3 < length3; i3++) {
                    JSONObject optJSONObject3 = jSONArray3.optJSONObject(i3);
                    if (optJSONObject3 != null) {
                        arrayList3.add(ComparisonEntry.fromJson(optJSONObject3));
                    }
                }
                comparisonData.compareList = arrayList3;
            }
        }
        String waterMasterJson = jSONObject.optString("compareWaterMaster");
        if (UiUtilsKt.isNotBlank(waterMasterJson)) {
            JSONArray jSONArray4 = new JSONArray(waterMasterJson);
            if (jSONArray4.length() > 0) {
                ArrayList<ComparisonEntry> arrayList4 = new ArrayList<>();
                int length4 = jSONArray4.length();
                for (int i4 = 0; i4 < length4; i4++) {
                    JSONObject optJSONObject4 = jSONArray4.optJSONObject(i4);
                    if (optJSONObject4 != null) {
                        arrayList4.add(ComparisonEntry.fromJson(optJSONObject4));
                    }
                }
                comparisonData.compareList = arrayList4;
            }
        }
        String gasMasterJson = jSONObject.optString("compareGasMaster");
        if (UiUtilsKt.isNotBlank(gasMasterJson)) {
            JSONArray jSONArray5 = new JSONArray(gasMasterJson);
            if (jSONArray5.length() > 0) {
                ArrayList<ComparisonEntry> arrayList5 = new ArrayList<>();
                int length5 = jSONArray5.length();
                for (int i5 = 0; i5 < length5; i5++) {
                    JSONObject optJSONObject5 = jSONArray5.optJSONObject(i5);
                    if (optJSONObject5 != null) {
                        arrayList5.add(ComparisonEntry.fromJson(optJSONObject5));
                    }
                }
                comparisonData.compareList = arrayList5;
            }
        }
        return comparisonData;
    }
}
