/*
 * Records the income option picked in the energy assistance form. onOptionSelected stores the
 * choice in the fragment's selectedIncome and, if the income picker exists, shows the option's
 * title in it. A null item throws before anything changes.
 */
package app.savings;

import app.textfield.InputFieldBuilder;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

import kotlin.jvm.internal.Intrinsics;

public final class PrimarySelectionListener implements OptionSelectListener {
    public final EnergyAssistanceFragment fragment;

    public PrimarySelectionListener(EnergyAssistanceFragment energyAssistanceFragment) {
        this.fragment = energyAssistanceFragment;
    }

    @Override
    public void onOptionSelected(OptionBase optionBase) {
        Intrinsics.checkNotNullParameter(optionBase, "item");
        EnergyAssistanceFragment energyAssistanceFragment = this.fragment;
        energyAssistanceFragment.selectedIncome = optionBase;
        InputFieldBuilder incomePicker = energyAssistanceFragment.incomePicker;
        if (incomePicker != null) {
            incomePicker.setText(optionBase.getTitle());
        }
    }
}
