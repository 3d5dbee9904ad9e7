/*
 * Describes one popup menu entry with an id, a visible label, optional icon text and a flag for
 * tinting that icon. The mask constructor picks defaults for the icon and the flag, and the two
 * shorter constructors fill in that mask for callers that omit them. The id is also copied into
 * key, action and title. Equality, hashing and text output look only at id, label, iconText and
 * changeIconColor.
 */
package app.popup;

import kotlin.jvm.internal.Intrinsics;

public final class PopupItem {
    public final boolean changeIconColor;
    public final String iconText;
    public final String id;
    public final String label;
    /** The id under the names other screens' menu listeners read: key, action, and title (AutoPayActionListener compares it with the ids "Edit"/"Delete"). */
    public final String key, action, title;

    /**
     * Example: mask 12 has bits 4 and 8 set, so iconText becomes null and changeIconColor becomes
     * false whatever str3 and z hold; mask 0 keeps both values.
     */
    public PopupItem(String str, String str2, String str3, boolean z, int i) {
        Intrinsics.checkNotNullParameter(str, "id");
        Intrinsics.checkNotNullParameter(str2, "label");
        // Mask bits 4 and 8 select the defaults for iconText and changeIconColor
        String str4 = (i & 4) != 0 ? null : str3;
        boolean z2 = (i & 8) != 0 ? false : z;
        this.id = str;
        this.label = str2;
        this.iconText = str4;
        this.changeIconColor = z2;
        this.key = str;
        this.action = str;
        this.title = str;
    }

    /** The Kotlin callers' default-argument forms: no icon, icon colour unchanged. */
    public PopupItem(String id, String label) {
        this(id, label, null, false, 12);
    }

    public PopupItem(String id, String label, String iconText) {
        // Mask 8 keeps the given iconText and forces changeIconColor to false.
        this(id, label, iconText, false, 8);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PopupItem)) {
            return false;
        }
        PopupItem popupItem = (PopupItem) obj;
        return Intrinsics.areEqual(this.id, popupItem.id) && Intrinsics.areEqual(this.label, popupItem.label) && Intrinsics.areEqual(this.iconText, popupItem.iconText) && this.changeIconColor == popupItem.changeIconColor;
    }

    @Override
    public int hashCode() {
        int e = androidx.activity.result.OutlinedHelpers.combineHash(this.label, this.id.hashCode() * 31, 31);
        String str = this.iconText;
        // A null iconText contributes 0, and the flag adds 1 or 0 after the last multiply by 31,
        // so the hash follows the same fields that equals compares.
        int hashCode = (e + (str == null ? 0 : str.hashCode())) * 31;
        boolean z = this.changeIconColor;
        return hashCode + (z ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder a2 = android.support.v4.media.TextHelpers.newBuilder("SCMMenuItem(id=");
        a2.append(this.id);
        a2.append(", label=");
        a2.append(this.label);
        a2.append(", iconText=");
        a2.append(this.iconText);
        a2.append(", changeIconColor=");
        a2.append(this.changeIconColor);
        a2.append(')');
        return a2.toString();
    }
}
