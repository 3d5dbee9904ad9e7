/*
 * Checks the app's field validators and filters directly: the mobile-number rule list, the amount
 * DecimalFilter and the card-expiry check. firstBroken reports which rule in the ordered list
 * rejects a value, so each case pins one rule to its place in that order.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.inputfilter.DecimalFilter;
import app.util.CommonUtils;
import app.util.DateUtils;
import picker.FieldValidator;

/** The field rules the app's forms rest on, through the classes as the app builds them. */
@RunWith(RobolectricTestRunner.class)
public class FieldRulesTest {
    /** The index of the first rule a value breaks in the app's mobile-number rules, -1 when it passes them all. */
    private static int firstBroken(List<FieldValidator> rules, String value) {
        // The rules are tried in list order and the first failure wins, so a value that breaks
        // several rules reports the lowest index.
        for (int i = 0; i < rules.size(); i++) {
            if (!rules.get(i).isValid(value)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void mobileNumberRules() {
        // With true as the first argument, the list begins with the required rule.
        ArrayList<FieldValidator> rules = CommonUtils.HELPER.getMobileValidators(true, false);
        assertEquals(-1, firstBroken(rules, "(555) 123-4567"));
        // A blank value fails rule 0, the required rule.
        assertEquals(0, firstBroken(rules, ""));
        // All zeros passes the required rule but fails rule 1.
        assertEquals(1, firstBroken(rules, "(000) 000-0000"));
        // Too few digits passes rules 0 and 1 but fails rule 2.
        assertEquals(2, firstBroken(rules, "(555) 123-45"));
        // the area code must be above 100
        assertEquals(3, firstBroken(rules, "(099) 123-4567"));
        // not required: a blank number passes
        assertEquals(-1, firstBroken(CommonUtils.HELPER.getMobileValidators(false, false), ""));
    }

    /** The amount field of the payment screens: setRange$default(field, 2, 9, 0.0, 4). */
    @Test
    public void amountFieldKeepsTwoDecimalsAndNineDigits() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new DecimalFilter(2, 9, Double.MAX_VALUE)});
        amount.getText().append("12.3");
        // "4" gives a second decimal and is kept; "5" would give a third and is rejected, leaving
        // 12.34.
        amount.getText().append("4");
        amount.getText().append("5");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("");
        amount.getText().append("1234567890");
        // Ten integer digits exceed nine, so the whole append is rejected and the field stays
        // empty.
        assertEquals("", amount.getText().toString());
        amount.getText().append("123456789");
        // Nine digits fit the limit and are kept.
        assertEquals("123456789", amount.getText().toString());
    }

    /** A saved card that has expired can't pay (PaymentButtonListener). */
    @Test
    public void cardExpiresAfterItsMonth() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat expiry = new SimpleDateFormat("MM/yy", Locale.US);
        // The current month is not yet expired, one month back is expired, and two years after
        // that lies ahead again.
        assertFalse(DateUtils.INSTANCE.isCardExpired(expiry.format(now.getTime())));
        now.add(Calendar.MONTH, -1);
        assertTrue(DateUtils.INSTANCE.isCardExpired(expiry.format(now.getTime())));
        now.add(Calendar.YEAR, 2);
        assertFalse(DateUtils.INSTANCE.isCardExpired(expiry.format(now.getTime())));
        // A value that is not in MM/yy form is reported as not expired.
        assertFalse(DateUtils.INSTANCE.isCardExpired("1299"));
    }
}
