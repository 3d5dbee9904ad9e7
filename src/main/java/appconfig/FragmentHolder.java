/*
 * Pairs an int type code and a data object with a fragment, which the constructor leaves null for
 * later assignment.
 */
package appconfig;

import androidx.fragment.app.Fragment;

public final class FragmentHolder {
    public int type;
    public Object data;
    public Fragment fragment;

    public FragmentHolder(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
