/*
 * Acts on the thermostat form's validation result, choosing by the selected thermostat's
 * deviceName. Only a Honeywell device leads to a call: the PIN field's text is sent to
 * requestHoneywellToken. Nest and other names stop after a null check of the fragment, and a
 * failed validation does nothing beyond checking its list.
 */
package app.thermostat;

import app.textfield.InputFieldBuilder;
import password.validation.FormValidator;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class ThermostatValuesCallback implements FormValidator.ValidationListener {
    public final SelectThermostatFragment fragment;

    public ThermostatValuesCallback(SelectThermostatFragment selectThermostatFragment) {
        this.fragment = selectThermostatFragment;
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationFailed(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override // password.validation.FormValidator.ValidationListener
    public void onValidationSucceeded(List<String> values) {
        try {
            InputFieldBuilder inputFieldBuilder;
            String string;
            Intrinsics.checkNotNullParameter(values, "values");
            // deviceName comes from the selected thermostat's JSON; a parse failure surfaces as
            // JSONException through the catch below.
            String deviceName = new JSONObject(this.fragment.selectedThermostat).optString("deviceName");
            Intrinsics.checkNotNullExpressionValue(deviceName, "JSONObject(selectedTherm…).optString(\"deviceName\")");
            // Both matches are case-sensitive, unlike the lowercased ecobee test in
            // ThermostatObserver. Nest is tested first, so a name holding both words takes the
            // Nest path.
            if (StringsKt.contains(deviceName, "Nest", false)) {
                Objects.requireNonNull(this.fragment);
                return;
            }
            String selectedDeviceName = new JSONObject(this.fragment.selectedThermostat).optString("deviceName");
            Intrinsics.checkNotNullExpressionValue(selectedDeviceName, "JSONObject(selectedTherm…).optString(\"deviceName\")");
            if (!StringsKt.contains(selectedDeviceName, "Honeywell", false)) {
                Objects.requireNonNull(this.fragment);
            } else if (this.fragment.pinValidator != null && (inputFieldBuilder = this.fragment.pinValidator) != null) {
                CharSequence text = inputFieldBuilder.getText();
                if (text == null || (string = text.toString()) == null) {
                    return;
                }
                this.fragment.requestHoneywellToken(string);
            }
        } catch (Throwable throwable) {
            // Rethrown unchecked, in the same way as in ThermostatObserver.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
