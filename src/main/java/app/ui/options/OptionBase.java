package app.ui.options;

import android.os.Parcelable;

/**
 * Subclasses must also provide a Parcelable CREATOR whose field order matches writeToParcel.
 */
public abstract class OptionBase implements Parcelable {
    public abstract String getOptionId();

    public abstract String getSubtitle();

    public abstract String getTitle();

    /** The option's longer text and whether it is drawn enabled (FlaggedOption overrides both); none / false by default. */
    public String getDescription() {
        return "";
    }

    public boolean isEnabled() {
        return false;
    }
}
