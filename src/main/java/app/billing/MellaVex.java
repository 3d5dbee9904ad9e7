/*
 * Models a payment location that can be shown as a map cluster item and passed between Android
 * components as a Parcelable. Creator.fromJson builds an instance from a JSON object and keeps
 * that object in rawJson. writeToParcel writes only rawJson, as a string, and createFromParcel
 * parses it back and runs fromJson again, so every parsed field is rebuilt from the JSON. Fields
 * not read from JSON, such as count, are not written to the parcel and come back at their
 * defaults. getPosition, getTitle and getSnippet supply the marker data the clustering library
 * reads.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.clustering.ClusterItem;
import app.util.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONException;
import org.json.JSONObject;

public final class MellaVex implements ClusterItem, Parcelable {
    public String locationName = "";

    public String address1 = "";

    /**
     * The "NA" default holds only for instances made with new. fromJson stores Emailid as read,
     * giving "" when the key is absent, and it does not turn "" into "NA" as it does for contactNo
     * and website.
     */
    public String email = "NA";
    /** Contact number for the location, or "NA" if unknown */
    public String contactNo = "NA";

    public String cityName = "";

    public String zipCode = "";

    /**
     * Set from PayFromDay or PaymentFromDay, whichever fromJson finds last. Stays "" when neither
     * key exists.
     */
    public String payFromDay = "";

    /**
     * Set from PayToday or PaymentToDay, in the same way as payFromDay.
     */
    public String payToDay = "";

    public String payTimeFrom = "";

    public String payTimeTo = "";

    /**
     * Read from PaymentLatitude. Together with longitude it gives getPosition its value.
     */
    public double latitude;

    public double longitude;

    public String website = "NA";
    /**
     * Composite label representing a payment time window of the form
     * "<from>-<to>".
     */
    public String hoursLabel1 = "";

    /**
     * fromJson gives hoursLabel2 through hoursLabel7 the same "from-to" text as hoursLabel1.
     */
    public String hoursLabel2 = "";

    public String hoursLabel3 = "";

    public String hoursLabel4 = "";

    public String hoursLabel5 = "";

    public String hoursLabel6 = "";

    public String hoursLabel7 = "";

    /**
     * Raw JSON payload used to reconstruct this payment location.  Set by
     * Creator.fromJson when parsing and written to the parcel.
     */
    public JSONObject rawJson;

    /**
     * Count shown by getCountLabel; values of 1000 or more show as "999+".
     */
    public int count;

    /**
     * Read from PaylocationId as a double.
     */
    public double mellaVexId;

    /**
     * For example, 999 gives "999". count is not part of the parcel, so a copy read back from one
     * shows "0".
     */
    public String getCountLabel() {
        return count < 1000 ? String.valueOf(count) : "999+";
    }

    /**
     * Builds a new LatLng on each call. LatLng clamps latitude to -90..90 and wraps longitude into
     * -180..180, so the marker position can differ from the stored fields.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    @Override
    public String getTitle() {
        return locationName;
    }

    /** The marker has no snippet line: a marker click opens the location's detail (MellaVexMapFragment). */
    @Override
    public String getSnippet() {
        return null;
    }

    @Override
    public String toString() {
        // Joins the three parts with ", " even when they are empty, so a location with no address,
        // city or zip code prints ", , ".
        return address1 + ", " + cityName + ", " + zipCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null rawJson is written as "{}". Reading that parcel back yields fromJson's result for
        // an empty object: empty name and address, email "", contactNo and website "NA", and NaN
        // for latitude, longitude and mellaVexId.
        String json = rawJson != null ? rawJson.toString() : "{}";
        dest.writeString(json);
    }

    public static final class Creator implements Parcelable.Creator<MellaVex> {
        public Creator(SessionManager sessionManager) {
        }

        /**
         * Missing keys give "" for strings and NaN for doubles, so latitude, longitude and
         * mellaVexId can be NaN on incomplete input.
         */
        public final MellaVex fromJson(JSONObject jsonObject) {
            MellaVex mellaVex = new MellaVex();
            mellaVex.mellaVexId = jsonObject.optDouble("PaylocationId");
            String optString = jsonObject.optString("LocationName");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"LocationName\")");
            mellaVex.locationName = optString;
            String optString2 = jsonObject.optString("Address1");
            Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"Address1\")");
            mellaVex.address1 = optString2;
            String optString3 = jsonObject.optString("Address2");
            Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"Address2\")");
            String optString4 = jsonObject.optString("Emailid");
            Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"Emailid\")");
            mellaVex.email = optString4;
            String optString5 = jsonObject.optString("ContactNo");
            Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"ContactNo\")");
            mellaVex.contactNo = optString5;
            jsonObject.optDouble("CityId");
            String optString6 = jsonObject.optString("CityName");
            Intrinsics.checkNotNullExpressionValue(optString6, "jsonObject.optString(\"CityName\")");
            mellaVex.cityName = optString6;
            String optString7 = jsonObject.optString("ZipCode");
            Intrinsics.checkNotNullExpressionValue(optString7, "jsonObject.optString(\"ZipCode\")");
            mellaVex.zipCode = optString7;
          // PaymentFromDay is checked after PayFromDay, so when both keys exist the PaymentFromDay
          // value wins. Without the has() guards, an absent PaymentFromDay would overwrite a
          // present PayFromDay with "".
          if (jsonObject.has("PayFromDay")) {
                String optString8 = jsonObject.optString("PayFromDay");
                Intrinsics.checkNotNullExpressionValue(optString8, "jsonObject.optString(\"PayFromDay\")");
                mellaVex.payFromDay = optString8;
            }
            if (jsonObject.has("PaymentFromDay")) {
                String optString9 = jsonObject.optString("PaymentFromDay");
                Intrinsics.checkNotNullExpressionValue(optString9, "jsonObject.optString(\"PaymentFromDay\")");
                mellaVex.payFromDay = optString9;
            }
           // The end day follows the same rule: PaymentToDay overrides PayToday when both are
           // present.
           if (jsonObject.has("PayToday")) {
                String optString10 = jsonObject.optString("PayToday");
                Intrinsics.checkNotNullExpressionValue(optString10, "jsonObject.optString(\"PayToday\")");
                mellaVex.payToDay = optString10;
            }
            if (jsonObject.has("PaymentToDay")) {
                String optString11 = jsonObject.optString("PaymentToDay");
                Intrinsics.checkNotNullExpressionValue(optString11, "jsonObject.optString(\"PaymentToDay\")");
                mellaVex.payToDay = optString11;
            }
            String optString12 = jsonObject.optString("PayTimeFrom");
            Intrinsics.checkNotNullExpressionValue(optString12, "jsonObject.optString(\"PayTimeFrom\")");
            mellaVex.payTimeFrom = optString12;
            String optString13 = jsonObject.optString("PayTimeTo");
            Intrinsics.checkNotNullExpressionValue(optString13, "jsonObject.optString(\"PayTimeTo\")");
            mellaVex.payTimeTo = optString13;
            mellaVex.latitude = jsonObject.optDouble("PaymentLatitude");
            mellaVex.longitude = jsonObject.optDouble("PaymentLongitude");
            String optString14 = jsonObject.optString("PaymentLocWebsite");
            Intrinsics.checkNotNullExpressionValue(optString14, "jsonObject.optString(\"PaymentLocWebsite\")");
            mellaVex.website = optString14;
            // All seven labels get the same text built from the opening times. For example,
            // PayTimeFrom "9:00" and PayTimeTo "17:00" give "9:00-17:00", and two missing keys
            // give "-".
            String str = mellaVex.payTimeFrom + "-" + mellaVex.payTimeTo;
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            mellaVex.hoursLabel1 = str;
            String str2 = mellaVex.payTimeFrom + "-" + mellaVex.payTimeTo;
            Intrinsics.checkNotNullParameter(str2, "<set-?>");
            mellaVex.hoursLabel2 = str2;
            String str3 = mellaVex.payTimeFrom + "-" + mellaVex.payTimeTo;
            Intrinsics.checkNotNullParameter(str3, "<set-?>");
            mellaVex.hoursLabel3 = str3;
            String str4 = mellaVex.payTimeFrom + "-" + mellaVex.payTimeTo;
            Intrinsics.checkNotNullParameter(str4, "<set-?>");
            mellaVex.hoursLabel4 = str4;
            String str5 = mellaVex.payTimeFrom + "-" + mellaVex.payTimeTo;
            Intrinsics.checkNotNullParameter(str5, "<set-?>");
            mellaVex.hoursLabel5 = str5;
            String str6 = mellaVex.payTimeFrom + "-" + mellaVex.payTimeTo;
            Intrinsics.checkNotNullParameter(str6, "<set-?>");
            mellaVex.hoursLabel6 = str6;
            String str7 = mellaVex.payTimeFrom + "-" + mellaVex.payTimeTo;
            Intrinsics.checkNotNullParameter(str7, "<set-?>");
            mellaVex.hoursLabel7 = str7;
      // Keeps the very object passed in, not a copy, so later changes to that object also change
      // what writeToParcel writes.
      mellaVex.rawJson = jsonObject;
            // An empty contact number or website, whether sent empty or absent, is shown as "NA".
            // This runs after rawJson is stored and does not change the JSON.
            if (Intrinsics.areEqual(mellaVex.contactNo, "")) {
                mellaVex.contactNo = "NA";
            }
            if (Intrinsics.areEqual(mellaVex.website, "")) {
                mellaVex.website = "NA";
            }
            return mellaVex;
        }

        @Override
        public MellaVex createFromParcel(Parcel parcel) {
            try {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
               // A null string from the parcel is treated as "{}", which gives the same defaults
               // as writing a null rawJson. A string that isn't valid JSON makes the JSONObject
               // constructor throw JSONException.
               final String json = parcel.readString();
                JSONObject jsonObject = new JSONObject(json != null ? json : "{}");
                return fromJson(jsonObject);
            } catch (JSONException e) {
                // Passes the checked exception on unchanged.
                throw Creator.<RuntimeException>sneakyThrow(e);
            }
        }

        @Override
        public MellaVex[] newArray(int size) {
            return new MellaVex[size];
        }

        /**
         * The cast to T is erased at run time, so the original Throwable is thrown as it is.
         * Because T is inferred as RuntimeException at the call site, the compiler doesn't require
         * JSONException to be declared. The return type only lets the caller write throw, since
         * the method never returns normally.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }

    /** Provides creation logic for parcelable instances. */
    public static final Creator CREATOR = new Creator(null);
}
