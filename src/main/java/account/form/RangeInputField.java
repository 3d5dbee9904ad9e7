/*
 * Holds the text fields of one range entry and builds the validators for the value a user types
 * into it. getRules wraps the createValidators list in one FieldValidation keyed by sectionTitle.
 * createValidators adds a not-blank check and a range check. The range check compares plain
 * numbers, or number-plus-letter values when lowLimit contains a letter. Several setters write
 * into fields that other setters share, so the order of calls decides which value survives.
 */
package account.form;

import android.util.Log;

import com.pelnelio.scm.application.GlobalAccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import password.validation.FieldValidation;

import picker.FieldValidator;

import app.profile.FormValidator;

import app.util.CommonUtils;
import app.util.UiUtilsKt;

import app.validation.NotBlankValidator;

public final class RangeInputField extends FormValidator implements Serializable {
    /**
     * Every field starts as an empty string rather than null, and all are public, so callers can
     * bypass the setters.
     */
    public String prompt = "", displayName = "", rangeLabel = "", lowLimit = "", highLimit = "", poBox = "";
    public String streetNumber = "", unitType = "", streetType = "";
    public String unitNumber = "", sectionTitle = "", displayValue = "";
    /** The mailing address's email, carried with an edited address (VerifiedAddressSelectionDialogFragment). */
    public String email = "";

    /**
     * The returned list always holds exactly one element, whatever createValidators yields.
     */
    @Override
    public List<FieldValidation> getRules() {
        ArrayList<FieldValidation> rules = new ArrayList<>();
        FieldValidation validation = new FieldValidation(sectionTitle);
        List<FieldValidator> baseRules = createValidators();
        for (FieldValidator baseRule : baseRules)
            validation.addBaseRule(baseRule);
        rules.add(validation);
        return rules;
    }

    /**
     * True only when UiUtilsKt.isNotBlank accepts both limits; while it is false, the range
     * validator accepts any value.
     */
    public final boolean hasLimits() {
        return UiUtilsKt.isNotBlank(this.highLimit) && UiUtilsKt.isNotBlank(this.lowLimit);
    }

