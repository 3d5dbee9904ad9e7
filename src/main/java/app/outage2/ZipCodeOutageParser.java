/*
 * Parses the zip-code outage response, a top-level JSON array, into Success with a list of
 * OutageItem objects, using the same OutageItem creator as the county parser. OutageDataProvider
 * runs it only for 2xx statuses.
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

public final class ZipCodeOutageParser extends FunctionReferenceImpl implements Function1 {
    /**
     * The super call records arity one, the provider receiver and a name and signature that invoke
     * never reads.
     */
    public ZipCodeOutageParser(Object obj) {
        super(1, obj, OutageDataProvider.class, "parseZipCodeOutageData", "parseZipCodeOutageData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult<? extends Object> invoke(Object obj) {
        // Example: "[{…}]" gives Success with one item and "[]" an empty list. A body that is not
        // a JSON array, or an entry the creator rejects, becomes the parseFailure result with its
        // generic message.
        String str = (String) obj;
        ApiResult parseZipCodeOutageData;
        try {
            ArrayList list = new ArrayList<>();
            JSONArray zipCodeArray = new JSONArray(str);
            int length = zipCodeArray.length();
            for (int index = 0; index < length; index++) {
                // optJSONObject returns null for a non-object entry, and that null is passed to
                // fromJson unchanged.
                JSONObject zipCodeJsonObject = zipCodeArray.optJSONObject(index);
                OutageItem.Creator creator = OutageItem.CREATOR;
                list.add(creator.fromJson(zipCodeJsonObject));
            }
            parseZipCodeOutageData = new ApiResult.Success<>(list);
        } catch (Exception e) {
            parseZipCodeOutageData = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return parseZipCodeOutageData;
    }
}
