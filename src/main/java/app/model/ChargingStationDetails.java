/*
 * Holds the detailed view of one charging station as sixteen strings plus a Boolean status, and
 * converts it from JSON and to and from Android parcels. fromJson fills the fields from a JSON
 * object; writeToParcel and CREATOR flatten and rebuild it, handling the sixteen strings in one
 * shared order and the status last. Reordering a field in one parcel method without the other
 * shifts every later value into the wrong field.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ChargingStationDetails implements Parcelable {
    /**
     * Android uses CREATOR to rebuild an instance from a parcel produced by writeToParcel.
     */
    public static final Parcelable.Creator<ChargingStationDetails> CREATOR = new Parcelable.Creator<ChargingStationDetails>() {
        @Override
        public ChargingStationDetails createFromParcel(Parcel source) {
            // Reads the sixteen strings in the order writeToParcel writes them, then the status
            // text last.
            ChargingStationDetails details = new ChargingStationDetails();
            details.evId = source.readString();
            details.imagePath = source.readString();
            details.name = source.readString();
            details.chargeOn = source.readString();
            details.currentChargeTime = source.readString();
            details.currentPlan = source.readString();
            details.currentRate = source.readString();
            details.recommendChargeTime = source.readString();
            details.timeRemainingCharge = source.readString();
            details.batteryStatus = source.readString();
            details.currentAverage = source.readString();
            details.drivingRange = source.readString();
            details.averageCurrent = source.readString();
            details.interiorTemperature = source.readString();
            details.scheduleChargeTime = source.readString();
            details.description = source.readString();
            // Status is parcelled as the text "true" or "false"
            String statusText = source.readString();
            // A null string, or any text other than exactly "true", restores status as false.
            details.status = statusText != null ? Boolean.valueOf(statusText.equals("true")) : Boolean.FALSE;
            return details;
        }

        @Override
        public ChargingStationDetails[] newArray(int size) {
            return new ChargingStationDetails[size];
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
    public String batteryStatus = "";
    public String currentAverage = "";
    public String drivingRange = "";
    public String averageCurrent = "";
    public String interiorTemperature = "";
    public String scheduleChargeTime = "";
    public String description = "";
    /**
     * Status starts false; writeToParcel requires it to be non-null.
     */
    public Boolean status = Boolean.FALSE;

    /**
     * Zero marks that no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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
        parcel.writeString(this.batteryStatus);
        parcel.writeString(this.currentAverage);
        parcel.writeString(this.drivingRange);
        parcel.writeString(this.averageCurrent);
        parcel.writeString(this.interiorTemperature);
        parcel.writeString(this.scheduleChargeTime);
        parcel.writeString(this.description);
        Boolean currentStatus = this.status;
        // checkNotNull throws NullPointerException when status has been set to null, so a null
        // status fails here instead of being written.
        Intrinsics.checkNotNull(currentStatus);
        parcel.writeString(currentStatus.booleanValue() ? "true" : "false");
    }

    /**
     * Builds details from one JSON object; null is treated as an empty object, so string fields
     * get optString's empty result and status gets false.
     */
    public static final ChargingStationDetails fromJson(JSONObject json) {
        ChargingStationDetails details = new ChargingStationDetails();
        JSONObject source;
        if (json != null) {
            source = json;
        } else {
            source = new JSONObject();
        }

        details.evId = UiUtilsKt.nullToEmpty(source.optString("EVId"));
        details.imagePath = UiUtilsKt.nullToEmpty(source.optString("ImagePath"));
        details.name = UiUtilsKt.nullToEmpty(source.optString("Name"));
        details.chargeOn = UiUtilsKt.nullToEmpty(source.optString("ChargeOn"));
        details.currentChargeTime = UiUtilsKt.nullToEmpty(source.optString("CurrentChargeTime"));
        details.currentPlan = UiUtilsKt.nullToEmpty(source.optString("CurrentPlan"));
        details.currentRate = UiUtilsKt.nullToEmpty(source.optString("CurrentRate"));
        // Keys match by exact name, so RecomendChargeTime and InteriorTemprature must keep these
        // spellings to read the same members.
        details.recommendChargeTime = UiUtilsKt.nullToEmpty(source.optString("RecomendChargeTime"));
        details.timeRemainingCharge = UiUtilsKt.nullToEmpty(source.optString("TimeRemainingCharge"));
        details.batteryStatus = UiUtilsKt.nullToEmpty(source.optString("BatteryStatus"));
        details.currentAverage = UiUtilsKt.nullToEmpty(source.optString("CurrentAverage"));
        details.drivingRange = UiUtilsKt.nullToEmpty(source.optString("DrivingRange"));
        details.interiorTemperature = UiUtilsKt.nullToEmpty(source.optString("InteriorTemprature"));
        // averageCurrent reads the same CurrentAverage key as currentAverage, so both fields end
        // up holding the same text.
        details.averageCurrent = UiUtilsKt.nullToEmpty(source.optString("CurrentAverage"));
        details.scheduleChargeTime = UiUtilsKt.nullToEmpty(source.optString("ScheduleChargeTime"));
        details.description = UiUtilsKt.nullToEmpty(source.optString("Description"));
        // optBoolean yields false when Status is missing, and the result is boxed into the Boolean
        // field.
        details.status = source.optBoolean("Status");
        return details;
    }

}