    /**
     * Builds two new validators on each call, both with the same message: 'Enter P.O. Box from
     * selected range.' when poBox is non-empty, otherwise 'Enter Apartment Number/Unit Number from
     * selected range.'
     */
    public final ArrayList<FieldValidator> createValidators() {
        final ArrayList<FieldValidator> validators = new ArrayList<>();
        String name = "Apartment Number/Unit Number";
        if (!poBox.isEmpty()) {
            name = "P.O. Box";
        } else if ("UNIT".equals("PRIM")) {
            name = "Street Number";
        }

        if ("UNIT".equals("PRIM")) {

        } else if ("UNIT".equals("UNIT")) {

        }
        if ("".equals("O")) {
            name = "only odd " + name;
        } else if ("".equals("E")) {
            name = "only even " + name;
        }
        String pleaseEnterText = "Enter " + name + " from selected range.";
        validators.add(new NotBlankValidator(pleaseEnterText, false, 2));
        final String finalRangeLabel = pleaseEnterText;
        // The anonymous class reads lowLimit and highLimit through the enclosing instance each
        // time isValid runs, so limits set after createValidators still take effect.
        validators.add(new FieldValidator(finalRangeLabel) {
            @Override
            public boolean isValid(String value) {
                if (hasLimits()) {
                    CommonUtils.Helper helper = CommonUtils.HELPER;
                    String low = lowLimit;
                    // A letter anywhere in lowLimit switches the value and both limits to
                    // alphanumeric mode, where helper.extractFirstNumber replaces
                    // UiUtilsKt.parseIntOrDefault; highLimit is not itself checked for letters.
                    Pattern valPattern = Pattern.compile("[a-zA-Z]+");
                    Matcher matcher = valPattern.matcher(low);
                    boolean hasLetters = matcher.find();
                    int num;
                    if (!hasLetters)
                        num = UiUtilsKt.parseIntOrDefault(value, 0, 1);
                    else {
                        num = helper.extractFirstNumber(UiUtilsKt.nullToEmpty(value));
                    }

                    int maxNum = !hasLetters ? UiUtilsKt.parseIntOrDefault(highLimit, 0, 1) : helper.extractFirstNumber(highLimit);
                    int minNum = !hasLetters ? UiUtilsKt.parseIntOrDefault(lowLimit, 0, 1) : helper.extractFirstNumber(lowLimit);
                    if (hasLetters) {
                        if (value == null)
                            value = "";
                        // In alphanumeric mode the value must end in digits followed by letters;
                        // find() allows text before them, so '12B' and 'x12B' pass this test while
                        // '12' and 'B12' return false.
                        if (!(Pattern.compile("[0-9]+[a-zA-Z]+$").matcher(value).find()))
                            return false;
                    }
                    // The range is inclusive: with lowLimit '10' and highLimit '20', the value
                    // '20' passes and '21' returns false.
                    if (minNum <= num && num <= maxNum) {
                        boolean isNumberPatternValid = true;
                        if (("").equals("E")) {
                            isNumberPatternValid = num % 2 == 0;
                        } else if (("").equals("O")) {
                            isNumberPatternValid = num % 2 == 1;
                        }
                        if (isNumberPatternValid && hasLetters) {
                            if ((value == null)) {
                                value = "";
                            }
                            // Lowercases the letter parts of the value and both limits with the
                            // default locale, then reduces each with UiUtilsKt.checksum. For '10A'
                            // to '20C', the value '15B' must have a checksum between those of 'a'
                            // and 'c'.
                            String test = helper.extractLetters(value).toLowerCase(Locale.getDefault());
                            int testValue = UiUtilsKt.checksum(test);
                            String lowLetters = helper.extractLetters(lowLimit).toLowerCase(Locale.getDefault());
                            int lowVal = UiUtilsKt.checksum(lowLetters);
                            String highLetters = helper.extractLetters(highLimit).toLowerCase(Locale.getDefault());
                            int highVal = UiUtilsKt.checksum(highLetters);
                            // The letter comparison applies only when both limit checksums exceed
                            // -1; otherwise the numeric result stands alone.
                            if (lowVal > -1 && highVal > -1) {
                                String name1 = "Range";
                                StringBuilder sb = new StringBuilder();
                                sb.append("Low:");
                                sb.append(lowVal);
                                sb.append(", High: ");
                                sb.append(highVal);
                                sb.append(", Value: ");
                                sb.append(testValue);
                                String msg = sb.toString();
                                GlobalAccess globalAccess = GlobalAccess.instance;
                                // The three checksums are logged under the tag Range only while
                                // GlobalAccess.instance.loggingEnabled is set.
                                if (globalAccess.loggingEnabled)
                                    Log.i(name1, msg);
                                isNumberPatternValid = isNumberPatternValid && lowVal <= testValue && testValue <= highVal;
                            }
                        }
                        return isNumberPatternValid;
                    }
                    return false;
                }
                return true;
            }
        });

        return validators;
    }

    public final void setStreetType(String streetType) {
        this.streetType = streetType;
    }

    public final void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public final void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    public final void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public final void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public final void setPoBox(String poBox) {
        this.poBox = poBox;
    }

    public final void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public final void setHighLimit(String highLimit) {
        this.highLimit = highLimit;
    }

    public final void setLowLimit(String lowLimit) {
        this.lowLimit = lowLimit;
    }

    public final void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public final void setRangeLabel(String rangeLabel) {
        this.rangeLabel = rangeLabel;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /*
     * The verified-address suggestion's JSON names (app.outage3.ChangeDispatcher), mapped as
     * AddressViewModel.validateAddress(type, houseNumber, poBox, apartmentNumber, street, city, region, country,
     * postalCode, selectedLine) receives these fields from VerifiedAddressSelectionDialogFragment.
     */
    public final void setHouseNo(String houseNo) {
        // The house number is stored in prompt, so setPrompt and setHouseNo overwrite each other;
        // each setter below likewise shares its field with an earlier setter.
        this.prompt = houseNo;
    }

    public final void setApartmentNo(String apartmentNo) {
        this.streetType = apartmentNo;
    }

    public final void setStreet(String street) {
        this.displayName = street;
    }

    public final void setCity(String city) {
        // City goes to unitType, region to unitNumber and postal code to streetNumber, the same
        // fields that setUnitType, setUnitNumber and setStreetNumber write.
        this.unitType = city;
    }

    public final void setRegion(String region) {
        this.unitNumber = region;
    }

    public final void setPostalCode(String postalCode) {
        this.streetNumber = postalCode;
    }

    public final void setSelLine(String selLine) {
        this.rangeLabel = selLine;
    }

    @Override
    public String toString() {
        // Renders as displayValue, which is an empty string until setDisplayValue runs.
        return this.displayValue;
    }
}
