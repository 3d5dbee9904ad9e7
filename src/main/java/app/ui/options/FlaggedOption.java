/*
 * An option model that adds a description and a checked flag to id, title, subtitle and enabled,
 * and can be written to and rebuilt from a Parcel. Both booleans are stored as the strings "1" and
 * "0". The creator rebuilds an option with mask 0, so checked keeps the value that was written to
 * the parcel.
 */
package app.ui.options;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.SessionManager;

public class FlaggedOption extends OptionBase {

    /**
     * This creator rebuilds a FlaggedOption, including its description and checked state.
     */
    public static final FlaggedOptionCreator CREATOR = new FlaggedOptionCreator(null);
    /**
     * All four strings may be null. None of the constructors check them.
     */
    public final String optionId;
    public final String title;
    public final String description;
    public final String subtitle;
    public final boolean enabled;
    public final boolean checked;

    public static final class FlaggedOptionCreator implements Parcelable.Creator {

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the six strings in the order writeToParcel wrote them. A boolean is true only
            // for exactly "1", so null or any other text reads as false.
            return new FlaggedOption(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), "1".equals(parcel.readString()), "1".equals(parcel.readString()), 0);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            return new FlaggedOption[size];
        }

        /**
         * The SessionManager argument is ignored. CREATOR passes null.
         */
        public FlaggedOptionCreator(SessionManager sessionManager) {
        }
    }

    /**
     * Only bit 32 of mask matters, and it forces checked to false. For example, mask 32 with
     * checked true stores false, while mask 0 keeps true. enabled is never masked.
     */
    public FlaggedOption(String optionId, String title, String description, String subtitle, boolean enabled, boolean checked, int mask) {
        boolean checkedValue = (mask & 32) != 0 ? false : checked;
        this.optionId = optionId;
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.checked = checkedValue;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getOptionId() {
        return this.optionId;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The string order here is the parcel format. Changing it breaks the creator's reads.
        parcel.writeString(this.optionId);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.enabled ? "1" : "0");
        // Six strings are written, and the creator reads all six in the same order.
        parcel.writeString(this.checked ? "1" : "0");
    }
}
