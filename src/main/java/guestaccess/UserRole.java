/*
 * A selectable role option carrying a numeric id, a label and a description that can be passed
 * between Android components in a Parcel. writeToParcel writes the id and then the two strings.
 * The nested creator reads them back in that same order, turning any null string into an empty
 * one. The option getters expose the id as text and the label as the title.
 */
package guestaccess;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.TextHelpers;

import app.ui.options.OptionBase;

import registration.adapter.SetterCheckKt;

import app.util.SessionManager;

import kotlin.jvm.internal.Intrinsics;

public final class UserRole extends OptionBase {
    /**
     * Android finds the creator through this static CREATOR field; the SessionManager argument is
     * ignored by the creator's constructor.
     */
    public static final UserRoleCreator CREATOR = new UserRoleCreator((SessionManager) null);
    public final String roleLabel;
    public final String roleDesc;
    public final int roleId;

    public static final class UserRoleCreator implements Parcelable.Creator<UserRole> {
        public UserRoleCreator(SessionManager sessionManager) {
        }

        @Override
        public UserRole createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must follow the write order in writeToParcel: int id, then label, then
            // description. Swapping any two would mix up the fields.
            int readInt = parcel.readInt();
            String readString = parcel.readString();
            // Null strings are replaced because the UserRole constructor rejects null.
            if (readString == null) {
                readString = "";
            }
            String readString2 = parcel.readString();
            if (readString2 == null) {
                readString2 = "";
            }
            return new UserRole(readInt, readString, readString2);
        }

        @Override
        public UserRole[] newArray(int i) {
            return new UserRole[i];
        }
    }

    public UserRole(int roleId, String roleLabel, String roleDesc) {
        Intrinsics.checkNotNullParameter(roleLabel, "roleLabel");
        Intrinsics.checkNotNullParameter(roleDesc, "roleDesc");
        this.roleId = roleId;
        this.roleLabel = roleLabel;
        this.roleDesc = roleDesc;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserRole)) {
            return false;
        }
        UserRole userRole = (UserRole) obj;
        if (this.roleId != userRole.roleId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roleLabel, userRole.roleLabel)) {
            return false;
        }
        return Intrinsics.areEqual(this.roleDesc, userRole.roleDesc);
    }

    @Override
    public String getOptionId() {
        // For example, roleId 3 gives the option id "3".
        return String.valueOf(this.roleId);
    }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public String getTitle() {
        return this.roleLabel;
    }

    @Override
    public int hashCode() {
        // Folds in the same three fields that equals compares, so equal roles hash equally.
        return this.roleDesc.hashCode() + androidx.activity.result.OutlinedHelpers.combineHash(this.roleLabel, Integer.hashCode(this.roleId) * 31, 31);
    }

    @Override
    public String toString() {
        StringBuilder n3 = TextHelpers.newBuilder("UserRole(roleId=");
        n3.append(this.roleId);
        n3.append(", roleLabel=");
        n3.append(this.roleLabel);
        n3.append(", roleDesc=");
        return SetterCheckKt.appendAndClose(n3, this.roleDesc, ')');
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This order must stay in step with createFromParcel.
        parcel.writeInt(this.roleId);
        parcel.writeString(this.roleLabel);
        parcel.writeString(this.roleDesc);
    }
}
