/*
 * An option holding only an id, a title, an optional subtitle and an enabled flag, written to and
 * read back from a Parcel. The mask argument of the main constructor clears fields: bit 4 drops
 * the subtitle and bit 8 forces enabled to false. The short constructors use it to supply those
 * values. The parcel form is four strings, with enabled stored as "1" or "0".
 */
package app.ui.options;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import app.util.SessionManager;
import kotlin.text.StringsKt;

/**
 * A basic implementation of {@link OptionBase} representing a simple selectable option.
 *
 * Includes option ID, title, optional subtitle, and enabled state. Supports parcelable serialization.
 *
 * Example:
 *  SimpleOption option = new SimpleOption("opt1", "Option 1", "Subtitle", true, 0);
 */
public class SimpleOption extends OptionBase {

    /**
     * Android looks up a Parcelable's creator by the field name CREATOR, so the name must stay.
     */
    public static final SimpleOptionCreator CREATOR = new SimpleOptionCreator(null);
    public final String optionId;
    public final String title;
    public final String subtitle;
    public final boolean enabled;

    public static final class SimpleOptionCreator implements Parcelable.Creator {

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SimpleOption(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int size) {
            return new SimpleOption[size];
        }

        public SimpleOptionCreator(SessionManager sessionManager) {
        }
    }

    /** Kotlin callers' default forms: no subtitle / not enabled. */
    public SimpleOption(String optionId, String title) {
        // Mask 12 sets bits 4 and 8, so the subtitle is null and enabled is false.
        this(optionId, title, null, false, 12);
    }

    public SimpleOption(String optionId, String title, String subtitle) {
        // Mask 8 keeps the given subtitle and forces enabled to false.
        this(optionId, title, subtitle, false, 8);
    }

    /**
     * Throws on a null id or title. For example, mask 4 with subtitle "x" and enabled true stores
     * null and true, while mask 12 stores null and false.
     */
    public SimpleOption(String optionId, String title, String subtitle, boolean enabled, int mask) {
        Intrinsics.checkNotNullParameter(optionId, "optionId");
        Intrinsics.checkNotNullParameter(title, "title");
        this.optionId = optionId;
        this.title = title;
        this.subtitle = (mask & 4) != 0 ? null : subtitle;
        this.enabled = (mask & 8) != 0 ? false : enabled;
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

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public SimpleOption(Parcel parcel) {
        String readString = parcel.readString();
        String readString2 = parcel.readString();
        String readString3 = parcel.readString();
        // Compares with "1" ignoring case, so null or "0" gives false.
        boolean enabledValue = StringsKt.equals(parcel.readString(), "1", true);
        // A null id or title read from the parcel becomes an empty string, so these fields stay
        // non-null as the main constructor requires. The subtitle may remain null.
        this.optionId = readString == null ? "" : readString;
        this.title = readString2 != null ? readString2 : "";
        this.subtitle = readString3;
        this.enabled = enabledValue;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Writes the four strings in the order the Parcel constructor reads them back.
        parcel.writeString(this.optionId);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.enabled ? "1" : "0");
    }
}
