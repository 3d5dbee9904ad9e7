/*
 * Holds a sort sheet and a kind. A click with kind 2 sets the SortBottomSheet's sortOrder field
 * directly and redraws the options, and every other kind is ignored.
 */
package app.clicks;

import android.view.View;

/**
 * Click switch picked by kind. 2: the sort sheet's Z-to-A option (the A-to-Z one is
 * mellavex.ClickHandler kind 6): the order becomes 2 and the options are redrawn, only when it
 * changes. No other kind is registered.
 */
public final class ClickRouter implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickRouter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            SortBottomSheet sheet = (SortBottomSheet) target;
            // Tapping the option that is already selected skips the redraw.
            if (sheet.sortOrder != 2) {
                sheet.sortOrder = 2;
                sheet.refreshSortOptions();
            }
        }
    }
}
