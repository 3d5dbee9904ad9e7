/*
 * Runs the card form's Next button. It gathers the fields that exist, attaches a validation
 * listener, and hands the fields' validation managers to a FormValidator. On success, that
 * validator's callback writes the card data and then either returns the card or saves it. Any
 * caseId other than 0 returns at once.
 */
package app.payment.carddetail

import android.view.View
import app.textfield.InputFieldBuilder
import password.validation.FormValidator

/**
 * Clicks of CardDetailFragment by case: 0 Next validates the card form and, when every field
 * passes, copies the fields into paymentMethodData under the members PaymentService.fillCardParams
 * sends (CardNumber, CardName, SecurityCode, FirstName, LastName, Address1, CityName, StateName,
 * ZipCode; the expiry is stored by onDateSet) and sends the edit (sub-action 4) or the add (action 2: hands
 * the card back unsaved);
 * 1 the Discover brand icon (no action).
 */
class CardDetailClickListener(val fragment: CardDetailFragment, val caseId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (caseId != 0) return
        val f = fragment
        // listOfNotNull drops fields the fragment has not created, so only present fields are
        // validated.
        val fields = listOfNotNull(
            f.cardNumberField, f.cardHolderField, f.expiryField, f.cvvField, f.billingFirstNameField,
            f.billingLastNameField, f.billingAddressField, f.billingCityField, f.billingStateField, f.billingZipField
        )
        // A fresh validator is built on each click, so nothing carries over from an earlier
        // attempt.
        val validator = FormValidator(f.context, null)
        validator.listener = object : FormValidator.ValidationListener {
            override fun onValidationFailed(errors: List<String>) {}

            override fun onValidationSucceeded(validated: List<String>) {
                val card = f.paymentMethodData
                card.cardNumber = text(f.cardNumberField)
                card.cardBrand = text(f.cardHolderField)
                card.stateId = text(f.cvvField)
                card.status = text(f.billingFirstNameField)
                card.message = text(f.billingLastNameField)
                card.bankAccountId = text(f.billingAddressField)
                card.displayText = text(f.billingCityField)
                // The state comes from the picker's stored code, not from the state field's text.
                card.lastUpdated = f.selectedStateCode
                card.updatedAt = text(f.billingZipField)
                // A pay-type marker; the bank form's callback puts "2" in the same member.
                card.holderName = "1"
                // Action 2 (a new method for this one payment, e.g. the guest's card): returned to the caller
                // unsaved, as the form's other validation listener (PaymentFormCallback2) does; MODULE_FROM 1 edits.
                if (f.action == 2 && f.arguments?.getInt("com.pelnelio.scm.MODULE_FROM", 0) != 1) {
                    f.listener?.onSelected(card)
                    return
                }
                // Progress is shown only on the save path; the unsaved hand-back returns before
                // this point.
                f.showProgress()
                if (f.subAction == 4) f.updatePaymentMethodEdit() else f.updatePaymentMethodAdd()
            }
        }
        validator.setValidations(fields.map { it.validationManager })
    }

    /**
     * A missing field or null text gives an empty string. Unlike the bank form, a stored value is
     * overwritten rather than kept.
     */
    private fun text(field: InputFieldBuilder?): String = field?.getUnmaskedText() ?: ""
}
