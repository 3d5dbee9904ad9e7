/*
 * A Parcelable like the current-outages holder, but with three lists and no map points. The write
 * and read steps follow the same order.
 */
package outagemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.module.outage.model.OutageData;

import java.util.ArrayList;

/** The planned outages answer: the outages and their totals. */
public final class PlannedOutageBundle implements Parcelable {
    public ArrayList<OutageData> outageList = new ArrayList<>();
    public ArrayList<TotalOutage> totalOutageList = new ArrayList<>();
    /**
     * outageSections starts null, while the other two lists start empty.
     */
    public ArrayList<OutageSection> outageSections;

    public PlannedOutageBundle() {
    }

    @SuppressWarnings("unchecked")
    PlannedOutageBundle(Parcel in) {
        // Reads must follow the writeToParcel order of outages, totals, then sections. A mismatch
        // would put each list into the wrong field.
        ClassLoader loader = PlannedOutageBundle.class.getClassLoader();
        outageList = in.readArrayList(loader);
        totalOutageList = in.readArrayList(loader);
        outageSections = in.readArrayList(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(outageList);
        dest.writeList(totalOutageList);
        dest.writeList(outageSections);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PlannedOutageBundle> CREATOR = new Creator<PlannedOutageBundle>() {
        @Override
        public PlannedOutageBundle createFromParcel(Parcel source) {
            return new PlannedOutageBundle(source);
        }

        @Override
        public PlannedOutageBundle[] newArray(int size) {
            return new PlannedOutageBundle[size];
        }
    };
}
