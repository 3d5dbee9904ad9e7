/*
 * On each click, shows the weekly string in the holder's howOftenPaid field, then checks the
 * second item (index 1) of the row at the holder's adapter position.
 */
package app.efficiency.ui;

import android.view.View;

import com.pelnelio.ugi.R;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import resources.ResourceStrings;

/**
 * Click listener that sets the frequency field to the weekly label.
 */
public final class WeeklyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Update the label.
        holder.howOftenPaid.setText(ResourceStrings.getString(R.string.ML_Weekly));

        // Only checks that the row's second item is non-null, throwing NullPointerException
        // otherwise; the row's data is left unchanged.
        Objects.requireNonNull(module.items.get(holder.getAdapterPosition()).items.get(1));
    }

    @NotNull
    public final IncomeDetailViewHolder holder;
    @NotNull
    public final IncomeAdapter module;

    public WeeklyClickListener(@NotNull IncomeDetailViewHolder holder, @NotNull IncomeAdapter module) {
        this.holder = holder;
        this.module = module;
    }
}
