/*
 * When the budget bill form validates, dismisses progress and sends the slider value and the
 * owner's manualSetValue to the budget bill view model.
 */
package app.billing3;

import com.google.android.material.slider.Slider;

import password.validation.FormValidator;
import app.billing.viewmodel.BudgetBillViewModel;

import java.util.List;

public final class SliderValueCallback implements FormValidator.ValidationListener {
    public final BudgetMyBillFragment owner;

    public SliderValueCallback(final BudgetMyBillFragment budgetMyBillFragment) {
        this.owner = budgetMyBillFragment;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSucceeded(List<String> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "values");
        // Progress is dismissed first, so it closes even when no view model is set and nothing is
        // sent.
        this.owner.dismissProgress();
        BudgetBillViewModel g = this.owner.viewModel;
        if (g != null) {
            Slider slider = this.owner.budgetSlider;
            // The float is sent as text, e.g. 120.0f becomes "120.0"; a missing slider sends the
            // text "null".
            String valueOf = String.valueOf(slider != null ? Float.valueOf(slider.getValue()) : null);
            Integer num = this.owner.manualSetValue;
            // manualSetValue must already be set; a null value throws after progress is dismissed,
            // and nothing is sent.
            kotlin.jvm.internal.Intrinsics.checkNotNull(num);
            g.setBudgetBill(valueOf, num);
        }
    }
}
