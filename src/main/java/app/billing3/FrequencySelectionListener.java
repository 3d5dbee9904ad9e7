/*
 * Option-picker callback of the payment plan's first step: it stores the picked frequency on the
 * fragment and redraws that step's fields.
 */
package app.billing3;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.ui.options.SimpleOption;
import kotlin.jvm.internal.Intrinsics;

/**
 * Choosing a frequency clears any chosen duration, because a duration picked for the old frequency
 * may not fit. The fields are then rebuilt.
 */
public final class FrequencySelectionListener implements OptionSelectListener {
    public final PaymentPlanStepOneFragment fragment;

    public FrequencySelectionListener(PaymentPlanStepOneFragment paymentPlanStepOneFragment) {
        this.fragment = paymentPlanStepOneFragment;
    }

    @Override
    public void onOptionSelected(OptionBase optionBase) {
        Intrinsics.checkNotNullParameter(optionBase, "item");
        this.fragment.selectedDuration = null;
        // The cast assumes the picker offers only SimpleOption items; any other OptionBase throws
        // ClassCastException.
        this.fragment.selectedFrequency = (SimpleOption) optionBase;
        // Runs after both fields change, so the redraw sees the new frequency together with no
        // duration.
        this.fragment.populateFields();
    }
}
