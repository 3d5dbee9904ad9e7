/*
 * Routes a row menu choice to the listener: "Edit" or "Delete" hands over the row's saved request,
 * and then the popup is dismissed.
 */
package requests.ui;

import kotlin.jvm.internal.Intrinsics;

import app.popup.MenuPopup;
import app.popup.PopupItem;

public final class FormActionHandler implements MenuPopup.OnMenuItemClickListener {
    public final SavedFormAdapter.FormActionListener listener;
    public final SavedFormAdapter.FormRowModule.FormRowData data;
    public final MenuPopup menu;

    public FormActionHandler(SavedFormAdapter.FormActionListener listener, SavedFormAdapter.FormRowModule.FormRowData data, MenuPopup menu) {
        this.listener = listener;
        this.data = data;
        this.menu = menu;
    }

    @Override
    public void onItemSelected(PopupItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Ids must equal those the row menu was built with; any other id calls nothing and leaves
        // the popup open.
        if (Intrinsics.areEqual(item.id, "Edit")) {
            this.listener.onEdit(this.data.data);
            this.menu.dismiss();
        } else if (Intrinsics.areEqual(item.id, "Delete")) {
            this.listener.onDelete(this.data.data);
            this.menu.dismiss();
        }
    }
}
