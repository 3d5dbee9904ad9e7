/*
 * A selectable option that carries an id and a display title and can pass between Android
 * components as a Parcelable. The option accessors expose the id and title and report no subtitle.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.SessionManager;
import app.ui.options.OptionBase;

public final class LabeledValue extends OptionBase {
    /**
     * Android finds this static CREATOR by name when it rebuilds instances from a parcel.
     */
    public static final Creator CREATOR = new Creator(null);

    public final String id;
    public final String title;

    public static final class Creator implements Parcelable.Creator {
        public Creator(SessionManager marker) {
        }

        @Override
        public LabeledValue createFromParcel(Parcel parcel) {
            String id = parcel.readString();
            if (id == null) {
                id = "";
            }
            String title = parcel.readString();
            return new LabeledValue(id, title != null ? title : "");
        }

        @Override
        public LabeledValue[] newArray(int size) {
            return new LabeledValue[size];
        }
    }

    public LabeledValue(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override // app.ui.options.OptionBase
    public int describeContents() {
        return 0;
    }

    @Override // app.ui.options.OptionBase
    public String getOptionId() {
        return this.id;
    }

    @Override // app.ui.options.OptionBase
    public String getSubtitle() {
        // Always null, so this option shows no subtitle line.
        return null;
    }

    @Override // app.ui.options.OptionBase
    public String getTitle() {
        return this.title;
    }

    @Override // app.ui.options.OptionBase
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
    }
}
