/*
 * Formats the other-amount field as the user types. Each change strips thousands separators and
 * the currency prefix, then writes the number back with grouping and the currency prefix, capped
 * at 999,999,999.99. The watcher detaches itself before writing and reattaches afterwards, so its
 * own setText does not re-enter onTextChanged. lastText holds the last text it wrote and is
 * compared with the new input to tell whether characters are being added after a decimal point.
 */
package app.billing3;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.ugi.R;

import java.text.DecimalFormat;

import app.util.CommonUtils;
import kotlin.text.StringsKt;

public final class AmountTextWatcher implements TextWatcher {
    public final PaymentAmountFragment fragment;
    /**
     * Last text written by this watcher; it starts empty.
     */
    public String lastText = "";

    public AmountTextWatcher(PaymentAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String eventString = String.valueOf(s);
        // Groups the integer part by thousands and keeps at most two fraction digits, e.g.
        // 1234567.891 becomes 1,234,567.89.
        DecimalFormat format = new DecimalFormat("###,###.##");
        String newstr1 = StringsKt.replace(eventString, ",", "", false);
        CommonUtils.Helper helper = CommonUtils.HELPER;
        String amount = StringsKt.replace(newstr1, helper.getCurrencyFormat(), "", false);
        // lastText is stripped the same way, so the length comparison below counts only digits and
        // the point.
        this.lastText = StringsKt.replace(StringsKt.replace(this.lastText, ",", "", false), helper.getCurrencyFormat(), "", false);

        try {
            ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).removeTextChangedListener(this);
            // The decimal branch runs only while the text grows. When characters are deleted from
            // text that has a point, the whole-number branches below run instead; they reformat
            // through the pattern and drop a bare trailing point, e.g. "12." becomes "12".
            if (StringsKt.contains(amount, ".", false) && this.lastText.length() < amount.length()) {
                int dotIndex = StringsKt.indexOf(amount, ".", 0, false);
                String decimalString = amount.substring(dotIndex);
                // decimalString includes the point, so a length of 2 or more means at least one
                // fraction digit was typed; a bare trailing point goes to the else branch.
                if (decimalString.length() >= 2 && Double.parseDouble(amount) <= 9.9999999999E8D) {
                    int fractionStart = dotIndex + 1;
                    String fraction = amount.substring(fractionStart);
                    int fractionLength = fraction.length();
                    String currency = helper.getCurrencyFormat();
                    String integerPart = amount.substring(0, dotIndex);
                    String prefix = currency + format.format(Double.parseDouble(integerPart)) + ".";
                    String formatted;
                    // Fraction digits past two are cut, not rounded: with amount 12.345, dotIndex
                    // is 2 and the kept fraction is "34".
                    if (fractionLength < 3) {
                        formatted = prefix + amount.substring(fractionStart);
                    } else {
                        formatted = prefix + amount.substring(fractionStart, dotIndex + 3);
                    }

                    this.lastText = formatted;
                    ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setText(formatted);
                    ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setSelection(formatted.length());
                    ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                } else {
                    String newstr3 = amount.substring(StringsKt.indexOf(amount, ".", 0, false));
                    // Reached for a bare trailing point or for a value over the cap; only an
                    // over-cap value with fraction digits is replaced by the cap.
                    if (newstr3.length() > 1 && Double.parseDouble(amount) > 9.9999999999E8D) {
                        String capped = helper.getCurrencyFormat() + format.format(9.9999999999E8D);
                        this.lastText = capped;
                        ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setText(capped);
                        ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setSelection(capped.length());
                        ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                    } else {
                        String currency = helper.getCurrencyFormat();
                        String integerPart = amount.substring(0, dotIndex);
                        String formattedInteger = format.format(Double.parseDouble(integerPart));
                        String fraction = amount.substring(dotIndex + 1);
                        // A bare trailing point is kept so the fraction can still be typed, e.g.
                        // "1234." becomes the currency plus "1,234.".
                        String newstr4 = currency + formattedInteger + "." + fraction;
                        this.lastText = newstr4;
                        ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setText(newstr4);
                        ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setSelection(newstr4.length());
                        ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                    }
                }
            } else if (TextUtils.isEmpty(amount)) {
                ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setText(amount);
                ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
            } else if (Double.parseDouble(amount) > 9.9999999999E8D) {
                // Anything above the cap is replaced by the cap itself, shown as 999,999,999.99
                // after the currency prefix.
                String capped = helper.getCurrencyFormat() + format.format(9.9999999999E8D);
                this.lastText = capped;
                ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setText(capped);
                ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setSelection(capped.length());
                ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
            } else {
                // Whole numbers are regrouped, e.g. 1234567 becomes the currency plus "1,234,567".
                String statusString = helper.getCurrencyFormat() + format.format(Double.parseDouble(amount));
                this.lastText = statusString;
                ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setText(statusString);
                ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).setSelection(statusString.length());
                ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
            }
        } catch (Exception ex) {
            ((SCMEditText) fragment.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
            // A parse failure still reattaches the listener before logging, so later edits keep
            // being formatted.
            ex.printStackTrace();
            Log.e("Exceptionn", "kotlin.Unit");
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
