/*
 * Keeps the budget slider in step with the typed amount. After each edit, a whole number from 1 up
 * to the fragment's zipAverage moves budgetSlider to that value. Empty, non-integer or
 * out-of-range text leaves the slider unchanged.
 */
package app.billing3;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

public final class AmountSliderWatcher implements TextWatcher {
    public final BudgetMyBillFragment f$0;

    public AmountSliderWatcher(BudgetMyBillFragment fragment) {
        f$0 = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!Intrinsics.areEqual(String.valueOf(editable), "")) {
            int upperBound = f$0.zipAverage;
            // Text that is not an integer, such as "12.5" or a number past the int range, is
            // ignored here.
            int ertote;
            try {
                ertote = Integer.parseInt(String.valueOf(editable));
            } catch (NumberFormatException e) {
                return;
            }
            // The bound is read from the fragment on every edit, so a changed zipAverage applies
            // at once; with zipAverage 200, "150" moves the slider but "0" or "250" does not.
            if (1 <= ertote && ertote <= upperBound) {
                Slider slider = f$0.budgetSlider;
                if (slider != null) {
                    slider.setValue(Float.parseFloat(String.valueOf(editable)));
                }
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }

    @Override
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
    }
}
