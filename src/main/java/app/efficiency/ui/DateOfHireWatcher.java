/*
 * Copies each edit of a family-member row's text field into a SelectableItem label in
 * FamilyMembersAdapter's data, so the model holds the typed text; only onTextChanged does any
 * work.
 */
package app.efficiency.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.SelectableItem;

public final class DateOfHireWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final FamilyMembersAdapter adapter;
    public final MemberViewHolder holder;

    public DateOfHireWatcher(FamilyMembersAdapter familyMembersAdapter, MemberViewHolder memberViewHolder) {
        this.adapter = familyMembersAdapter;
        this.holder = memberViewHolder;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Slot 3 of the row's item list is updated, and the row is found from the holder's adapter
        // position at the moment of the edit, so the label written belongs to whatever row the
        // holder is bound to then. A null sequence is stored as an empty label.
        SelectableItem selectableItem = this.adapter.items.get(this.holder.getAdapterPosition()).items.get(3);
        String text;
        if (charSequence == null || (text = charSequence.toString()) == null) {
            text = "";
        }
        selectableItem.setLabel(text);
    }
}
