/*
 * Holds one maintenance notice (type, duration, date, detail, status) and moves it between JSON, a
 * Parcel and its own fields. Creator.fromJson fills it from row 0 of Table1 and the Status of row
 * 0 of Table2. writeToParcel and the Parcel constructor copy the five fields in one fixed order.
 * Fields left unset keep their defaults: duration "0", type 0 and the others empty.
 */
package app.userdata;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.util.SessionManager;

public final class Maintenance implements Parcelable {

    /**
     * Android finds this Parcelable.Creator through the static CREATOR field; the constructor's
     * argument is not used.
     */
    public static final Creator CREATOR = new Creator(null);
    public int type;
    public String duration = "0";
    public String date = "";
    public String detail = "";
    public String status = "";

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The order type, duration, date, detail, status must match the reads in the Parcel
        // constructor; changing one side alone shifts every later field.
        parcel.writeInt(type);
        parcel.writeString(duration);
        parcel.writeString(date);
        parcel.writeString(detail);
        parcel.writeString(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Maintenance(Parcel parcel) {
        type = parcel.readInt();
        duration = parcel.readString();
        // A null string read back becomes empty, so duration is then "" rather than the "0"
        // default.
        if (duration == null) duration = "";

        date = parcel.readString();
        if (date == null) date = "";

        detail = parcel.readString();
        if (detail == null) detail = "";

        status = parcel.readString();
        if (status == null) status = "";
    }

    public Maintenance() {
    }

    public static final class Creator implements Parcelable.Creator {
        public Creator(SessionManager marker) {
        }

        /**
         * Returns a Maintenance with all defaults unless both Table2 and Table1 have at least one
         * row, so a missing or empty Table2 also leaves Table1's values out; only row 0 of each
         * array is read.
         */
        public Maintenance fromJson(JSONObject jsonobject) throws JSONException {
            Maintenance maintenance = new Maintenance();
            JSONArray jsonarray = jsonobject.optJSONArray("Table1");
            JSONArray jsonarray2 = jsonobject.optJSONArray("Table2");

            if (jsonarray2 != null && jsonarray2.length() > 0) {
                String status = jsonarray2.getJSONObject(0).optString("Status");
                if (jsonarray != null && jsonarray.length() > 0) {
                    JSONObject jsonObject = jsonarray.getJSONObject(0);

                    String date = jsonObject.optString("MDate");
                    Intrinsics.checkNotNullExpressionValue(date, "maintainanceJsonObject1.\u2026ect(0).optString(\"MDate\")");
                    maintenance.date = date;

                    String duration = jsonarray.getJSONObject(0).optString("MDuration");
                    try {
                        Intrinsics.checkNotNullExpressionValue(duration, "duration");
                        // Parsing only checks that the duration is an integer: "30" stays "30",
                        // while "abc" or the "" given for a missing key becomes "0".
                        Integer.parseInt(duration);
                    } catch (Exception ignored) {
                        duration = "0";
                    }
                    maintenance.duration = duration;

                    String detail = jsonarray.getJSONObject(0).optString("MDetail");
                    Intrinsics.checkNotNullExpressionValue(detail, "maintainanceJsonObject1.\u2026t(0).optString(\"MDetail\")");
                    maintenance.detail = detail;

                    Intrinsics.checkNotNullExpressionValue(status, "status");
                    maintenance.status = status;
                }
            }
            return maintenance;
        }

        @Override
        public Object[] newArray(int size) {
            return new Maintenance[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Maintenance(parcel);
        }
    }
}
