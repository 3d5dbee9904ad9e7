/*
 * Maps numeric brand codes to brand names. nameOf scans the three constants in order, so adding a
 * constant with its code is all a new brand needs.
 */
package app.payment.cardtype

/**
 * The card brands the card form accepts, by the code CardNumberHandler computes from the number's
 * prefix (1 Visa, 2 Mastercard, 4 Discover). CardDetailFragment names it CreditCardType.
 */
enum class CardTypes(val code: Int) {
    VISA(1),
    MASTERCARD(2),
    DISCOVER(4);

    companion object {
        /** The brand's name for a code, "" for an unknown code. */
        @JvmStatic
        fun nameOf(code: Int): String = values().firstOrNull { it.code == code }?.name ?: ""
    }
}
