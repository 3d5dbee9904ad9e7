/*
 * Turns a JSON array response into a list of StateLocation entries wrapped in a success result, or
 * into a failure result when the text cannot be parsed. ServiceResponseParser uses it for both zip
 * code searches and city or state searches.
 */
package app.service2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;
import app.form.model.StateLocation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CityStateZipParser extends FunctionReference implements Function1 {
    /**
     * Binds the given ServiceResponseParser as the receiver, with arity 1 for the single response
     * string.
     */
    public CityStateZipParser(Object obj) {
        super(1, obj, ServiceResponseParser.class, "parseCityStateZipCodeData", "parseCityStateZipCodeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // app.function.ScrollToEndAction
    public final Object invoke(Object input) {
        String response = (String) input;
        try {
            JSONArray jsonArray = new JSONArray(response);
            ArrayList arrayList = new ArrayList();
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                // Entries that are not JSON objects, such as numbers or nested arrays, are skipped
                // and do not fail the whole list.
                if (jsonArray.opt(index) instanceof JSONObject) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    StateLocation stateLocation = new StateLocation();
                    // Missing keys fall back to the org.json defaults: 0 for ID and "" for the
                    // text fields.
                    stateLocation.setId(jsonObject.optInt("ID"));
                    String name = jsonObject.optString("Name");
                    stateLocation.setName(name);
                    String zipCode = jsonObject.optString("ZipCode");
                    stateLocation.setZipCode(zipCode);
                    String stateCode = jsonObject.optString("StateCode");
                    stateLocation.setStateCode(stateCode);
                    stateLocation.rawJson = jsonObject;
                    arrayList.add(stateLocation);
                }
            }
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            // Reached when the response is not a JSON array. For example, an object such as
            // {"Table":[]} makes the JSONArray constructor throw.
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
