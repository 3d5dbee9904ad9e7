/*
 * A container for place search results: a list of places and a list of labels, both starting
 * empty.
 */
package app.place;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SearchResults implements Parcelable {

    public ArrayList<PlaceLocation> places;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    public final static class Creator implements Parcelable.Creator<SearchResults> {

        @Override
        public SearchResults createFromParcel(Parcel parcel) {
            return new SearchResults();
        }

        @Override
        public SearchResults[] newArray(int i) {
            return new SearchResults[i];
        }

    }

    /**
     * Both lists are created here, so a newly built instance never has null lists.
     */
    public SearchResults() {
        places = new ArrayList<PlaceLocation>();
        labels = new ArrayList<Label>();
    }

    public static final Creator CREATOR = new Creator();

    public ArrayList<Label> labels;
}
