/*
 * When the user lifts a finger from the budget slider, writes its value cut to a whole number into
 * the manual amount field, e.g. 149.8 becomes "149". Nothing happens while dragging or when the
 * field editor is absent.
 */
package app.billing3;

import com.google.android.material.slider.Slider;

import app.textfield.InputFieldBuilder;

public final class SliderListener implements Slider.OnSliderTouchListener {
    public final BudgetMyBillFragment f$0;

    public SliderListener(BudgetMyBillFragment fragment) {
        f$0 = fragment;
    }

    @Override
    public void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
        InputFieldBuilder editor = f$0.manualSetEditor;
        if (editor != null) {
            String value = String.valueOf((int) slider.getValue());
            editor.inputLayout.setText(value);
        }

    }

}
