/*
 * Describes one meter as a selectable option, identified and titled by its meter number. It is
 * built either from a JSON object, which also keeps the whole JSON text, or from a Parcel written
 * by writeToParcel. The parcel holds five strings in a fixed order, and createFromParcel reads
 * them back in that same order. The raw JSON is not parcelled.
 */
package usage;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.options.OptionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import app.util.SessionManager;

/**
 * Data class for meter details.
 */
public final class MeterDetails extends OptionBase {

    public static final MeterDetailsCreator CREATOR = new MeterDetailsCreator(null);

    /**
     * These strings start out empty rather than null.
     */
    public String meterType = "";

    public String meterNumber = "";

    public String status = "";

    public String address = "";

    /**
     * The default is true, but both fromJson and createFromParcel overwrite it.
     */
    public boolean amiMeter = true;

    public String rawJson = "";

    @Override
    public String getOptionId() {
        return meterNumber;
    }

    @Override
    public String getTitle() {
        return meterNumber;
    }

    public final void setMeterNumber(String str) {
        this.meterNumber = str;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.meterType);
        parcel.writeString(this.meterNumber);
        parcel.writeString(this.status);
        parcel.writeString(this.address);
        // The boolean is stored as the text "1" or "0"; createFromParcel treats anything other
        // than "1" as false.
        parcel.writeString(this.amiMeter ? "1" : "0");
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class MeterDetailsCreator implements Parcelable.Creator {
        /**
         * The argument is ignored.
         */
        public MeterDetailsCreator(SessionManager sessionmanager) {
        }

        public final MeterDetails fromJson(JSONObject jsonObject) {
            JSONObject innerJsonObject;
            // A null input is parsed as an empty object, which gives empty strings and amiMeter
            // false.
            if (jsonObject == null) {
                innerJsonObject = new JSONObject();
            } else {
                innerJsonObject = jsonObject;
            }
            MeterDetails meter = new MeterDetails();
            meter.rawJson = innerJsonObject.toString();
            // The match ignores case, so "TRUE", "true" and "1" all mean AMI. A JSON boolean true
            // reads as "true" through optString. Any other value gives false.
            meter.amiMeter = StringsKt.equals(innerJsonObject.optString("IsAMI"), "true", true)
                    || StringsKt.equals(innerJsonObject.optString("IsAMI"), "1", true);
            meter.meterType = innerJsonObject.optString("MeterType");
            meter.setMeterNumber(innerJsonObject.optString("MeterNumber"));
            meter.status = innerJsonObject.optString("Status");
            meter.address = innerJsonObject.optString("Address");
            return meter;
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            MeterDetails meter = new MeterDetails();
            String meterType = parcel.readString();
            // A null string read from the parcel becomes empty, which keeps the fields non-null.
            if (meterType == null) {
                meterType = "";
            }
            meter.meterType = meterType;
            String meterNumber = parcel.readString();
            if (meterNumber == null) {
                meterNumber = "";
            }
            meter.setMeterNumber(meterNumber);
            String status = parcel.readString();
            if (status == null) {
                status = "";
            }
            meter.status = status;
            String address = parcel.readString();
            if (address == null) {
                address = "";
            }
            meter.address = address;
            // rawJson is not read, so a meter rebuilt from a parcel has an empty rawJson.
            meter.amiMeter = Intrinsics.areEqual(parcel.readString(), "1");
            return meter;
        }

        @Override
        public Object[] newArray(int i) {
            return new MeterDetails[i];
        }
    }
}
