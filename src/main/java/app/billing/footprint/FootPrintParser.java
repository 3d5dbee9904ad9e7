/*
 * Parses footprint response text into a SearchResults of location-type labels and place locations,
 * wrapped as an ApiResult. It is a bound Kotlin function reference, and its receiver must be the
 * FootPrintResponseParser that created it. invoke reads the "Table" array into Label objects and
 * the "Table1" array into PlaceLocation objects through PlaceLocation.CREATOR.fromJson. Any
 * exception raised while parsing becomes a failure result instead of propagating.
 */
package app.billing.footprint;

import app.place.Label;
import app.place.PlaceLocation;
import app.place.SearchResults;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final  class FootPrintParser extends FunctionReferenceImpl implements Function1 {

   @Override
    public Object invoke(Object p0) {
       kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) p0, "p0");
        // The receiver cast is outside the try, so a receiver of another type throws
        // ClassCastException instead of returning a failure.
        Objects.requireNonNull((FootPrintResponseParser) receiver);
        SearchResults appData = new SearchResults();
	try {
            JSONObject jsonObject = new JSONObject((String) p0);
            JSONArray optJSONArray = jsonObject.optJSONArray("Table");
            // A missing or non-array "Table" counts as empty, so the labels list is empty and the
            // parse does not fail.
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            JSONArray footPrintLocationTypeJsonArray = optJSONArray;
            ArrayList<Label> labels = new ArrayList<>(footPrintLocationTypeJsonArray.length());
            int typeCount = footPrintLocationTypeJsonArray.length();
            int startIndex = 0;
            for (int typeIndex = startIndex; typeIndex < typeCount; typeIndex++) {
                Label.Creator creator = Label.CREATOR;
                JSONObject typeJson = footPrintLocationTypeJsonArray.optJSONObject(typeIndex);
                // optJSONObject returns null for an element that is not an object; this check then
                // throws, and the whole parse ends in the failure branch.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(typeJson, "footPrintLocationTypeJsonArray.optJSONObject(i)");
                Objects.requireNonNull(creator);
                Label locationTypeLabel = new Label();
                // Absent fields fall back to defaults rather than failing: optInt gives 0 for a
                // missing LocationTypeId.
                locationTypeLabel.code = typeJson.optInt("LocationTypeId");
                String optString = typeJson.optString("Locationtype");
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"Locationtype\")");
                locationTypeLabel.label = optString;
                labels.add(locationTypeLabel);
            }
            JSONArray optJSONArray2 = jsonObject.optJSONArray("Table1");
            if (optJSONArray2 == null) {
                optJSONArray2 = new JSONArray();
            }
            JSONArray footPrintLocationJsonArray = optJSONArray2;
            ArrayList<PlaceLocation> placelocation = new ArrayList<>(footPrintLocationJsonArray.length());
            int locationCount = footPrintLocationJsonArray.length();
            for (int locationIndex = startIndex; locationIndex < locationCount; locationIndex++) {
                PlaceLocation.Creator creator2 = PlaceLocation.CREATOR;
                JSONObject locationJson = footPrintLocationJsonArray.optJSONObject(locationIndex);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locationJson, "footPrintLocationJsonArray.optJSONObject(i)");
                placelocation.add(creator2.fromJson(locationJson));
            }
            appData.labels = labels;
            appData.places = placelocation;
            // Example: {"Table":[{"LocationTypeId":3,"Locationtype":"Shop"}]} gives one label with
            // code 3 and an empty places list.
            return new ApiResult.Success(appData);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    public FootPrintParser(Object obj) {
        // Arity 1, the bound receiver, and the owner class, name and signature that Kotlin reports
        // for this function reference.
        super(1, obj, FootPrintResponseParser.class, "parseFootPrint", "parseFootPrint(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
