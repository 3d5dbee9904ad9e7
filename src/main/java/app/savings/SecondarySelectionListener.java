/*
 * Records the monthly bill option picked in the energy assistance form, in the same way
 * PrimarySelectionListener records income. The choice goes into selectedMonthlyBill, and its title
 * goes into monthlyBillPicker if that picker exists. A null item throws before any field changes.
 */
package app.savings;

import app.textfield.InputFieldBuilder;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;

import kotlin.jvm.internal.Intrinsics;

public final class SecondarySelectionListener implements OptionSelectListener {
    public final EnergyAssistanceFragment fragment;

    public SecondarySelectionListener(EnergyAssistanceFragment energyAssistanceFragment) {
        this.fragment = energyAssistanceFragment;
    }

    @Override
    public void onOptionSelected(OptionBase optionBase) {
        Intrinsics.checkNotNullParameter(optionBase, "item");
        EnergyAssistanceFragment energyAssistanceFragment = this.fragment;
        energyAssistanceFragment.selectedMonthlyBill = optionBase;
        InputFieldBuilder monthlyBillPicker = energyAssistanceFragment.monthlyBillPicker;
        if (monthlyBillPicker != null) {
            monthlyBillPicker.setText(optionBase.getTitle());
        }
    }
}
