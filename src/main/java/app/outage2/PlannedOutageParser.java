/*
 * Parses the planned outage response, a JSON object with the Table1, Table, Table2 and
 * listTotalOutage arrays, into a PlannedOutageBundle inside ApiResult.Success. Missing arrays read
 * as empty, so "{}" gives a bundle with three empty lists. The bundle fields are assigned only
 * after all four arrays have parsed. Any exception, from a non-object body or a rejected entry,
 * returns the generic parseFailure result instead.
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

import outagemodel.OutageSection;
import outagemodel.PlannedOutageBundle;
import outagemodel.TotalOutage;

/**
 * Same parsing as the current outage parser, but the bundle keeps only the outage, total and section lists.
 */
public final class PlannedOutageParser extends FunctionReferenceImpl implements Function1 {
    /**
     * The reference metadata names parsePlannedOutageData on the provider class; invoke does not
     * read it.
     */
    public PlannedOutageParser(Object obj) {
        super(1, obj, OutageDataProvider.class, "parsePlannedOutageData", "parsePlannedOutageData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final ApiResult<? extends Object> invoke(Object obj) {
        String str = (String) obj;
        // Allocated before the try but only ever returned inside Success, so a failure never hands
        // out a partly filled bundle.
        PlannedOutageBundle plannedOutageBundle = new PlannedOutageBundle();
        ApiResult parsePlannedOutageData;
        try {
            JSONObject response = new JSONObject(str);
            // optJSONArray returns null rather than throwing when the key is absent or not an
            // array, which the check below turns into an empty list.
            JSONArray outageArray = response.optJSONArray("Table1");
            if (outageArray == null) {
                outageArray = new JSONArray();
            }
            ArrayList<OutageData> outageList = new ArrayList<>(outageArray.length());
            int length = outageArray.length();
            // Declared early but only used as the counter of the last loop.
            int totalIndex = 0;
            for (int index = 0; index < length; index++) {
                // Each OutageData parse receives its own row plus the whole response object.
                outageList.add(OutageData.CREATOR.parseFromJson(outageArray.optJSONObject(index), response));
            }
            // The lat/lng list is built and validated by parsing, yet is not
            // attached to the bundle.
            JSONArray latLngArray = response.optJSONArray("Table");
            if (latLngArray == null) {
                latLngArray = new JSONArray();
            }
            ArrayList latLngList = new ArrayList<>(latLngArray.length());
            int latLngLength = latLngArray.length();
            for (int index = 0; index < latLngLength; index++) {
                latLngList.add(OutageLatLngData.CREATOR.parseFromJson(latLngArray.optJSONObject(index)));
            }
            JSONArray sectionArray = response.optJSONArray("Table2");
            if (sectionArray == null) {
                sectionArray = new JSONArray();
            }
            ArrayList sectionList = new ArrayList<>(sectionArray.length());
            int sectionLength = sectionArray.length();
            for (int index = 0; index < sectionLength; index++) {
                // Example: Table2 with two objects gives a two-element section list; a non-object
                // entry reaches fromJson as null.
                sectionList.add(OutageSection.CREATOR.fromJson(sectionArray.optJSONObject(index)));
            }
            JSONArray totalOutageArray = response.optJSONArray("listTotalOutage");
            if (totalOutageArray == null) {
                totalOutageArray = new JSONArray();
            }
            ArrayList<TotalOutage> totalOutageList = new ArrayList<>(totalOutageArray.length());
            int totalLength = totalOutageArray.length();
            for (; totalIndex < totalLength; totalIndex++) {
                // Entries keep the order of listTotalOutage in the resulting list.
                totalOutageList.add(TotalOutage.CREATOR.fromJson(totalOutageArray.optJSONObject(totalIndex)));
            }
            // Example: {"Table1":[{…}]} gives one outage and empty total and section lists.
            plannedOutageBundle.outageList = outageList;
            plannedOutageBundle.totalOutageList = totalOutageList;
            plannedOutageBundle.outageSections = sectionList;
            parsePlannedOutageData = new ApiResult.Success<>(plannedOutageBundle);
        } catch (Exception e) {
            parsePlannedOutageData = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return parsePlannedOutageData;
    }
}
