/*
 * Represents one inbox category as a Parcelable value, with an id, a label and a selection flag.
 * placeholderId always equals categoryId. equals and hashCode cover the id, the label and the
 * selected flag.
 */
package message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class MessageCategory implements Parcelable {
    public final int categoryId;
    /** The inbox folder (PlaceHolderID) this category lists: the category id itself (7 all, 1 outage, 4 billing...). */
    public final int placeholderId;
    public final String label;
    /**
     * The only mutable field, and it is part of equals and hashCode, so toggling it changes a
     * category's hash while it sits in a hash-based set or map.
     */
    public boolean selected;
    public static final MessageCategory.MessageCategoryCreator CREATOR = new MessageCategory.MessageCategoryCreator();

    /** Not selected (the Kotlin default of selected). */
    public MessageCategory(int categoryId, String label) {
        this(categoryId, label, false);
    }

    public MessageCategory(int categoryId, String label, boolean selected) {
        this.categoryId = categoryId;
        this.placeholderId = categoryId;
        this.label = label;
        this.selected = selected;
    }
    public MessageCategory(int categoryId, String label, boolean selected, int defaultsMask) {
        // When bit 4 of defaultsMask is set, selected is forced to false; for example mask 4 with
        // true gives false, and mask 2 with true keeps true.
        this(categoryId, label, (defaultsMask & 4) != 0 ? false : selected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // placeholderId is not written because the constructor rebuilds it from categoryId. The
        // order int, string, byte must match createFromParcel.
        parcel.writeInt(this.categoryId);
        parcel.writeString(this.label);
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MessageCategory)) {
            return false;
        } else {
            MessageCategory category = (MessageCategory) other;
            if (this.categoryId != category.categoryId) {
                return false;
            } else if (!Objects.equals(this.label, category.label)) {
                return false;
            } else {
                return this.selected == category.selected;
            }
        }
    }

    @Override
    public int hashCode() {
        int categoryHash = Integer.hashCode(this.categoryId);
        // label must be non-null here, unlike in equals. For example, id 1, label "A" and selected
        // true give (1*31+65)*31+1 = 2977.
        int labelHash = this.label.hashCode();
        boolean isSelected = this.selected;
        int selectedHash = 1;
        // selectedHash ends as 1 when selected and 0 otherwise.
        if (!isSelected) {
            selectedHash = isSelected ? 1 : 0;
        }

        return (categoryHash * 31 + labelHash) * 31 + selectedHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MessageCategory(categoryId=");
        builder.append(this.categoryId);
        builder.append(", label=");
        builder.append(this.label);
        builder.append(", selected=");
        builder.append(this.selected);
        builder.append(')');
        return builder.toString();
    }

    public static final class MessageCategoryCreator implements Parcelable.Creator {
        public MessageCategoryCreator() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            int categoryId = parcel.readInt();
            String readLabel = parcel.readString();
            String label = readLabel;
            if (readLabel == null) {
                label = "";
            }

            boolean selected;
            // Any nonzero byte reads back as selected.
            if (parcel.readByte() != 0) {
                selected = true;
            } else {
                selected = false;
            }

            return new MessageCategory(categoryId, label, selected);
        }

        @Override
        public Object[] newArray(int size) {
            return new MessageCategory[size];
        }
    }
}
