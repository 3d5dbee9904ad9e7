/*
 * Holds one account's usage share for a quarter, filled either from a JSON object by the creator's
 * fromJson or from a Parcel. writeToParcel and the Parcel constructor use the same order: int,
 * string, double, int. Changing either side alone would shift every later value.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class QuarterlyUsage implements Parcelable {
    public static final QuarterlyUsageCreator CREATOR = new QuarterlyUsageCreator(null);
    public String quarter = "";
    /**
     * Six applies only to instances from the no-argument constructor; fromJson and the Parcel
     * constructor both overwrite it.
     */
    public int duration = 6;
    public int accountNumber;
    public double percentage;

    public QuarterlyUsage() {
    }

    public QuarterlyUsage(Parcel parcel) {
        this.accountNumber = parcel.readInt();
        String readString = parcel.readString();
        // A null string in the parcel becomes an empty string, so quarter stays non-null.
        this.quarter = readString != null ? readString : "";
        this.percentage = parcel.readDouble();
        this.duration = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i2) {
        parcel.writeInt(this.accountNumber);
        parcel.writeString(this.quarter);
        parcel.writeDouble(this.percentage);
        parcel.writeInt(this.duration);
    }

    public static final class QuarterlyUsageCreator implements Parcelable.Creator<QuarterlyUsage> {
        public QuarterlyUsageCreator(DefaultConstructorMarker marker) {
        }

        public final QuarterlyUsage fromJson(JSONObject jSONObject) {
            QuarterlyUsage quarterlyUsage = new QuarterlyUsage();
            // org.json opt methods do not throw on missing keys. A missing AccountNumber or
            // Duration gives 0, a missing Percentage gives NaN and a missing Quarter gives an
            // empty string. So a sparse object still yields an instance, with duration 0 rather
            // than 6.
            quarterlyUsage.accountNumber = jSONObject.optInt("AccountNumber");
            String optString = jSONObject.optString("Quarter");
            quarterlyUsage.quarter = optString;
            quarterlyUsage.percentage = jSONObject.optDouble("Percentage");
            quarterlyUsage.duration = jSONObject.optInt("Duration");
            return quarterlyUsage;
        }

        @Override
        public QuarterlyUsage createFromParcel(Parcel parcel) {
            return new QuarterlyUsage(parcel);
        }

        @Override
        public QuarterlyUsage[] newArray(int i2) {
            return new QuarterlyUsage[i2];
        }
    }
}
