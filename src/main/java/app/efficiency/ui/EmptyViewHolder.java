/*
 * Bare RecyclerView holder that keeps only its view and binds nothing.
 */
package app.efficiency.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
