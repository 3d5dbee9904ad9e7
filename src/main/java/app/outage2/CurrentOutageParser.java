/*
 * Parses the current outage response into a CurrentOutageData wrapped in ApiResult.Success. The
 * response is one JSON object holding four arrays. Table1 becomes OutageData rows, each parsed
 * together with the whole response. Table becomes lat/lng points, Table2 sections and
 * listTotalOutage totals. A missing key counts as an empty array, so "{}" gives Success with four
 * empty lists, and any exception yields the generic parseFailure result instead.
 */
package app.outage2;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.scm.module.outage.model.OutageLatLngData;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

import kotlin.jvm.internal.FunctionReferenceImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import outagemodel.CurrentOutageData;
import outagemodel.OutageSection;
import outagemodel.TotalOutage;

public final class CurrentOutageParser extends FunctionReferenceImpl implements Function1 {
    /**
     * As in the other outage parsers, the reference metadata names a provider method and signature
     * that invoke never reads.
     */
    public CurrentOutageParser(Object obj) {
        super(1, obj, OutageDataProvider.class, "parseCurrentOutageData", "parseCurrentOutageData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult<? extends Object> invoke(Object obj) {
        String str = (String) obj;
        // Created before the try but only returned inside Success, so a failure never exposes a
        // partly filled object.
        CurrentOutageData currentOutageData = new CurrentOutageData();
        ApiResult parseCurrentOutageData;
        try {
            // A body that is not a JSON object, such as a bare array, throws here and becomes the
            // failure result.
            JSONObject response = new JSONObject(str);
            JSONArray outageArray = response.optJSONArray("Table1");
            if (outageArray == null) {
                outageArray = new JSONArray();
            }
            // Capacity equals the array length because every entry adds exactly one element.
            ArrayList<OutageData> outageList = new ArrayList<>(outageArray.length());
            int length = outageArray.length();
            // Declared here but used only as the counter of the listTotalOutage loop at the end.
            int totalIndex = 0;
            for (int index = 0; index < length; index++) {
                // Each OutageData parse receives the full response object along with its own row,
                // not the row alone.
                outageList.add(OutageData.CREATOR.parseFromJson(outageArray.optJSONObject(index), response));
            }
            JSONArray latLngArray = response.optJSONArray("Table");
            if (latLngArray == null) {
                latLngArray = new JSONArray();
            }
            ArrayList<OutageLatLngData> latLngList = new ArrayList<>(latLngArray.length());
            int latLngLength = latLngArray.length();
            for (int index = 0; index < latLngLength; index++) {
                // A non-object entry in Table reaches parseFromJson as null.
                latLngList.add(OutageLatLngData.CREATOR.parseFromJson(latLngArray.optJSONObject(index)));
            }
            // Table2 sections are parsed, so malformed entries still fail the whole call, but the
            // list is stored on the result.
            JSONArray sectionArray = response.optJSONArray("Table2");
            if (sectionArray == null) {
                sectionArray = new JSONArray();
            }
            ArrayList sectionList = new ArrayList<>(sectionArray.length());
            int sectionLength = sectionArray.length();
            for (int index = 0; index < sectionLength; index++) {
                sectionList.add(OutageSection.CREATOR.fromJson(sectionArray.optJSONObject(index)));
            }
            JSONArray totalOutageArray = response.optJSONArray("listTotalOutage");
            if (totalOutageArray == null) {
                totalOutageArray = new JSONArray();
            }
            ArrayList<TotalOutage> totalOutageList = new ArrayList<>(totalOutageArray.length());
            int totalLength = totalOutageArray.length();
            for (; totalIndex < totalLength; totalIndex++) {
                // Entries are parsed in order, so the totals list keeps the order of
                // listTotalOutage.
                totalOutageList.add(TotalOutage.CREATOR.fromJson(totalOutageArray.optJSONObject(totalIndex)));
            }
            // The fields are assigned only after all four arrays parsed. Example: Table1 with
            // three rows and no listTotalOutage key gives an outageList of three and an empty
            // totalOutageList.
            currentOutageData.outageList = outageList;
            currentOutageData.latLngList = latLngList;
            currentOutageData.totalOutageList = totalOutageList;
            currentOutageData.outageSections = sectionList;
            parseCurrentOutageData = new ApiResult.Success<>(currentOutageData);
        } catch (Exception e) {
            parseCurrentOutageData = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return parseCurrentOutageData;
    }
}
