/*
 * Routes a popup-menu choice for an enrolled auto-pay entry to the AutoPayCallback, switching on
 * the selected item's id string.
 */
package app.billing.quicklinks;

import kotlin.jvm.internal.Intrinsics;
import app.popup.MenuPopup;
import app.popup.PopupItem;

public final class PopupMenuCallback implements MenuPopup.OnMenuItemClickListener {

    public final AutoPayEnrolledAdapter.AutoPayCallback actions;
    /**
     * The enrolled entry this menu was opened for; only its recurring id is read.
     */
    public final AutoPayEnrolledAdapter.AutoPayModule.ModuleData navigator;

    public PopupMenuCallback(AutoPayEnrolledAdapter.AutoPayCallback actions, AutoPayEnrolledAdapter.AutoPayModule.ModuleData navigator) {
        this.actions = actions;
        this.navigator = navigator;
    }

    @Override
    public void onItemSelected(PopupItem popupItem) {
        Intrinsics.checkNotNullParameter(popupItem, "item");
        String str = popupItem.id;
        // Ids match exactly and case-sensitively; any other id, including null, is ignored.
        if (Intrinsics.areEqual(str, "Edit")) {
            this.actions.onEditRequested();
        } else if (Intrinsics.areEqual(str, "Delete")) {
            // Delete passes only the enrolled item's recurring id.
            AutoPayEnrolledAdapter.AutoPayCallback autoPayCallback = this.actions;
            autoPayCallback.onAccountSelected(this.navigator.getAutoPayData().recurringId);
        }
    }
}
