/*
 * Copies each edit of a family-member row's text field into a SelectableItem label in
 * FamilyMembersAdapter's data; only onTextChanged does work.
 */
package app.efficiency.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.SelectableItem;

public final class TypeOfWorkWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final FamilyMembersAdapter adapter;
    public final MemberViewHolder holder;

    public TypeOfWorkWatcher(FamilyMembersAdapter familyMembersAdapter, MemberViewHolder memberViewHolder) {
        this.adapter = familyMembersAdapter;
        this.holder = memberViewHolder;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Slot 4 of the row's item list receives the text. The holder's adapter position at the
        // moment of the edit selects the row, so a rebound holder writes into its new row. A null
        // sequence stores an empty label.
        SelectableItem selectableItem = this.adapter.items.get(this.holder.getAdapterPosition()).items.get(4);
        String text;
        if (charSequence == null || (text = charSequence.toString()) == null) {
            text = "";
        }
        selectableItem.setLabel(text);
    }
}
