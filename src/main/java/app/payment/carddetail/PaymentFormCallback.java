/*
 * Receives the bank form's validation result. On success it moves the fields into the fragment's
 * paymentMethodData, then either hands the account back or starts the save behind a progress
 * indicator. The card object is changed in place, so the fragment's later update calls send these
 * values. Nothing happens on failure.
 */
package app.payment.carddetail;

import java.util.List;

import app.payment.PaymentCard;
import app.textfield.InputFieldBuilder;
import password.validation.FormValidator;

/**
 * The result of BankDetailFragment's form validation (PaymentOptionsClickListener, Next). A failed
 * field already shows its error. When every field passes, the fields are copied into the screen's
 * paymentMethodData under the members PaymentService.fillBankAccountParams sends (the same members
 * populateFields reads back): routing number ifscCode, holder branchName, bank name bankCode, account
 * number accountNumber, account type id pinCode, the billing address (status, message, bankAccountId, displayText,
 * lastUpdated, updatedAt), pay type holderName "2" and accountType "BANK" (a bank, as the saved ones parse). Then the account is
 * saved: sub-action 4 (edit) sends the update, any other the add; action 2 hands it back unsaved.
 */
public final class PaymentFormCallback implements FormValidator.ValidationListener {
    public final BankDetailFragment fragment;

    public PaymentFormCallback(BankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
    }

    @Override
    public void onValidationSucceeded(List<String> validated) {
        PaymentCard card = fragment.paymentMethodData;
        // Each field falls back to the value already in the card. A missing field or a masked
        // number shown on an edit screen therefore leaves the stored value in place.
        card.ifscCode = text(fragment.routingNumberField, card.ifscCode);
        card.branchName = text(fragment.accountHolderField, card.branchName);
        card.bankCode = text(fragment.bankNameField, card.bankCode);
        card.accountNumber = text(fragment.accountNumberField, card.accountNumber);
        // With no account type picked, pinCode keeps its earlier value.
        if (fragment.selectedAccountType != null) {
            card.pinCode = fragment.selectedAccountType.optionId;
        }
        // the billing address block, under the members fillBankAccountParams sends (as CardDetailFragment's form)
        card.status = text(fragment.getFirstNameField(), card.status);
        card.message = text(fragment.getLastNameField(), card.message);
        card.bankAccountId = text(fragment.getAddressField(), card.bankAccountId);
        card.displayText = text(fragment.getCityField(), card.displayText);
        card.lastUpdated = text(fragment.getStateField(), card.lastUpdated);
        card.updatedAt = text(fragment.getZipField(), card.updatedAt);
        card.setHolderName("2");
        card.setAccountType("BANK");
        // Action 2 (a new method for this one payment, e.g. the guest's): handed back unsaved, as the card form
        // does (PaymentFormCallback2, screen mode 2); MODULE_FROM 1 edits.
        if (fragment.actionType == 2 && (fragment.getArguments() == null || fragment.getArguments().getInt("com.pelnelio.scm.MODULE_FROM") != 1)) {
            card.bankName = "0";     // the pre-login steps' bank marker (PaymentSubmitCallback, PayBillFragment)
            // Without an action listener, the account is filled in but nothing else happens and no
            // progress is shown.
            if (fragment.getActionListener() != null) {
                fragment.getActionListener().onSelected(card);
            }
            return;
        }
        // Progress is shown only on the save path, before either request starts.
        fragment.showProgress();
        if (fragment.subAction == 4) {
            fragment.updatePaymentMethod();
        } else {
            fragment.updatePaymentMethodWithToken();
        }
    }

    /** A field's unmasked text; an edit screen shows masked numbers, so a masked value keeps the stored one. */
    private static String text(InputFieldBuilder field, String stored) {
        if (field == null) {
            return stored;
        }
        String value = field.getUnmaskedText();
        // Example: "****1234" contains "*", so the stored number is kept. An empty string contains
        // no "*", so it is returned as is and overwrites the stored value.
        return value == null || value.contains("*") ? stored : value;
    }
}
