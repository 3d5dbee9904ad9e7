/*
 * Describes one location read from JSON, with every value, coordinates included, kept as a string.
 * It is built by fromJson, can be written to and rebuilt from an Android Parcel through
 * writeToParcel and CREATOR in one fixed field order, and serves as a map-clustering ClusterItem.
 * Its getPosition parses the latitude and longitude strings into a LatLng each time it is called,
 * and the marker title and snippet come from locationName and address1.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import app.util.UiUtilsKt;

import com.google.maps.android.clustering.ClusterItem;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class LocationItem implements Parcelable, ClusterItem {
    public static final Parcelable.Creator<LocationItem> CREATOR = new Parcelable.Creator<LocationItem>() {
        @Override
        public LocationItem createFromParcel(Parcel source) {
            // Reads the seventeen strings back in the same order writeToParcel writes them; any
            // change must be made in both places.
            LocationItem item = new LocationItem();
            item.locationId = source.readString();
            item.locationName = source.readString();
            item.address1 = source.readString();
            item.address2 = source.readString();
            item.cityId = source.readString();
            item.zipcode = source.readString();
            item.latitude = source.readString();
            item.longitude = source.readString();
            item.rate = source.readString();
            item.accountNumber = source.readString();
            item.stateId = source.readString();
            item.isActive = source.readString();
            item.uom = source.readString();
            item.distance = source.readString();
            item.radius = source.readString();
            item.message = source.readString();
            item.status = source.readString();
            return item;
        }

        @Override
        public LocationItem[] newArray(int size) {
            return new LocationItem[size];
        }
    };
    public String locationId = "";
    public String locationName = "";
    public String address1 = "";
    public String address2 = "";
    public String cityId = "";
    public String zipcode = "";
    /**
     * The "0.00" coordinate defaults hold only for items built directly; fromJson replaces them
     * with whatever Latitude and Longitude read from the JSON.
     */
    public String latitude = "0.00";
    public String longitude = "0.00";
    public String rate = "";
    public String accountNumber = "";
    public String stateId = "";
    public String isActive = "";
    public String uom = "";
    public String distance = "";
    public String radius = "";
    public String message = "";
    public String status = "";

    /**
     * Zero marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.locationId);
        parcel.writeString(this.locationName);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeString(this.cityId);
        parcel.writeString(this.zipcode);
        parcel.writeString(this.latitude);
        parcel.writeString(this.longitude);
        parcel.writeString(this.rate);
        parcel.writeString(this.accountNumber);
        parcel.writeString(this.stateId);
        parcel.writeString(this.isActive);
        parcel.writeString(this.uom);
        parcel.writeString(this.distance);
        parcel.writeString(this.radius);
        parcel.writeString(this.message);
        parcel.writeString(this.status);
    }

    /**
     * Parses the coordinates on every call. Double.parseDouble throws NumberFormatException for
     * text that is not a number, such as the empty string fromJson gives for a missing key, and a
     * null coordinate fails checkNotNull with NullPointerException. For example latitude "12.5"
     * and longitude "-3.25" give LatLng(12.5, -3.25).
     */
    @Override
    public LatLng getPosition() {
        String text = this.latitude;
        Double parsedLongitude = null;
        Double parsedLatitude;
        if (text != null) {
            parsedLatitude = Double.parseDouble(text);
        } else {
            parsedLatitude = null;
        }

        Intrinsics.checkNotNull(parsedLatitude);
        double lat = parsedLatitude.doubleValue();
        text = this.longitude;
        if (text != null) {
            parsedLongitude = Double.parseDouble(text);
        }

        Intrinsics.checkNotNull(parsedLongitude);
        double lng = parsedLongitude.doubleValue();
        return new LatLng(lat, lng);
    }

    /**
     * Returns address1 as the marker snippet; a null address1 makes checkNotNull throw.
     */
    @Override
    public String getSnippet() {
        String snippet = this.address1;
        Intrinsics.checkNotNull(snippet);
        return snippet;
    }

    /**
     * Returns locationName as the marker title, throwing if it is null.
     */
    @Override
    public String getTitle() {
        String title = this.locationName;
        Intrinsics.checkNotNull(title);
        return title;
    }

    public LocationItem() {
    }

    /**
     * Builds an item from one JSON object; a null argument is read as an empty object, so each
     * field gets optString's empty result for its missing key, the coordinates included.
     */
    public static final LocationItem fromJson(JSONObject json) {
        LocationItem item = new LocationItem();
        JSONObject source;
        if (json != null) {
            source = json;
        } else {
            source = new JSONObject();
        }

        // Keys match by exact, case-sensitive name, so LocationID and StateID differ in case from
        // CityId and must stay as written.
        item.locationId = UiUtilsKt.nullToEmpty(source.optString("LocationID"));
        item.locationName = UiUtilsKt.nullToEmpty(source.optString("LocationName"));
        item.address1 = UiUtilsKt.nullToEmpty(source.optString("Address1"));
        item.address2 = UiUtilsKt.nullToEmpty(source.optString("Address2"));
        item.cityId = UiUtilsKt.nullToEmpty(source.optString("CityId"));
        item.zipcode = UiUtilsKt.nullToEmpty(source.optString("Zipcode"));
        item.latitude = UiUtilsKt.nullToEmpty(source.optString("Latitude"));
        item.longitude = UiUtilsKt.nullToEmpty(source.optString("Longitude"));
        item.rate = UiUtilsKt.nullToEmpty(source.optString("Rate"));
        item.accountNumber = UiUtilsKt.nullToEmpty(source.optString("AccountNumber"));
        item.stateId = UiUtilsKt.nullToEmpty(source.optString("StateID"));
        item.isActive = UiUtilsKt.nullToEmpty(source.optString("IsActive"));
        item.uom = UiUtilsKt.nullToEmpty(source.optString("UOM"));
        item.distance = UiUtilsKt.nullToEmpty(source.optString("Distance"));
        item.radius = UiUtilsKt.nullToEmpty(source.optString("Radius"));
        item.message = UiUtilsKt.nullToEmpty(source.optString("Message"));
        item.status = UiUtilsKt.nullToEmpty(source.optString("Status"));
        return item;
    }
}
