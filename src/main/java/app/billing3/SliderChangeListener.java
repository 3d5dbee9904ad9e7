/*
 * Shared stateless slider listener; each change only reads BudgetMyBillFragment's initial value
 * into a local and has no further effect.
 */
package app.billing3;

import com.google.android.material.slider.Slider;


public final class SliderChangeListener implements Slider.OnChangeListener {
    public static final SliderChangeListener INSTANCE = new SliderChangeListener();

    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        Slider slider = (Slider) source;
        int initialValue = BudgetMyBillFragment.INITIAL_VALUE;
    }
}
