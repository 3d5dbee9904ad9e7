package usage;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One point of a usage series; all fields default to empty strings so callers never see null.
 */
public final class UsageEntry {

    public String usageDate="";
    public String totalUsages="";
    public String type="";
    public String color="";

    // Falls back to a fixed color per series type when no color was given.
    public final String getColor() {
        // Non-blank stored color wins, otherwise "Actual" entries get one fixed color and every
        // other type the other.
        return UiUtilsKt.isNotBlank(color) ? color : Intrinsics.areEqual(type, "Actual") ? "#E9CC57" : "#EA557B";
    }

}
