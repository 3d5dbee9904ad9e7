/*
 * Parses a service response into a list of meters and a list of service types. Each of the two
 * arrays is read if present and treated as empty if not. Each array is walked in order and only
 * JSON object entries are turned into models. The meter's limit-required flags are derived from
 * the parsed limits, which ties this parser to Meter's validation rules.
 */
package usage;

import java.util.ArrayList;

import app.util.UiUtilsKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceData {

    public ArrayList<Meter> meters = new ArrayList<>(0);
    public ArrayList<ServiceType> serviceTypes = new ArrayList<>(0);

    public static ServiceData parse(JSONObject jsonObject) {
        ServiceData getProfileMeterResponse = new ServiceData();

        JSONArray jsonArray = jsonObject.optJSONArray("serviceUnitData");
        if (jsonArray==null)
            jsonArray = new JSONArray();

        ArrayList<Meter> list = new ArrayList<>(jsonArray.length());
        int length = jsonArray.length();
        for (int i=0;i<length;i++) {
            // opt returns the raw element, so nulls, strings or numbers in the array are skipped
            // instead of failing.
            if (jsonArray.opt(i) instanceof JSONObject) {
                JSONObject item = jsonArray.optJSONObject(i);
                Meter meter = new Meter();
                item.optLong("MeterID");
                meter.subscriberNumber = item.optString("MeterNumber");
                meter.dayLimit = UiUtilsKt.parseDoubleOrDefault(item.optString("DayLimit"),0,1);
                meter.monthLimit = UiUtilsKt.parseDoubleOrDefault(item.optString("MonthLimit"),0,1);
                meter.monthLimit = UiUtilsKt.parseDoubleOrDefault(item.optString("MonthLimit"), 0, 1);
                // UnitID is given -1 as its fallback here, whereas service types below pass 0.
                meter.unitId = UiUtilsKt.parseIntOr(item.optString("UnitID"), -1);
                meter.setUnitCode(item.optString("UnitCode"));
                item.optString("MeterType");
                meter.isAmi = UiUtilsKt.parseBooleanOrDefault(item.optString("IsAMI"),false,1);
                item.optInt("Status");
                item.optString("Address");
                // Requiredness follows from the parsed limit: a DayLimit of "0" leaves the day
                // limit optional, while "15" makes it required, so Meter's rule then demands a
                // positive entry.
                meter.monthLimitRequired = meter.monthLimit>0;
                meter.dayLimitRequired = meter.dayLimit>0;
                list.add(meter);
            }
        }
        getProfileMeterResponse.meters=list;

        jsonArray = jsonObject.optJSONArray("serviceTypeData");
        if (jsonArray==null)
            jsonArray = new JSONArray();

        ArrayList<ServiceType> typeList = new ArrayList<>(jsonArray.length());
        length = jsonArray.length();
        for (int i=0;i<length;i++) {
            if (jsonArray.opt(i) instanceof JSONObject) {
                JSONObject item = jsonArray.optJSONObject(i);
                ServiceType serviceType = new ServiceType();
                // The fallback here is 0, not the -1 that ServiceType starts with.
                serviceType.unitId = UiUtilsKt.parseIntOrDefault(item.optString("UnitID"),0,1);
                serviceType.unitCode = item.optString("UnitCode");
                item.optString("ServiceCode");
                typeList.add(serviceType);
            }
        }
        getProfileMeterResponse.serviceTypes=typeList;
        return getProfileMeterResponse;
    }
}
