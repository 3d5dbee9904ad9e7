/*
 * A card-number validator that ignores the value passed in and asks
 * CardDetailFragment.isSupportedCard about the fragment's current state. Its error message is the
 * localised ml_cardnumber string.
 */
package app.payment.carddetail

import com.pelnelio.ugi.R
import picker.FieldValidator

/** The card-number rule of CardDetailFragment: the number's prefix must be a brand the form accepts (CardDetailFragment.isSupportedCard). */
class CardNumberValidator(val fragment: CardDetailFragment) : FieldValidator(fragment.getMlString(R.string.ml_cardnumber)) {
    override fun isValid(value: String?): Boolean = CardDetailFragment.isSupportedCard(fragment)
}
