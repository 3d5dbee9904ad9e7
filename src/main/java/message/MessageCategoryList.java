/*
 * Wraps a list of MessageCategory as a single Parcelable, written and read as a typed list through
 * MessageCategory.CREATOR.
 */
package message;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class MessageCategoryList implements Parcelable {
    public static final MessageCategoryList.MessageCategoryListCreator CREATOR = new MessageCategoryList.MessageCategoryListCreator();
    /**
     * Both constructors start it as an empty list, but the field is public and can be reassigned.
     */
    public ArrayList<MessageCategory> categories;

    public MessageCategoryList() {
        this.categories = new ArrayList(0);
    }

    public MessageCategoryList(Parcel parcel) {
        this.categories = new ArrayList(0);
        // Appends the categories written by writeTypedList, using MessageCategory.CREATOR to
        // rebuild each one.
        parcel.readTypedList(this.categories, MessageCategory.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(this.categories);
    }

    public static final class MessageCategoryListCreator implements Parcelable.Creator {
        public MessageCategoryListCreator() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new MessageCategoryList(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new MessageCategoryList[size];
        }
    }
}
