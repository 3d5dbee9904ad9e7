/*
 * Checks NotBlankValidator the way the login fields use it. A required rule refuses empty and
 * whitespace-only text. A rule built as not required accepts blank text, unless its third, mask
 * argument makes it required anyway.
 */
package login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.validation.NotBlankValidator;

import org.junit.Test;

/** The rule behind the login screen's user id and password fields (LoginActivity passes required = true). */
public class LoginFieldRulesTest {
    @Test
    public void requiredFieldRejectsBlankAndWhitespaceOnly() {
        NotBlankValidator rule = new NotBlankValidator("ML_Login_BlankPassword", true);
        assertFalse(rule.isValid(""));
        assertFalse(rule.isValid("   "));
        // Spaces around real text still pass; only text made of nothing but spaces fails.
        assertTrue(rule.isValid(" secret "));
    }

    @Test
    public void notRequiredFieldAcceptsBlank() {
        assertTrue(new NotBlankValidator("ML_Login_BlankPassword", false).isValid(""));
        // mask bit 2 makes the rule required whatever is passed
        assertFalse(new NotBlankValidator("ML_Login_BlankPassword", false, 2).isValid(" "));
    }
}
