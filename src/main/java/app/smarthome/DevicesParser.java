/*
 * Turns a device-list response into a DeviceListResult with one DeviceItem per entry of its
 * "Table" array, copying the id, name and active flag. An error at any point discards the partly
 * filled list and yields a failure result.
 */
package app.smarthome;

import java.util.List;
import java.util.Objects;

import devices.DeviceItem;
import devices.DeviceListResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import kotlin.jvm.internal.FunctionReference;

public final class DevicesParser extends FunctionReference implements Function1 {

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((SmartHomeResponseParser) receiver);
        ApiResult result;

        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("Table");
            Intrinsics.checkNotNullExpressionValue(jsonArray, "jsonObject.getJSONArray(\"Table\")");
            DeviceListResult deviceRes = new DeviceListResult();
            // The length is read once and items are appended in array order. The list keeps the
            // server's order, and an empty Table gives an empty list that still counts as success.
            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                List<DeviceItem> devices = deviceRes.devices;
                // optJSONObject returns null for a non-object entry. The null check below then
                // throws, and the catch turns that into a failure for the whole response.
                JSONObject deviceJson = jsonArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(deviceJson, "jsonArray.optJSONObject(i)");
                DeviceItem device = new DeviceItem();
                // A missing key gives an empty string from optString. A missing or unparseable
                // IsActive gives false from optBoolean. Absent fields therefore never fail the
                // parse.
                String deviceId = deviceJson.optString("DeviceID");
                Intrinsics.checkNotNullExpressionValue(deviceId, "jsonObject.optString(\"DeviceID\")");
                device.deviceId = deviceId;
                String deviceName = deviceJson.optString("DeviceName");
                Intrinsics.checkNotNullExpressionValue(deviceName, "jsonObject.optString(\"DeviceName\")");
                device.deviceName = deviceName;
                device.isActive = deviceJson.optBoolean("IsActive");
                devices.add(device);
            }
            result = new ApiResult.Success<DeviceListResult>(deviceRes);

        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }


        return result;
    }

    public DevicesParser(Object p) {
        super(1, p, SmartHomeResponseParser.class, "parseHomeDevicesResponseData", "parseHomeDevicesResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/ApiResult;", 0);
    }
}
