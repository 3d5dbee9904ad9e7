/*
 * Option-picker callback that stores the picked option as the fragment's selected duration and
 * then refreshes the fragment's fields from it.
 */
package app.billing3;

import kotlin.jvm.internal.Intrinsics;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.ui.options.SimpleOption;

public final class ItemSelectionListener implements OptionSelectListener {
    public final PaymentPlanStepOneFragment owner;

    public ItemSelectionListener(PaymentPlanStepOneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Throws ClassCastException if the picker passes an OptionBase that is not a SimpleOption.
        this.owner.selectedDuration = (SimpleOption)item;
        this.owner.populateFields();
    }

}
