/*
 * Popup-menu click handler tied to the one view given at construction. On each selection it shows
 * a snackbar anchored to that view reading "Menu Item Selected: " followed by the item's label; a
 * null item or view throws before anything is shown.
 */
package app.weather.compare;

import android.view.View;

import app.popup.MenuPopup;
import app.popup.PopupItem;
import app.util.SnackbarHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemChoiceListener implements MenuPopup.OnMenuItemClickListener {
    public final View view;

    public MenuItemChoiceListener(View view) {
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
