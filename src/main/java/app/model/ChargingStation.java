/*
 * Holds one charging station's details as plain strings and moves them between JSON, Android
 * parcels and the app's screens. fromJson builds an instance from a JSON object, while
 * writeToParcel and CREATOR flatten it into a Parcel and rebuild it. The two parcel methods must
 * touch the seventeen fields in exactly the same order, because parcel values carry no names and a
 * shift in one place moves every later value into the wrong field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.UiUtilsKt;

import org.json.JSONObject;

public final class ChargingStation implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild a station; it reads the strings back in the order
     * writeToParcel wrote them, so a new field must be added at the same place in both.
     */
    public static final Parcelable.Creator<ChargingStation> CREATOR = new Parcelable.Creator<ChargingStation>() {
        @Override
        public ChargingStation createFromParcel(Parcel source) {
            ChargingStation station = new ChargingStation();
            // readString gives back null for a field that was written as null, so a rebuilt
            // station can hold null where a new one holds an empty string.
            station.evId = source.readString();
            station.imagePath = source.readString();
            station.name = source.readString();
            station.chargeOn = source.readString();
            station.currentChargeTime = source.readString();
            station.currentPlan = source.readString();
            station.currentRate = source.readString();
            station.recommendChargeTime = source.readString();
            station.timeRemainingCharge = source.readString();
            station.url = source.readString();
            station.batteryStatus = source.readString();
            station.currentAverage = source.readString();
            station.drivingRange = source.readString();
            station.avgDailyCost = source.readString();
            station.interiorTemperature = source.readString();
            station.scheduleChargeTime = source.readString();
            station.description = source.readString();
            return station;
        }

        @Override
        public ChargingStation[] newArray(int size) {
            return new ChargingStation[size];
        }
    };
    public String evId = "";
    public String imagePath = "";
    public String name = "";
    public String chargeOn = "";
    public String currentChargeTime = "";
    public String currentPlan = "";
    public String currentRate = "";
    public String recommendChargeTime = "";
    public String timeRemainingCharge = "";
    public String url = "";
    public String batteryStatus = "";
    public String currentAverage = "";
    public String drivingRange = "";
    public String avgDailyCost = "";
    public String interiorTemperature = "";
    public String scheduleChargeTime = "";
    public String description = "";

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * avgDailyCost is written after drivingRange and before interiorTemperature, matching the read
     * order in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.evId);
        parcel.writeString(this.imagePath);
        parcel.writeString(this.name);
        parcel.writeString(this.chargeOn);
        parcel.writeString(this.currentChargeTime);
        parcel.writeString(this.currentPlan);
        parcel.writeString(this.currentRate);
        parcel.writeString(this.recommendChargeTime);
        parcel.writeString(this.timeRemainingCharge);
        parcel.writeString(this.url);
        parcel.writeString(this.batteryStatus);
        parcel.writeString(this.currentAverage);
        parcel.writeString(this.drivingRange);
        parcel.writeString(this.avgDailyCost);
        parcel.writeString(this.interiorTemperature);
        parcel.writeString(this.scheduleChargeTime);
        parcel.writeString(this.description);
    }

    /**
     * The no-argument constructor leaves every field as an empty string; fromJson and CREATOR then
     * fill them in.
     */
    public ChargingStation() {
    }

    /**
     * Builds a station from one JSON object; a null argument is treated as an empty object, so
     * every field then gets optString's empty-string result for a missing key.
     */
    public static final ChargingStation fromJson(JSONObject json) {
        ChargingStation station = new ChargingStation();
        JSONObject source;
        if (json != null) {
            source = json;
        } else {
            source = new JSONObject();
        }

        // Keys are looked up by exact, case-sensitive name, so RecomendChargeTime and
        // InteriorTemprature must stay spelled as they are here to keep reading the same members.
        station.evId = UiUtilsKt.nullToEmpty(source.optString("EVId"));
        station.imagePath = UiUtilsKt.nullToEmpty(source.optString("ImagePath"));
        station.name = UiUtilsKt.nullToEmpty(source.optString("Name"));
        station.chargeOn = UiUtilsKt.nullToEmpty(source.optString("ChargeOn"));
        station.currentChargeTime = UiUtilsKt.nullToEmpty(source.optString("CurrentChargeTime"));
        station.currentPlan = UiUtilsKt.nullToEmpty(source.optString("CurrentPlan"));
        station.currentRate = UiUtilsKt.nullToEmpty(source.optString("CurrentRate"));
        station.recommendChargeTime = UiUtilsKt.nullToEmpty(source.optString("RecomendChargeTime"));
        station.timeRemainingCharge = UiUtilsKt.nullToEmpty(source.optString("TimeRemainingCharge"));
        station.url = UiUtilsKt.nullToEmpty(source.optString("URL"));
        station.batteryStatus = UiUtilsKt.nullToEmpty(source.optString("BatteryStatus"));
        station.currentAverage = UiUtilsKt.nullToEmpty(source.optString("CurrentAverage"));
        station.drivingRange = UiUtilsKt.nullToEmpty(source.optString("DrivingRange"));
        station.interiorTemperature = UiUtilsKt.nullToEmpty(source.optString("InteriorTemprature"));
        station.avgDailyCost = UiUtilsKt.nullToEmpty(source.optString("AvgDailyCost"));
        station.scheduleChargeTime = UiUtilsKt.nullToEmpty(source.optString("ScheduleChargeTime"));
        station.description = UiUtilsKt.nullToEmpty(source.optString("Description"));
        return station;
    }
}
