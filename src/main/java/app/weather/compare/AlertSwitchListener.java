/*
 * Keeps a monthly-limit flag and its input field in step with a switch: each toggle copies the
 * checked state into meter.monthLimitRequired and enables or disables the field's input layout to
 * match.
 */
package app.weather.compare;

import android.widget.CompoundButton;

import app.textfield.InputFieldBuilder;
import usage.Meter;

import kotlin.jvm.internal.Intrinsics;

public final class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final Meter meter;
    public final InputFieldBuilder inputFieldBuilder;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Meter meter = this.meter;
        InputFieldBuilder inputFieldBuilder = this.inputFieldBuilder;
        Intrinsics.checkNotNullParameter(meter, "$alertData");
        Intrinsics.checkNotNullParameter(inputFieldBuilder, "$icvMonthlyLimit");
        meter.monthLimitRequired = z;
        inputFieldBuilder.inputLayout.setEnabled(z);
        // Turning the switch off also empties the field, so a disabled field never keeps an old
        // limit; turning it on leaves the current text as it was.
        if (!z) {
            inputFieldBuilder.setText("");
        }
    }

    public AlertSwitchListener(Meter meter, InputFieldBuilder inputFieldBuilder) {
        this.meter = meter;
        this.inputFieldBuilder = inputFieldBuilder;
    }
}
