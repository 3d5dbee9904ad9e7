/*
 * Holds what a bottom navigation item shows and how it behaves, and NavigationItemView.bind reads
 * every field. checked and showIndicator come from the constructor, while checkable and enabled
 * start true and can be changed afterwards.
 */
package navigation;

import android.graphics.drawable.Drawable;

public final class NavItemData {
    public final String id;
    public final String label;
    public final Drawable icon;
    public boolean checked;
    public boolean showIndicator;
    public boolean checkable = true;
    public boolean enabled = true;

    public NavItemData(String id, String label, Drawable icon, boolean checked, boolean showIndicator) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.checked = checked;
        this.showIndicator = showIndicator;
    }

    @Override
    public String toString() {
        return "ID: " + this.id + ", Label: " + this.label;
    }
}
