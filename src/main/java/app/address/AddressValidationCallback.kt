/*
 * When form validation succeeds, posts the fragment's address fields to the account API under the
 * VALIDATE_MAILING_ADDRESS key, along with a PO box flag.
 */
package app.address

import api.request.ApiRequest
import password.validation.FormValidator

class AddressValidationCallback constructor(
  private val fragment: MailingAddressFragment,
) : FormValidator.ValidationListener {

  override fun onValidationSucceeded(values: List<String>) {
    fragment.dismissProgress()
    fragment.viewModel.apply {

      // Every type id other than "0", including no selection, sends the PO box field as address1;
      // only "0" sends the house number.
      val address1 = (if (fragment.selectedAddressType?.getOptionId() != "0") fragment.poBoxField else fragment.houseNumberField)?.getUnmaskedText()
      val address2 = fragment.streetField?.getUnmaskedText()
      val city = fragment.cityField?.getUnmaskedText()
      val state = fragment.selectedState?.getOptionId()
          ?.split(",")?.toTypedArray()?.get(1)
      val zip = fragment.zipCodeField?.getUnmaskedText()
      // Address type 0 is a street address
      val isPobox = fragment.selectedAddressType?.getOptionId() != "0"

      // Missing fields are sent as empty strings, and IsPOBox is "1" or "0" by the same test used
      // for address1.
      getAccountApi().post(
        "https://utility-api.example/Service/Account/ValidateAddressGoogleUSPS",
        "VALIDATE_MAILING_ADDRESS",
        hashMapOf(
          "address1" to (address1 ?: ""),
          "address2" to (address2 ?: ""),
          "city" to (city?: ""),
          "State" to (state?: ""),
          "Zip" to (zip?: ""),
          "IsPOBox" to (if(isPobox) "1" else "0")
        )
      )
    }
  }

  override fun onValidationFailed(errors: List<String>) {}
}
