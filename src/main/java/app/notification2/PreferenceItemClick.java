/*
 * Handles a tap on a row's add/remove icon, using flags captured when the row was bound. Add takes
 * precedence: when isAddAction is set, onAddClicked gets the mode; otherwise a removable row calls
 * onRemoveClicked with its item and mode. A row that is neither, or a null listener, does nothing.
 */
package app.notification2;

import android.view.View;

import app.notifications2.ContactValidationGroup;
import kotlin.jvm.internal.Intrinsics;

public final class PreferenceItemClick implements View.OnClickListener {
    public final boolean isAddAction;
    public final PreferenceItemAdapter.PreferenceItemListener listener;
    public final int mode;
    public final boolean isRemovable;
    public final ContactValidationGroup preferenceItem;

    @Override
    public final void onClick(View view) {
        boolean addAction = this.isAddAction;
        PreferenceItemAdapter.PreferenceItemListener itemListener = this.listener;
        int itemMode = this.mode;
        boolean removable = this.isRemovable;
        ContactValidationGroup item = this.preferenceItem;
        Intrinsics.checkNotNullParameter(item, "$preferenceItem");
        if (addAction) {
            if (itemListener != null) {
                itemListener.onAddClicked(itemMode);
            }
        } else if (removable && itemListener != null) {
            itemListener.onRemoveClicked(item, itemMode);
        }
    }

    public PreferenceItemClick(boolean z, PreferenceItemAdapter.PreferenceItemListener preferenceItemListener, int i, boolean z2, ContactValidationGroup contactValidationGroup) {
        this.isAddAction = z;
        this.listener = preferenceItemListener;
        this.mode = i;
        this.isRemovable = z2;
        this.preferenceItem = contactValidationGroup;
    }
}
