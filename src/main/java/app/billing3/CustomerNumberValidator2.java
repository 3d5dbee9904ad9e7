package app.billing3;

import app.text.RegexUtils;
import app.text.StringUtils;
import app.util.UiUtilsKt;
import picker.FieldValidator;

public final class CustomerNumberValidator2 extends FieldValidator {
    public CustomerNumberValidator2() {
        super("Please enter a valid 6 to 9 digit Customer Number.");
    }

    /**
     * This only rejects input that is blank after cleaning. It checks neither length nor digits.
     */
    @Override
    public boolean isValid(String text) {
        if (text == null)   text = "";

        boolean invalid = false;
        try {
            text = RegexUtils.trim(text).toString();
            // Every "0" is removed, not just leading ones. So "000" becomes empty and is rejected,
            // while "12a" passes.
            text = StringUtils.replace$default(text, "0", "", false, 4);
            if (RegexUtils.contains(text, "-", false, 2)) text = StringUtils.replace(text, "-", "", true);
            if (RegexUtils.contains(text, "/", false, 2)) text = StringUtils.replace(text, "/", "", true);
            if (RegexUtils.contains(text, "(", false, 2)) text = StringUtils.replace(text, "(", "", true);
            if (RegexUtils.contains(text, ")", false, 2)) text = StringUtils.replace(text, ")", "", true);
            invalid = UiUtilsKt.isBlank(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !invalid;
    }
}
