/*
 * Menu click handler bound to a view fixed at construction. Each selected item produces a snackbar
 * on that view saying "Menu Item Selected: " plus the item's label; a null item or view throws
 * before the snackbar is requested.
 */
package app.weather.compare;

import android.view.View;

import app.popup.MenuPopup;
import app.popup.PopupItem;
import app.util.SnackbarHelper;

import kotlin.jvm.internal.Intrinsics;

public final class UnitSelectListener implements MenuPopup.OnMenuItemClickListener {
    public final View view;

    public UnitSelectListener(View view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(PopupItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        SnackbarHelper.Companion companion = SnackbarHelper.companion;
        View view = this.view;
        Intrinsics.checkNotNullExpressionValue(view, "it");
        SnackbarHelper.Companion.show$default(companion, view, "Menu Item Selected: " + item.label, 0, null, null, null, null, 0, 252);
    }
}
