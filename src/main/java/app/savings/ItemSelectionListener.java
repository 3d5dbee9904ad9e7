/*
 * Handles a household size choice: the option is stored on EnergyAssistanceFragment as
 * selectedItem, and its title is written into the household size picker.
 */
package app.savings;

import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

public final class ItemSelectionListener implements OptionSelectListener {
    public final EnergyAssistanceFragment fragment;

    public ItemSelectionListener(EnergyAssistanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        EnergyAssistanceFragment fragment = this.fragment;
        fragment.selectedItem = item;
        InputFieldBuilder inputFieldBuilder = fragment.householdSizePicker;
        // The picker is null when the fragment had no activity during onViewCreated. In that case
        // the choice is still stored, but no text is shown.
        if (inputFieldBuilder != null) {
            inputFieldBuilder.setText(item.getTitle());
        }
    }
}
