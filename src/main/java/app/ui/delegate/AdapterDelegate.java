/*
 * Base for one view type in a delegate-driven list. The adapter calls isForViewType with the whole
 * item list and a position, creates holders through onCreateViewHolder, which must not return
 * null, and binds through onBindViewHolder.
 */
package app.ui.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class AdapterDelegate<T> {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup);

    public void onBindViewHolder(T data, int position,
                                 RecyclerView.ViewHolder holder,
                                 List<Object> payloads) {
        // bindViewHolder's default body is empty, so a subclass that overrides neither method
        // binds nothing.
        bindViewHolder(data, position, holder, payloads);
    }

    /** The same step under the name several delegates override. */
    public void bindViewHolder(T data, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
    }

    public abstract boolean isForViewType(T items, int position);
}
