/*
 * A Parcelable option row that adds a non-null icon path to SimpleOption. The parcel holds
 * SimpleOption's fields followed by imageUrl, so writeToParcel and the Parcel constructor must
 * keep that same order.
 */
package app.option;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.options.SimpleOption;

/**
 * One row of the option dialog (SettingsDialog / OptionItemAdapter): an option with an icon
 * (imageUrl, loaded from the "EV" image path) and a description the search also matches. As with
 * SimpleOption, an enabled item is drawn as a section header. Parcelled as SimpleOption plus imageUrl.
 */
public class OptionItem extends SimpleOption {
    /**
     * The platform uses CREATOR to rebuild OptionItem instances from a parcel, for example when
     * they are read back out of a Bundle.
     */
    public static final Parcelable.Creator<OptionItem> CREATOR = new Parcelable.Creator<OptionItem>() {
        @Override
        public OptionItem createFromParcel(Parcel parcel) {
            return new OptionItem(parcel);
        }

        @Override
        public OptionItem[] newArray(int size) {
            return new OptionItem[size];
        }
    };

    public final String imageUrl;

    public OptionItem(String id, String title, String description, String imageUrl, boolean enabled) {
        super(id, title, description, enabled, 0);
        // A null path becomes an empty string, so getImageUrl never returns null.
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    protected OptionItem(Parcel parcel) {
        super(parcel);
        // This is read after super has consumed SimpleOption's fields. A null that was written
        // comes back as null and is normalised to empty again.
        String url = parcel.readString();
        this.imageUrl = url == null ? "" : url;
    }

    public String getId() {
        return optionId;
    }

    public String getDescription() {
        // The description lives in SimpleOption's subtitle, and a null subtitle is reported as
        // empty.
        return subtitle == null ? "" : subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(imageUrl);
    }
}
