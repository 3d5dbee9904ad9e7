/*
 * Derives a card type code and pushes it into the fragment's type label, the field mask and the
 * payment data. While editing, the code comes from the saved bank name; otherwise it comes from
 * the typed card number. The fragment calls it as a Kotlin one-argument function with the current
 * text and gets Unit back.
 */
package app.payment.carddetail;

import app.payment.cardtype.CardTypes;
import app.textfield.InputFieldBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class CardNumberHandler extends Lambda<Unit> implements Function1<String, Unit> {
        public final CardDetailFragment fragment;
        public final InputFieldBuilder cardField;

        public CardNumberHandler(CardDetailFragment cardDetailFragment, InputFieldBuilder inputFieldBuilder) {
            super(1);
            this.fragment = cardDetailFragment;
            this.cardField = inputFieldBuilder;
        }

        @Override
        public Unit invoke(String cardNumberValue) {
            String cardNumber = (String) cardNumberValue;
            CardDetailFragment fragment = this.fragment;
            // card type codes: 0 = none, 1 = Visa, 2 = MasterCard, 4 = Discover
            int cardType = 4;
            // While editing, the digits are ignored. A saved name of VISA gives 1, DISCOVER keeps
            // the default 4, and any other name, MASTERCARD included, gives 2.
            if (fragment.subAction == 4) { // edit mode = sub-action 4 (ML_Edit_payment_method)
                String savedType = this.fragment.paymentMethodData.bankName.toUpperCase();
                if (!"VISA".equals(savedType)) {
                    if ("MASTERCARD".equals(savedType) || !"DISCOVER".equals(savedType)) {
                        cardType = 2;
                    }
                } else {
                    cardType = 1;
                }
            } else if (!StringsKt.startsWith(cardNumber, "4", false)) {
                if (StringsKt.startsWith(cardNumber, "51", false) || StringsKt.startsWith(cardNumber, "52", false)
                        || StringsKt.startsWith(cardNumber, "53", false) || StringsKt.startsWith(cardNumber, "54", false)
                        || StringsKt.startsWith(cardNumber, "55", false)) {
                    cardType = 2;
                } else if (!StringsKt.startsWith(cardNumber, "6011", false) && !StringsKt.startsWith(cardNumber, "65", false)) {
                    cardType = 0;
                }
            } else {
                cardType = 1;
            }
            if (cardType != 0) {
                this.cardField.setMask("#### #### #### ####");
                // The label is redrawn only when the type name changes, compared ignoring case, so
                // typing more digits of the same brand does not refresh it.
                if (!StringsKt.equals(fragment.cardType, CardTypes.nameOf(cardType), true)) {
                    fragment.cardType = CardTypes.nameOf(cardType);
                    fragment.showCardTypeLabel();
                }
            }
            // An unrecognised number clears the type and refreshes the label on every call.
            if (cardType == 0) {
                fragment.cardType = "";
                fragment.showCardTypeLabel();
            }
            // This also runs in edit mode, so the saved bank name is rewritten to CardTypes.nameOf
            // of the derived code.
            this.fragment.paymentMethodData.setBankName(cardType != 0 ? CardTypes.nameOf(cardType) : "");
            return Unit.INSTANCE;
        }
    }
