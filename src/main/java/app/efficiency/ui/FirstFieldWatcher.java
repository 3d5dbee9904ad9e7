/*
 * Text watcher that copies the edited text into the label of the first item (index 0) of the
 * income row at the holder's current adapter position, as each change happens. A null text is
 * stored as an empty string.
 */
package app.efficiency.ui;

import android.text.Editable;
import android.text.TextWatcher;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * First field text updater.
 */
public final class FirstFieldWatcher implements TextWatcher {

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
        // The row index comes from getAdapterPosition, so the holder must be bound to a position
        // when the text changes, and that row must have a first item.
        module.items.get(holder.getAdapterPosition()).items.get(0).setLabel(s == null ? "" : s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing!
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Do nothing!
    }

    @NotNull
    public final IncomeAdapter module;
    @NotNull
    public final IncomeDetailViewHolder holder;

    public FirstFieldWatcher(@NotNull IncomeAdapter module, @NotNull IncomeDetailViewHolder holder) {
        this.module = module;
        this.holder = holder;
    }
}
