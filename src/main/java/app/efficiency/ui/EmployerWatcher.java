/*
 * Copies each edit of a family-member row's text field into a SelectableItem label in
 * FamilyMembersAdapter's data; the before and after callbacks are left empty.
 */
package app.efficiency.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.SelectableItem;

public final class EmployerWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final FamilyMembersAdapter adapter;
    public final MemberViewHolder holder;

    public EmployerWatcher(FamilyMembersAdapter familyMembersAdapter, MemberViewHolder memberViewHolder) {
        this.adapter = familyMembersAdapter;
        this.holder = memberViewHolder;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Slot 2 of the row's item list receives the text. The row is chosen by the holder's
        // current adapter position when the edit happens, not by the position it had at bind time.
        // A null sequence becomes an empty label.
        SelectableItem selectableItem = this.adapter.items.get(this.holder.getAdapterPosition()).items.get(2);
        String text;
        if (charSequence == null || (text = charSequence.toString()) == null) {
            text = "";
        }
        selectableItem.setLabel(text);
    }
}
