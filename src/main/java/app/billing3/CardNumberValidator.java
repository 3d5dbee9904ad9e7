package app.billing3;

import app.util.UiUtilsKt;
import vc.FieldValidator;

/**
 * Counts a field as filled only when something other than zeros and separators remains.
 */
public final class CardNumberValidator extends FieldValidator {
    public CardNumberValidator(String str) {
        super(str);
    }

    @Override // vc.FieldValidator
    public boolean isValid(String str) {
        if (str == null) {
            str = "";
        }
        String replace;
        boolean isBlank = false;
        try {
            // Leading, trailing and zero characters plus separators are ignored before the blank check
            replace = el.i_2.q0(el.m_2.Q0(str).toString(), "0", "", false, 4);
            if (el.m_2.w0(replace, "-", false, 2)) {
                replace = el.i_2.p0(replace, "-", "", true);
            }
            if (el.m_2.w0(replace, "/", false, 2)) {
                replace = el.i_2.p0(replace, "/", "", true);
            }
            if (el.m_2.w0(replace, "(", false, 2)) {
                replace = el.i_2.p0(replace, "(", "", true);
            }
            if (el.m_2.w0(replace, ")", false, 2)) {
                replace = el.i_2.p0(replace, ")", "", true);
            }
            // If any step throws, isBlank stays false and the value is reported valid.
            isBlank = UiUtilsKt.isBlank(replace);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !isBlank;
    }
}
