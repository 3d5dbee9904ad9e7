/*
 * Immutable value holding a view type, icon, title and subtitle, with value-based equality,
 * hashing, and a toString that lists every field.
 */
package app.lorvitec;

import java.util.Objects;

public final class PreLoginLorviTecItem {

    public final int viewType;
    public final String icon;
    public final String title;
    public final String subTitle;

    @Override
    public String toString() {
        StringBuilder sb2 = new StringBuilder("PreLoginLorviTecItem(viewType=");
        sb2.append(this.viewType);
        sb2.append(", icon=");
        sb2.append(this.icon);
        sb2.append(", title=");
        sb2.append(this.title);
        sb2.append(", subTitle=");
        sb2.append(this.subTitle);
        sb2.append(')');
        return sb2.toString();
    }

    @Override
    public int hashCode() {
        // Combines the fields as ((viewType*31 + icon)*31 + title)*31 + subTitle, with a null icon
        // counting 0; title and subTitle are dereferenced, so they must be non-null. Example:
        // viewType 1, null icon, title hash 2 and subTitle hash 3 give ((31+0)*31+2)*31+3 = 29856.
        int iHashCode = Integer.hashCode(this.viewType) * 31;
        String str = this.icon;

        return this.subTitle.hashCode() + (this.title.hashCode() + (iHashCode + (str == null ? 0 : str.hashCode())) * 31) * 31;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreLoginLorviTecItem)) {
            return false;
        }
        PreLoginLorviTecItem preLoginLorviTecItem = (PreLoginLorviTecItem) other;
        if (this.viewType != preLoginLorviTecItem.viewType) {
            return false;
        }
        // Objects.equals lets null fields compare equal to each other.
        return Objects.equals(this.icon, preLoginLorviTecItem.icon) && Objects.equals(this.title, preLoginLorviTecItem.title) && Objects.equals(this.subTitle, preLoginLorviTecItem.subTitle);
    }

    public PreLoginLorviTecItem(int i, String str, String title, String subTitle) {
        this.viewType = i;
        this.icon = str;
        this.title = title;
        this.subTitle = subTitle;
    }


}
