/*
 * Maps a stored payment card's JSON onto six string fields. The constructor presets each field to
 * empty, and fromJson overwrites all six, passing each optString result through
 * UiUtilsKt.nullToEmpty.
 */
package app.billing;

import org.json.JSONObject;

import app.util.UiUtilsKt;

public final class PaymentCard
{
    public String paymentTypeId;
    public String cardType;
    public String cardNumber;
    public String cardId;
    public String recPaymentDate;
    public String recurringId;

    /**
     * Because of the empty defaults, a card built without fromJson has no null fields.
     */
    public PaymentCard() {
        this.paymentTypeId = "";
        this.cardType = "";
        this.cardNumber = "";
        this.cardId = "";
        this.recPaymentDate = "";
        this.recurringId = "";
    }

    /**
     * Parses a stored payment card; a null object is read as an empty one. The name on
     * the card, expiration date and payment date description are read but not stored.
     */
    public static PaymentCard fromJson(JSONObject jsonObject) {
        // The result is created before the null check, so a null payload still returns a card
        // whose fields are all read from an empty object.
        final PaymentCard PaymentCard = new PaymentCard();
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Keys are matched case-sensitively exactly as written, so PaymentTypeID and CardId must
        // appear in the payload with this casing.
        final String nullToEmpty = UiUtilsKt.nullToEmpty(jsonObject.optString("PaymentTypeID"));
        PaymentCard.paymentTypeId = nullToEmpty;
        final String nullToEmpty2 = UiUtilsKt.nullToEmpty(jsonObject.optString("CardType"));
        PaymentCard.cardType = nullToEmpty2;
        final String nullToEmpty3 = UiUtilsKt.nullToEmpty(jsonObject.optString("CardNumber"));
        PaymentCard.cardNumber = nullToEmpty3;
        UiUtilsKt.nullToEmpty(jsonObject.optString("NameOnCard"));
        final String nullToEmpty4 = UiUtilsKt.nullToEmpty(jsonObject.optString("CardId"));
        PaymentCard.cardId = nullToEmpty4;
        final String nullToEmpty5 = UiUtilsKt.nullToEmpty(jsonObject.optString("RecPaymentDate"));
        PaymentCard.recPaymentDate = nullToEmpty5;
        UiUtilsKt.nullToEmpty(jsonObject.optString("ExpirationDate"));
        final String nullToEmpty6 = UiUtilsKt.nullToEmpty(jsonObject.optString("RecurringId"));
        PaymentCard.recurringId = nullToEmpty6;
        UiUtilsKt.nullToEmpty(jsonObject.optString("RecPaymentDatedDesc"));
        return PaymentCard;
    }
}
