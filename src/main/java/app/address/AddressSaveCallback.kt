/*
 * Once the form validator reports success, collects the mailing-address fields from the fragment
 * and passes them to the view model's validateAddress, sending either the house number or the PO
 * box depending on the selected address type.
 */
package app.address

import app.util.SessionManager
import password.validation.FormValidator

class AddressSaveCallback constructor(
  private val fragment: MailingAddressFragment
) :FormValidator.ValidationListener {

  override fun onValidationSucceeded(values: List<String>) {
    fragment.dismissProgress()
    fragment.viewModel.apply {
      // With no address type selected, this falls back to 1.
      val addressType = fragment.selectedAddressType?.getOptionId()?.toInt() ?: 1
      // Address type "1" is a PO box
      val streetNumber = if (fragment.selectedAddressType?.getOptionId() != "1" && fragment.houseNumberField != null)
        // Empty for the PO box type, which fills pobox below instead.
        fragment.houseNumberField?.getUnmaskedText()
      else ""
      val pobox = if (fragment.selectedAddressType?.getOptionId() == "1" && fragment.poBoxField != null)
        fragment.poBoxField?.getUnmaskedText()
      else ""
      val streetType = fragment.apartmentField?.text?.toString() ?: ""
      val display = fragment.streetField?.getUnmaskedText() ?: ""

      val city = fragment.cityField?.getUnmaskedText() ?: ""
      // The second comma-separated part of the state option id, so "a,b" gives "b".
      val state = fragment.selectedState?.getOptionId()
        ?.split(",")?.toTypedArray()?.get(1) ?: ""
      val email = SessionManager.userProfile?.email ?: ""
      val zipcode = fragment.zipCodeField?.getUnmaskedText() ?: ""
      validateAddress(
        addressType,
        streetNumber ?: "",
        pobox ?: "",
        streetType,
        display,
        city,
        state,
        email,
        zipcode,
        ""
      )
    }
  }

  override fun onValidationFailed(errors: List<String>) {}
}
