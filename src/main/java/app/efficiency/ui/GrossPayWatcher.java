/*
 * Copies each edit of an income row's text field into a SelectableItem label in IncomeAdapter's
 * data; only onTextChanged does any work.
 */
package app.efficiency.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.data.SelectableItem;

public final class GrossPayWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final IncomeAdapter adapter;
    public final IncomeDetailViewHolder holder;

    public GrossPayWatcher(IncomeAdapter incomeAdapter, IncomeDetailViewHolder incomeDetailViewHolder) {
        this.adapter = incomeAdapter;
        this.holder = incomeDetailViewHolder;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Slot 5 of the income row's item list receives the text, the same slot IncomeAdapter
        // loads into grossPay on bind. The row comes from the holder's adapter position when the
        // edit happens. A null sequence is stored as an empty label.
        SelectableItem selectableItem = this.adapter.items.get(this.holder.getAdapterPosition()).items.get(5);
        String text;
        if (charSequence == null || (text = charSequence.toString()) == null) {
            text = "";
        }
        selectableItem.setLabel(text);
    }
}
