/*
 * A map place that feeds marker clustering and can be parceled or built from JSON. Its position is
 * made fresh from latitude and longitude on each call, and its title is the name. The Creator
 * rebuilds a place from a parcel in the exact field order writeToParcel uses, and it also parses a
 * JSON record.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import com.google.maps.android.clustering.ClusterItem;

public final class PlaceLocation implements ClusterItem, Parcelable {

    public int locationTypeId;
    public String locationType;
    public int rating;
    public String name;

    public double longitude;
    public double latitude;

    public String fpTitle;
    public String phoneNo;
    public String fpSubtitle;
    public String webSite;

    public long distance;
    public int rowNumber;
    public int totalRecords;

    /**
     * Strings start empty, rating and rowNumber start at 1, and the coordinates start at fixed
     * default values; every other number starts at 0.
     */
    public PlaceLocation() {
        locationType = "";
        rating = 1;
        name = "";
        longitude = -82.1812439;
        latitude = 28.2352886;
        fpTitle = "";
        fpSubtitle = "";
        phoneNo = "";
        webSite = "";
        rowNumber = 1;
    }

    @Override
    public LatLng getPosition() {
        // A new LatLng is built on each call, so later edits to the coordinates show up the next
        // time it is read.
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getSnippet() {
        return "Snippet";
    }


    @Override
    public String toString() {
        return name + " " + fpTitle + " " + fpSubtitle + " " + latitude + " " + longitude + " " + distance + " " + locationType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is locationTypeId, locationType, rating, name, longitude, latitude,
        // fpTitle, distance, phoneNo, fpSubtitle, webSite, rowNumber, totalRecords. distance sits
        // between fpTitle and phoneNo, not where the fields are declared, and createFromParcel
        // must read in this same order.
        dest.writeInt(locationTypeId);
        dest.writeString(locationType);
        dest.writeInt(rating);
        dest.writeString(name);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeString(fpTitle);
        dest.writeLong(distance);
        dest.writeString(phoneNo);
        dest.writeString(fpSubtitle);
        dest.writeString(webSite);
        dest.writeInt(rowNumber);
        dest.writeInt(totalRecords);
    }

    public final static class Creator implements Parcelable.Creator<PlaceLocation> {

        @Override
        public PlaceLocation createFromParcel(Parcel parcel) {
            // Starts from the default constructor, then every field is overwritten from the
            // parcel; a null string read becomes "", so none of the strings ends up null.
            PlaceLocation newValue = new PlaceLocation();
            newValue.locationTypeId = parcel.readInt();
            String loc = parcel.readString();
            if (loc == null) {
                loc = "";
            }
            newValue.locationType = loc;
            newValue.rating = parcel.readInt();
            String name = parcel.readString();
            if (name == null) {
                name = "";
            }
            newValue.name = name;
            newValue.longitude = parcel.readDouble();
            newValue.latitude = parcel.readDouble();
            String addr1 = parcel.readString();
            if (addr1 == null) {
                addr1 = "";
            }
            newValue.fpTitle = addr1;
            newValue.distance = parcel.readLong();
            String phone = parcel.readString();
            if (phone == null) {
                phone = "";
            }
            newValue.phoneNo = phone;
            String addr2 = parcel.readString();
            if (addr2 == null) {
                addr2 = "";
            }
            newValue.fpSubtitle = addr2;
            String website = parcel.readString();
            if (website == null) {
                website = "";
            }
            newValue.webSite = website;
            newValue.rowNumber = parcel.readInt();
            newValue.totalRecords = parcel.readInt();
            return newValue;
        }

        @Override
        public PlaceLocation[] newArray(int size) {
            return new PlaceLocation[size];
        }

        /**
         * Missing keys fall back to org.json defaults: 0 for the numbers, "" for the strings and
         * NaN for Latitude and Longitude, which replaces the constructor's coordinates. Example: a
         * record without Rating yields rating 0, not the constructor's 1.
         */
        public final PlaceLocation fromJson(JSONObject jsonObject) {
            PlaceLocation item = new PlaceLocation();
            // Keys are case-sensitive and mixed in style: NAME is upper case, while rn and
            // totalrecords are lower case.
            item.locationTypeId = jsonObject.optInt("LocationTypeId");
            String optString = jsonObject.optString("LocationType");
            item.locationType = optString;
            item.rating = jsonObject.optInt("Rating");
            String optString2 = jsonObject.optString("NAME");
            item.name = optString2;
            item.latitude = jsonObject.optDouble("Latitude");
            item.longitude = jsonObject.optDouble("Longitude");
            String optString3 = jsonObject.optString("FpTitle");
            item.fpTitle = optString3;
            item.distance = jsonObject.optLong("Distance");
            String optString4 = jsonObject.optString("PhoneNo");
            item.phoneNo = optString4;
            String optString5 = jsonObject.optString("FpSubtitle");
            item.fpSubtitle = optString5;
            String optString6 = jsonObject.optString("WebSite");
            item.webSite = optString6;
            item.rowNumber = jsonObject.optInt("rn");
            item.totalRecords = jsonObject.optInt("totalrecords");
            return item;
        }
    }

    /**
     * The Parcelable CREATOR; it is also how callers reach fromJson, which is an instance method.
     */
    public static final Creator CREATOR = new Creator();
}
