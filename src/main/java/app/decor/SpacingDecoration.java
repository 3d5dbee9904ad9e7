/*
 * Adds a fixed gap after each RecyclerView item except the adapter's last: below items when the
 * orientation is 1, and to their right otherwise.
 */
package app.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;

    public int orientation;

    public SpacingDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // No spacing after the last item.
        if (recyclerView.getAdapter() != null && recyclerView.getChildAdapterPosition(view) != recyclerView.getAdapter().getItemCount() - 1) {
            if (this.orientation == 1) {
                rect.bottom = this.spacing;
            } else {
                rect.right = this.spacing;
            }
        }
    }

    /** Vertical (the default orientation), as Kotlin callers write it. */
    public SpacingDecoration(int spacing) {
        this(spacing, 1);
    }

    public SpacingDecoration(int spacing, int orientation, int defaultsMask) {
        // Bit 1 of defaultsMask replaces spacing with the margin_1dp dimension, and bit 2 forces
        // orientation 1; for example, mask 3 ignores both arguments.
        this((defaultsMask & 1) != 0 ? (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_1dp) : spacing, (defaultsMask & 2) != 0 ? 1 : orientation);
    }
}
