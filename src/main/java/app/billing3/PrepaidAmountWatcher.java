/*
 * Reformats the prepaid amount field as the user types: a currency prefix, comma-grouped whole
 * part and at most two decimal digits. It then stores the parsed amount on the owner fragment and
 * its paymentData. The watcher detaches itself from the field before writing text and attaches
 * again afterwards, so its own setText calls do not fire it again.
 */
package app.billing3;

import kotlin.text.StringsKt;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import app.billing.PaymentInfo;
import app.util.CommonUtils;
import app.util.CompactNumberFormatter;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.ugi.R;
import org.jetbrains.annotations.NotNull;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class PrepaidAmountWatcher implements TextWatcher {
    public final PayBillStepOneFragment owner;
    /**
     * Last formatted text this watcher wrote, prefix and grouping included; it is stripped again
     * on the next change.
     */
    public String lastText = "";

    public PrepaidAmountWatcher(@NotNull PayBillStepOneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged( Editable s) {
    }

    @Override
    public void beforeTextChanged( CharSequence s,  int start,  int count,
         int after) {
    }

    @Override
    public void onTextChanged( CharSequence s,  int start,  int before,  int count) {
        String amountText = String.valueOf(s);
        // US symbols fix the grouping separator as a comma, which matches the commas stripped on
        // the next change.
        DecimalFormat formatter = new DecimalFormat("###,###", DecimalFormatSymbols.getInstance(Locale.US));
        String text = StringsKt.replace(amountText, ",", "", false);
        CommonUtils.Helper helper = CommonUtils.HELPER;
        text = StringsKt.replace(text, helper.getCurrencyFormat(), "", false);

        lastText = StringsKt.replace(lastText, ",", "", false);
        lastText = StringsKt.replace(lastText, helper.getCurrencyFormat(), "", false);
        try {
            // temporarily remove listener to avoid recursion
            EditText amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
            if (amountField != null) {
                amountField.removeTextChangedListener(this);
            }

            // Decimal handling runs whenever the text has a dot, so deleting a cent digit keeps the
            // decimals.
            if (StringsKt.contains(text, ".", false)) {
                // Handle newly added decimal portion
                int dotIndex = StringsKt.indexOf(text, ".", 0, false);
                // decimalPart includes the dot, so a length of 2 or more means at least one digit
                // follows the dot.
                String decimalPart = text.substring(dotIndex);
                if (decimalPart.length() >= 2) {
                    int digitsCount = text.substring(dotIndex + 1).length();
                    String currencySymbol = helper.getCurrencyFormat();
                    // A leading dot leaves an empty whole part, and parseDouble rejects it, so
                    // control goes to the catch block.
                    String formattedInt = formatter.format(Double.parseDouble(text.substring(0, dotIndex)));
                    String finalText = currencySymbol + formattedInt + ".";
                    // Format only up to first two decimal digits
                    if (digitsCount < 3) {
                        finalText = finalText + text.substring(dotIndex + 1);
                    } else {
                        finalText = finalText + text.substring(dotIndex + 1, dotIndex + 3);
                    }
                    lastText = finalText;
                    amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                    if (amountField != null) {
                        // After this setText the cursor is moved to the end; the listener is
                        // re-added only after both calls, so neither fires this watcher.
                        amountField.setText(finalText);
                    }
                    amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                    if (amountField != null) {
                        amountField.setSelection(finalText.length());
                    }
                    amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                    if (amountField != null) {
                        amountField.addTextChangedListener(this);
                    }
                } else {
                    String currencySymbol = helper.getCurrencyFormat();
                    String formattedInt = formatter.format(Double.parseDouble(text.substring(0, dotIndex)));
                    // Only the dot was typed, so "12." becomes prefix + "12." and further decimal
                    // digits can follow.
                    String finalText = currencySymbol + formattedInt + "." + text.substring(dotIndex + 1);
                    lastText = finalText;
                    amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                    if (amountField != null) {
                        amountField.setText(finalText);
                    }
                    amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                    if (amountField != null) {
                        amountField.setSelection(finalText.length());
                    }
                    amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                    if (amountField != null) {
                        amountField.addTextChangedListener(this);
                    }
                }
            } else if (TextUtils.isEmpty(text)) {
                amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                if (amountField != null) {
                    // On empty text no prefix is added, lastText is kept and the cursor is not
                    // moved.
                    amountField.setText(text);
                }
                amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                if (amountField != null) {
                    amountField.addTextChangedListener(this);
                }
            } else {
                // Whole number only: "1234567" becomes prefix + "1,234,567".
                String finalText = helper.getCurrencyFormat() + formatter.format(Double.parseDouble(text));
                lastText = finalText;
                amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                if (amountField != null) {
                    amountField.setText(finalText);
                }
                amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                if (amountField != null) {
                    amountField.setSelection(finalText.length());
                }
                amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
                if (amountField != null) {
                    amountField.addTextChangedListener(this);
                }
            }

            // ----- Update model amounts -----
            double cleanAmount = Double.parseDouble(CompactNumberFormatter.formatter.getCleanAmount(
                    String.valueOf(((SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount)).getText())));
            // The amount is read back from the field's formatted text, so the model matches what
            // is shown.
            PaymentInfo paymentData = owner.paymentData;
            if (paymentData != null) {
                paymentData.amount = cleanAmount;
            }
            owner.paymentAmount = cleanAmount;
        } catch (Exception e) {
            EditText amountField = (SCMEditText) owner.findCachedView(R.id.edtPrepaidAmount);
            if (amountField != null) {
                // Removing before adding leaves exactly one registration, whether or not the
                // failure happened after the earlier removal.
                amountField.removeTextChangedListener(this);
                amountField.addTextChangedListener(this);
            }
            e.printStackTrace();
            Log.e("Exceptionn", "kotlin.Unit");
        }
    }

}
