/*
 * Copies each edit of a family-member row's text field into a SelectableItem label in
 * FamilyMembersAdapter's data; the before and after callbacks do nothing.
 */
package app.efficiency.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.SelectableItem;

public final class MiddleNameWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final FamilyMembersAdapter adapter;
    public final MemberViewHolder holder;

    public MiddleNameWatcher(FamilyMembersAdapter familyMembersAdapter, MemberViewHolder memberViewHolder) {
        this.adapter = familyMembersAdapter;
        this.holder = memberViewHolder;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Slot 1 of the row's item list is updated. The row is taken from the holder's adapter
        // position at the time of the edit, so the label follows the holder's current binding. A
        // null sequence becomes an empty label.
        SelectableItem selectableItem = this.adapter.items.get(this.holder.getAdapterPosition()).items.get(1);
        String text;
        if (charSequence == null || (text = charSequence.toString()) == null) {
            text = "";
        }
        selectableItem.setLabel(text);
    }
}
