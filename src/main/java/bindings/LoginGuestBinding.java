/*
 * A mutable holder with two constructors. The no-argument one is for list entries, where only name
 * and id are set and the views stay null; the other is for the guest screen.
 */
package bindings;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A small holder its callers use two ways: the guest screen's view binding (root and its module
 * grid, read as recyclerView or rcvBottomList) and an entry of the guest sign-up lists (name, id).
 */
public final class LoginGuestBinding {
    public LinearLayout root;
    public RecyclerView recyclerView;
    public RecyclerView rcvBottomList;
    public String name;
    public String id;

    /** ScreenObserver kind 23 reads the occupancy option's value (its ID). */
    public String getValue() { return id; }

    public LoginGuestBinding() {
    }

    public LoginGuestBinding(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
        // Both names point to the same RecyclerView, so either caller reads the one grid.
        this.rcvBottomList = recyclerView;
    }
}
