/*
 * A Parcelable holder of four lists. writeToParcel writes them with writeList, and the Parcel
 * constructor reads them back with readArrayList in the same order, so both must change together.
 */
package outagemodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnelio.scm.module.outage.model.OutageData;
import com.pelnelio.scm.module.outage.model.OutageLatLngData;

import java.util.ArrayList;

/** The current outages answer: the outages, their map points, totals and sections. */
public final class CurrentOutageData implements Parcelable {
    public ArrayList<OutageData> outageList = new ArrayList<>();
    public ArrayList<OutageLatLngData> latLngList = new ArrayList<>();
    public ArrayList<TotalOutage> totalOutageList = new ArrayList<>();
    /**
     * Unlike the other three lists, outageSections starts null and stays null until set.
     */
    public ArrayList<OutageSection> outageSections;

    public CurrentOutageData() {
    }

    @SuppressWarnings("unchecked")
    CurrentOutageData(Parcel in) {
        // Elements are rebuilt with this class's loader, so every list element must be a type a
        // Parcel can write and read.
        ClassLoader loader = CurrentOutageData.class.getClassLoader();
        outageList = in.readArrayList(loader);
        latLngList = in.readArrayList(loader);
        totalOutageList = in.readArrayList(loader);
        outageSections = in.readArrayList(loader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(outageList);
        dest.writeList(latLngList);
        dest.writeList(totalOutageList);
        dest.writeList(outageSections);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the holder marks no file descriptors among its contents.
        return 0;
    }

    public static final Creator<CurrentOutageData> CREATOR = new Creator<CurrentOutageData>() {
        @Override
        public CurrentOutageData createFromParcel(Parcel source) {
            return new CurrentOutageData(source);
        }

        @Override
        public CurrentOutageData[] newArray(int size) {
            return new CurrentOutageData[size];
        }
    };
}
