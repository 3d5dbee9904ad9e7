/*
 * Holds one point of an outage's affected area: the outage id it belongs to, a zip code, a
 * circuit, an ordering number and a coordinate pair. OutageData.parseFromJson fills points through
 * the setters, and CREATOR rebuilds a point from a Parcel or from a single JSON object with the
 * same keys.
 */
package com.pelnelio.scm.module.outage.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OutageLatLngData implements Parcelable {

    public static final OutageLatLngDataCreator CREATOR = new OutageLatLngDataCreator(null);

    private int outageid;

    private String zipCode;

    private String circuit;

    private int orderBy;

    private double latitude;

    private double longitude;

    /**
     * Strings start as "" and the coordinates at the same default pair OutageData uses; outageid
     * and orderBy start at 0.
     */
    public OutageLatLngData() {
        this.zipCode = "";
        this.circuit = "";
        this.latitude = 28.535517;
        this.longitude = 77.391029;
    }

    /**
     * Returns the sort position read from "OrderBy", or 0 when that key was missing or not
     * numeric.
     */
    public final int getOrderBy() {
        return this.orderBy;
    }

    public final void setCircuit(String circuit) {
        this.circuit = circuit;
    }

    public final void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public final void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public final void setOutageid(int outageid) {
        this.outageid = outageid;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.outageid);
        parcel.writeString(this.zipCode);
        parcel.writeString(this.circuit);
        parcel.writeInt(this.orderBy);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
    }

    /**
     * this() runs first for the defaults, then fields are read in writeToParcel's order, and null
     * strings become "".
     */
    public OutageLatLngData(Parcel parcel) {
        this();
        this.outageid = parcel.readInt();
        String readString = parcel.readString();
        String str = "";
        this.zipCode = readString == null ? str : readString;
        String readString2 = parcel.readString();
        this.circuit = readString2 != null ? readString2 : str;
        this.orderBy = parcel.readInt();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
    }

    public static final class OutageLatLngDataCreator implements Parcelable.Creator {
        public OutageLatLngDataCreator(DefaultConstructorMarker marker) {
        }

        /**
         * Reads the same keys as the loop in OutageData.parseFromJson but without its Outageid
         * match. A null argument acts as an empty object, giving 0 for the ints, "" for the
         * strings and NaN for the coordinates.
         */
        public final OutageLatLngData parseFromJson(JSONObject jSONObject) {
            OutageLatLngData outageLatLngData = new OutageLatLngData();
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            outageLatLngData.setOutageid(jSONObject.optInt("Outageid"));
            String optString = jSONObject.optString("ZipCode");
            outageLatLngData.setZipCode(optString);
            String optString2 = jSONObject.optString("Circuit");
            outageLatLngData.setCircuit(optString2);
            outageLatLngData.setOrderBy(jSONObject.optInt("OrderBy"));
            outageLatLngData.setLatitude(jSONObject.optDouble("Latitude"));
            outageLatLngData.setLongitude(jSONObject.optDouble("Longitude"));
            return outageLatLngData;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new OutageLatLngData(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new OutageLatLngData[i];
        }
    }
}
