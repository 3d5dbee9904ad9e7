/*
 * Parses a footprint search response into a list of PlaceLocation objects from the "Table1" array
 * nested under "Data", and returns it as an ApiResult success; any parsing exception becomes a
 * failure result. Unlike FootPrintParser, it returns the bare list, not a SearchResults.
 */
package app.billing.footprint;

import java.util.ArrayList;
import java.util.Objects;

import app.place.PlaceLocation;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final  class SearchFootPrintParser extends FunctionReferenceImpl implements Function1 {

    @Override
    public Object invoke(Object p0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) p0, "p0");
         Objects.requireNonNull((FootPrintResponseParser) receiver);
        try {
            JSONArray optJSONArray;
            JSONObject optJSONObject = new JSONObject((String) p0).optJSONObject("Data");
            // If "Data" is absent or not an object, or holds no "Table1" array, the loop runs zero
            // times; e.g. {"Data":{}} succeeds with an empty list.
            JSONArray footPrintLocationJsonArray = (optJSONObject == null || (optJSONArray = optJSONObject.optJSONArray("Table1")) == null) ? new JSONArray() : optJSONArray;
            ArrayList<PlaceLocation> placelocation = new ArrayList<>(footPrintLocationJsonArray.length());
            int locationCount = footPrintLocationJsonArray.length();
            for (int locationIndex = 0; locationIndex < locationCount; locationIndex++) {
                PlaceLocation.Creator creator = PlaceLocation.CREATOR;
                // A non-object array element makes optJSONObject return null, so the check throws
                // and the whole parse fails.
                JSONObject locationJson = footPrintLocationJsonArray.optJSONObject(locationIndex);
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locationJson, "footPrintLocationJsonArray.optJSONObject(i)");
                placelocation.add(creator.fromJson(locationJson));
            }
            return new ApiResult.Success(placelocation);
        } catch (Exception e) {
           return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    public SearchFootPrintParser(Object obj) {
        super(1, obj, FootPrintResponseParser.class, "parseSearchFootPrint", "parseSearchFootPrint(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
