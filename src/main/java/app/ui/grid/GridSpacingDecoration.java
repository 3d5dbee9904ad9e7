/*
 * Item decoration for a fixed-column grid: horizontal spacing is shared between neighbouring
 * columns, and each row after the first gets a top gap.
 */
package app.ui.grid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
  /**
   * Must be positive, or the modulo and division in getItemOffsets throw ArithmeticException.
   */
  public final int spanCount;
  public final int spacing;

  public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    if (position >= 0) {
      // Shares the spacing between the columns; rows after the first get a top gap
      int column = position % spanCount;
      // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 0/20, 10/10 and
      // 20/0, so every gap between cells is 30. Integer division rounds when spacing is not a
      // multiple of spanCount.
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      if (position >= spanCount) {
        outRect.top = spacing;
      }
    }
    else {
      // A view with no adapter position gets getChildAdapterPosition's negative NO_POSITION, so
      // all its offsets are zero.
      outRect.left = 0;
      outRect.right = 0;
      outRect.top = 0;
      outRect.bottom = 0;
    }
  }
}
