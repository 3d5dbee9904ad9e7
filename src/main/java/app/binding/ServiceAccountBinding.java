/*
 * Holds the account-information views, which are passed in already found, and sets every field
 * once in the constructor.
 */
package app.binding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of layout service_account_fragment (the account-information list), looked up by
 * app.account2.ServiceAccountFragment. The list is read under two names: recycler (the fragment)
 * and rcvAccountInfo (the account list observer).
 */
public final class ServiceAccountBinding {
    public final RelativeLayout root;
    public final Button button;
    public final RecyclerView recycler;
    public final RecyclerView rcvAccountInfo;
    public final SwipeRefreshLayout refreshLayout;

    public ServiceAccountBinding(RelativeLayout root, Button button, RecyclerView recycler, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.button = button;
        this.recycler = recycler;
        // rcvAccountInfo gets the same RecyclerView as recycler, so an adapter or layout manager
        // set through one name is also seen through the other.
        this.rcvAccountInfo = recycler;
        this.refreshLayout = refreshLayout;
    }
}
