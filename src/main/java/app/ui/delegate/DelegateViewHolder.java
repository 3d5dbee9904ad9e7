/*
 * Plain RecyclerView.ViewHolder that only keeps the given item view, for delegates that need no
 * extra fields.
 */
package app.ui.delegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateViewHolder extends RecyclerView.ViewHolder {

    public DelegateViewHolder(View itemView) {
        super(itemView);
    }
}
