/*
 * Accepts a string only when the whole of it matches the regex, with blank input excused when
 * optional is false.
 */
package app.validation;

import java.util.regex.Pattern;

import app.util.UiUtilsKt;

import picker.FieldValidator;

public class RegexValidator extends FieldValidator {
    public String regex;
    public boolean optional = true;

    @Override
    public boolean isValid(String value) {
        if(!this.optional && UiUtilsKt.isBlank(value)) {
            return true;
        } else {
            String pattern = this.regex;
            // The pattern is compiled on every call, and matches() needs the full value to match,
            // so "[0-9]+" accepts "123" but rejects "12a".
            Pattern p = Pattern.compile(pattern);
            return p.matcher((CharSequence)value).matches();
        }
    }

    public RegexValidator(String regex, String errorMessage, boolean optional) {
        super(errorMessage);
        this.optional = true;
        this.regex = regex;
        this.optional = optional;
    }

    // bit 4 of mask selects the default for optional
    public RegexValidator(String regex, String errorMessage, boolean optional, int mask) {
        this(regex, errorMessage, (mask & 4) != 0?true:optional);
    }
}
