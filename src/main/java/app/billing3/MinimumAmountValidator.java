/*
 * Accepts non-empty input that parses as a float of at least 1.0, so "0.5" fails and "1" passes.
 */
package app.billing3;

import picker.FieldValidator;

public final class MinimumAmountValidator extends FieldValidator {

    public MinimumAmountValidator( String msg) {
        super(msg);
    }

    @Override
    public boolean validate( String input) {
        return input != null && input.length() > 0 && Float.parseFloat(input) >= 1.0f;
    }

}
