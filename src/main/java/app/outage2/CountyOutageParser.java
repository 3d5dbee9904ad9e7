/*
 * Parses a county outage response, a top-level JSON array, into ApiResult.Success holding a list
 * of OutageItem objects. OutageDataProvider builds it for the county tag and runs it only for 2xx
 * statuses.
 */
package app.outage2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import kotlin.jvm.internal.FunctionReferenceImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import outagemodel.OutageItem;

public final class CountyOutageParser extends FunctionReferenceImpl implements Function1 {
    /**
     * The super call records arity one, the provider as receiver, and a name and signature for
     * this function reference; invoke reads none of them.
     */
    public CountyOutageParser(Object obj) {
        super(1, obj, OutageDataProvider.class, "parseCountyOutageData", "parseCountyOutageData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult<? extends Object> invoke(Object obj) {
        // Example: "[{…},{…}]" gives Success with two items and "[]" an empty list. A body that is
        // not a JSON array, or an entry the creator rejects, becomes the parseFailure result with
        // its generic message.
        String str = (String) obj;
        ApiResult parseCountyOutageData;
        try {
            ArrayList list = new ArrayList<>();
            JSONArray countyArray = new JSONArray(str);
            int length = countyArray.length();
            for (int index = 0; index < length; index++) {
                // optJSONObject returns null for a non-object entry, and that null is passed to
                // fromJson as is.
                JSONObject countyJsonObject = countyArray.optJSONObject(index);
                OutageItem.Creator creator = OutageItem.CREATOR;
                list.add(creator.fromJson(countyJsonObject));
            }
            parseCountyOutageData = new ApiResult.Success<>(list);
        } catch (Exception e) {
            parseCountyOutageData = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return parseCountyOutageData;
    }
}
