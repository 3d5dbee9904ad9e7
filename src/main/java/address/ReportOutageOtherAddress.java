/*
 * Holds a typed-in outage address and checks it: the street must not be blank and the zip must
 * pass every validator from zipValidators, while the building is optional. Both validate methods
 * set isValidated before checking. The three-argument form also puts each failing message on its
 * field's layout and clears it on a passing field. toString joins the non-blank parts, and
 * hasAddress builds on it.
 */
package address;

import android.content.Context;

import app.profile.BaseValidationModel;
import app.validation.NotBlankValidator;
import password.validation.FieldValidation;
import picker.FieldValidator;

import java.io.Serializable;
import java.util.ArrayList;

/** An address typed in for an outage report: street, apartment/building and zip code. */
public final class ReportOutageOtherAddress extends BaseValidationModel implements Serializable {
    private static final String STREET_MESSAGE = "Please enter street name.";
    private static final String ZIP_MESSAGE = "Please enter zip code.";

    public String street = "";
    public String building = "";
    public String zip = "";
    /** Set once the address has been checked, so later edits show their errors at once. */
    public boolean isValidated;

    /** The checks a zip code must pass. */
    public ArrayList<FieldValidator> zipValidators() {
        ArrayList<FieldValidator> validators = new ArrayList<>();
        validators.add(new NotBlankValidator(ZIP_MESSAGE, true));
        return validators;
    }

    /** True when something has been typed. */
    public boolean hasAddress() {
        // Example: street "  ", building "" and zip "" give an empty string and false; building
        // "B2" alone gives "B2" and true.
        return !toString().replace(" ", "").replace(",", "").isEmpty();
    }

    /** Street and zip code are required. */
    public boolean isValid() {
        // A fresh validator is made per call; the street check is fixed here, while zip checks
        // come from zipValidators, so a new zip rule needs adding only there.
        if (!new NotBlankValidator(STREET_MESSAGE, true).isValid(street)) {
            return false;
        }
        for (FieldValidator validator : zipValidators()) {
            if (!validator.isValid(zip)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean validate(Context context) {
        isValidated = true;
        return isValid();
    }

    /** Checks the address and shows the message of a failing check under its field. */
    public boolean validate(Context context, FieldValidation streetField, FieldValidation zipField) {
        isValidated = true;
        showError(streetField, !new NotBlankValidator(STREET_MESSAGE, true).isValid(street), STREET_MESSAGE);
        boolean zipValid = true;
        for (FieldValidator validator : zipValidators()) {
            // Once one zip validator fails, && skips the rest.
            zipValid = zipValid && validator.isValid(zip);
        }
        showError(zipField, !zipValid, ZIP_MESSAGE);
        // The result comes from a fresh isValid run, not from the flags used for the messages.
        return isValid();
    }

    private static void showError(FieldValidation field, boolean failed, String message) {
        if (field != null && field.layout != null) {
            // Null clears an error left from an earlier check.
            field.layout.setError(failed ? message : null);
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        // Parts are trimmed and blank ones skipped: street " Main St ", building "" and zip
        // "12345" give "Main St, 12345".
        for (String part : new String[]{street, building, zip}) {
            if (part != null && !part.trim().isEmpty()) {
                if (text.length() > 0) {
                    text.append(", ");
                }
                text.append(part.trim());
            }
        }
        return text.toString();
    }
}
