/*
 * Pairs a numeric role ID with a right name for one read-right entry. The name starts empty and
 * setRightName throws on null, so the setter never stores null.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReadRightRole {
    @SerializedName("RightName")
    private String rightName;
    @SerializedName("RoleID")
    private int roleId;

    public ReadRightRole() {
        this.rightName = "";
    }

    public final String getRightName() {
        return this.rightName;
    }

    public final int getRoleId() {
        return this.roleId;
    }

    public final void setRightName(String rightName) {
        Intrinsics.checkNotNullParameter(rightName, "<set-?>");
        this.rightName = rightName;
    }

    public final void setRoleId(int roleId) {
        this.roleId = roleId;
    }
}
