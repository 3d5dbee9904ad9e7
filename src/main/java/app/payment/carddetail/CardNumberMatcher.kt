/*
 * A billing-state validator that ignores the typed text and passes only once the fragment holds a
 * non-blank picked state code.
 */
package app.payment.carddetail

import picker.FieldValidator

/** The billing-state rule of CardDetailFragment: the state must be one picked from the state list (selectedStateCode set by the picker). */
class CardNumberMatcher(val fragment: CardDetailFragment, message: String) : FieldValidator(message) {
    override fun isValid(value: String?): Boolean = fragment.selectedStateCode.isNotBlank()
}
