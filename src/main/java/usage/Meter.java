/*
 * Holds one meter's settings and validates its daily and monthly usage limits. Each call to
 * getRules builds a new validation for each limit, in the order daily then monthly. Each
 * validation starts from the current limit as text and gets a rule that passes whenever that limit
 * is not required. When the limit is required, the rule needs the entered text to parse to a
 * positive number.
 */
package usage;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;

import app.profile.FormValidator;
import app.util.UiUtilsKt;
import org.jetbrains.annotations.NotNull;
import password.validation.FieldValidation;
import picker.FieldValidator;
import resources.ResourceStrings;

public final class Meter extends FormValidator {
    public String subscriberNumber = "";
    public boolean active;
    public int unitId = -1;

    public boolean isAmi;

    public String unitCode = "";

    /**
     * Limits are doubles but reach the validators as String.valueOf text, so a limit of 0 starts
     * the field as "0.0".
     */
    public double dayLimit;
    public double monthLimit;
    public boolean dayLimitRequired;
    public boolean monthLimitRequired;

    public final FieldValidation dailyLimitItem() {
        FieldValidation fieldValidation = new FieldValidation(String.valueOf(dayLimit));
        String message = ResourceStrings.getString(R.string.ML_Usage_DailyErr_Msg);
        fieldValidation.addBaseRule(new FieldValidator(message) {
            @Override
            public boolean isValid(@NotNull String value) {
                // Example: with dayLimitRequired true, "0" fails and "12.5" passes; with it false,
                // any text passes.
                return !dayLimitRequired || UiUtilsKt.parseDoubleOrDefault(value, 0.0, 1) > 0.0;
            }
        });
        return fieldValidation;
    }

    public final FieldValidation monthlyLimitItem() {
        FieldValidation fieldValidation = new FieldValidation(String.valueOf(monthLimit));
        String message = ResourceStrings.getString(R.string.ML_Usage_MonhtlyErr_Msg);
        fieldValidation.addBaseRule(new FieldValidator(message) {
            @Override
            public boolean isValid(@NotNull String value) {
                // Same rule as the daily one, gated by monthLimitRequired instead.
                return !monthLimitRequired || UiUtilsKt. parseDoubleOrDefault(value, 0.0, 1) > 0.0;
            }
        });
        return fieldValidation;
    }

    @Override
    public List<FieldValidation> getRules() {
        ArrayList<FieldValidation> list = new ArrayList<>(2);
        list.add(dailyLimitItem());
        list.add(monthlyLimitItem());
        return list;
    }

    public final void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }
}
