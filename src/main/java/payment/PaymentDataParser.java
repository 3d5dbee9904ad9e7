/*
 * Converts a saved-payment-methods response into a Success holding one list of PaymentCard
 * records. It builds one record per AddressDetails entry, marked CARD when it has a card number,
 * followed by one per Card_BankDetails entry, marked BANK when it has a bank account. Two lookups
 * are prepared before the records are built: a default payment id taken from PaymentDetails and
 * stamped on every record, and a table of card type ids and lowercased names from CardTypeDetails
 * used to give each card a type id. Unlike the sibling parsers, it never returns a Failure; every
 * exception is rethrown to the caller unchanged.
 */
package payment;

import kotlin.text.StringsKt;

import result.ApiResult;
import kotlin.jvm.functions.Function1;
import app.payment.ParcelableRecord;
import app.payment.PaymentCard;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PaymentDataParser extends FunctionReferenceImpl implements Function1 {

    /**
     * The arguments only describe the reference: arity 1, the bound receiver, the owner class, a
     * name and a signature. invoke below does all the parsing itself and never calls the receiver.
     */
    public PaymentDataParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parsePaymenteData", "parsePaymenteData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        try {
            String jsonString = (String) p0;
            new JSONObject(jsonString);
            ArrayList<PaymentCard> list = new ArrayList<>();
            // optJSONArray returns null for a key that is absent or not an array. The card and
            // bank arrays are therefore null-checked before their loops.
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray paymentarrayCard = jsonObject.optJSONArray("AddressDetails");
            JSONArray paymentarrayBank = jsonObject.optJSONArray("Card_BankDetails");
            JSONArray jety = jsonObject.optJSONArray("PaymentDetails");
            // defaultId ends up as the first PaymentDetails entry's DefaultPayId when that value
            // passes hasValue; otherwise it stays empty and no record gets a searchKey.
            String defaultId = "";
            // A missing PaymentDetails array is treated as empty, which leaves defaultId empty.
            if (jety == null) jety = new JSONArray();
            int paymentCount = jety.length();

            for (int index = 0; index < paymentCount; ++index) {
                if (jety.length() > 0 && UiUtilsKt.hasValue(jety.optJSONObject(0).optString("DefaultPayId"))) {
                    defaultId = jety.optJSONObject(0).optString("DefaultPayId");
                }
            }

            // With no CardTypeDetails the type table is empty, so every card gets type id 0 in the
            // lookup below.
            JSONArray cardTypeDetails = jsonObject.optJSONArray("CardTypeDetails");
            if (cardTypeDetails == null) cardTypeDetails = new JSONArray();

            ArrayList<ParcelableRecord> listUUId = new ArrayList<>();
            int typeCount = cardTypeDetails.length();

            // Each type entry becomes a ParcelableRecord with count holding CardTypeID (optInt, 0
            // when missing or not numeric) and label holding the name lowercased. For example,
            // {"CardTypeID":2,"CardTypeName":"MasterCard"} gives count 2 and label "mastercard".
            for (int index = 0; index < typeCount; ++index) {
                JSONObject typeJson = cardTypeDetails.optJSONObject(index);
                ParcelableRecord records = new ParcelableRecord();
                records.count = typeJson.optInt("CardTypeID");
                String typeName = typeJson.optString("CardTypeName");
                records.label = typeName.toLowerCase(Locale.ROOT);
                listUUId.add(records);
            }

            if (paymentarrayCard != null && paymentarrayCard.length() > 0) {
                int cardCount = paymentarrayCard.length();

                for (int j = 0; j < cardCount; ++j) {
                    PaymentCard.PaymentCardCreator creator = PaymentCard.CREATOR;
                    // getJSONObject throws JSONException when an element is not an object, which
                    // aborts the whole parse through the rethrow below instead of skipping that
                    // entry.
                    JSONObject cardJson = paymentarrayCard.getJSONObject(j);
                    PaymentCard records = new PaymentCard();
                    // Fields are copied only when hasValue accepts the text, so a missing key
                    // leaves the new PaymentCard's default for that member in place.
                    if (UiUtilsKt.hasValue(cardJson.optString("CardNumber"))) {
                        records.setAccountType("CARD");
                        records.cardNumber = cardJson.optString("CardNumber");
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("CardType"))) {
                        records.bankName = UiUtilsKt.nullToEmpty(cardJson.optString("CardType"));
                    }
                    // The expiry is built from ExpiryMonth and ExpiryYear only when the year has
                    // text and the month reads as a nonzero int. Otherwise CardExpDate is copied
                    // as given, and if neither is present the expiry is not set.
                    if (UiUtilsKt.hasValue(cardJson.optString("ExpiryYear")) && cardJson.optInt("ExpiryMonth", 0) != 0) {
                        int expiryMonth = cardJson.optInt("ExpiryMonth", 0);
                        // Worked cases with year "27": month 12 takes this branch and gives
                        // "12/27". Month 10 fails this test, but "10" has two characters, so the
                        // next branch gives "10/27". Month 3 falls through to the padded branch
                        // and gives "03/27".
                        if (expiryMonth > 10) {
                            records.setExpiryDate(cardJson.optString("ExpiryMonth") + "/" + cardJson.optString("ExpiryYear"));
                        } else if (StringsKt.trim((CharSequence) String.valueOf(expiryMonth)).toString().length() > 1) {
                            records.setExpiryDate(cardJson.optString("ExpiryMonth") + "/" + cardJson.optString("ExpiryYear"));
                        } else {
                            // Single-digit months are zero-padded
                            records.setExpiryDate(androidx.activity.result.OutlinedHelpers.builderStartingWith('0').append(cardJson.optString("ExpiryMonth"))
                                    .append('/').append(cardJson.optString("ExpiryYear")).toString());
                        }
                    } else if (UiUtilsKt.hasValue(cardJson.optString("CardExpDate"))) {
                        records.setExpiryDate(cardJson.optString("CardExpDate"));
                    }
                    // The keys from here on are copied into PaymentCard members under the names
                    // shown. The bank loop below copies the shared keys (PaymentTypeId,
                    // UserProfileId, FirstName, LastName, CityName, ZipCode, Address1, StateName,
                    // AchType) into the same members, so both kinds of record carry them in the
                    // same places.
                    if (UiUtilsKt.hasValue(cardJson.optString("ExpiryMonth"))) {
                        records.zipCode = cardJson.optString("ExpiryMonth");
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("ExpiryYear"))) {
                        records.cardId = records.countryCode = cardJson.optString("ExpiryYear"); // the two-digit year the list rows and the card form read (and send back)
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("CreditCardId"))) {
                        records.firstName = cardJson.optString("CreditCardId");
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("IsVerified"))) {
                        // The comparison with "True" ignores case, so "true" or "TRUE" gives true
                        // and any other non-empty text gives false.
                        records.isVerified = StringsKt.equals(cardJson.optString("IsVerified"), "True", true);
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("Makeprimary"))) {
                        records.isPrimary = StringsKt.equals(cardJson.optString("Makeprimary"), "True", true);
                    }
                    // This second check can only raise isPrimary to true; it never clears a value
                    // set just above.
                    if (cardJson.has("Makeprimary") && StringsKt.equals(cardJson.optString("Makeprimary"), "True", true)) {
                        records.isPrimary = true;
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("PaymentTypeId"))) {
                        records.setHolderName(cardJson.optString("PaymentTypeId"));
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("UserProfileId"))) {
                        records.address = cardJson.optString("UserProfileId");
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("NameOnCard"))) {
                        records.cardBrand = cardJson.optString("NameOnCard");
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("CreditorDebit"))) {
                        records.cardHolderId = cardJson.optString("CreditorDebit");
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("FirstName"))) {
                        records.setStatus(cardJson.optString("FirstName"));
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("LastName"))) {
                        records.setMessage(cardJson.optString("LastName"));
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("CityName"))) {
                        records.setDisplayText(cardJson.optString("CityName"));
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("ZipCode"))) {
                        records.setUpdatedAt(cardJson.optString("ZipCode"));
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("Address1"))) {
                        records.setBankAccountId(cardJson.optString("Address1"));
                    }
                    if (UiUtilsKt.hasValue(cardJson.optString("StateName"))) {
                        records.setLastUpdated(cardJson.optString("StateName"));
                    }
                    // Unlike the guarded fields, the pin code is set on every card record, through
                    // nullToEmpty.
                    records.setPinCode(UiUtilsKt.nullToEmpty(cardJson.optString("AchType")));
                    // Masking reads the record itself, so it must run after cardNumber has been
                    // copied in above. Entries without a card number get no masked number.
                    if (UiUtilsKt.hasValue(records.cardNumber)) {
                        records.setMaskedNumber(creator.maskAccountNumber(records));
                    }
                    if (UiUtilsKt.hasValue(defaultId)) {
                        records.searchKey = defaultId;
                    }

                    // Look up the card type id whose name appears in this card's type
                    String cardTypeName = records.bankName.toLowerCase(Locale.getDefault());
                    // Each type label is lowercased again with the default locale and then looked
                    // for inside the card type text. Contains is called case-sensitive, so both
                    // sides must already be lowercase. The first matching label wins and no match
                    // gives 0. For example, CardType "Visa Debit" against labels ["mastercard",
                    // "visa"] matches at index 1 and takes that entry's id.
                    int typeListSize = listUUId.size();
                    int typeIndex = 0;

                    int cardTypeId;
                    while(true) {
                        if (typeIndex >= typeListSize) {
                            cardTypeId = 0;
                            break;
                        }

                        String label = listUUId.get(typeIndex).label;
                        String lowerCasel = label.toLowerCase(Locale.getDefault());
                        label = lowerCasel;
                        if (StringsKt.contains(cardTypeName, label, false)) {
                            cardTypeId = listUUId.get(typeIndex).count;
                            break;
                        }

                        ++typeIndex;
                    }

                    // version holds the looked-up card type id; bank records below never get one.
                    records.version = cardTypeId;
                    list.add(records);
                }
            }

            if (paymentarrayBank != null && paymentarrayBank.length() > 0) {
                int bankCount = paymentarrayBank.length();

                // Bank entries follow the same pattern as the cards, but read account, bank name
                // and routing keys instead of card and expiry keys.
                for (int j = 0; j < bankCount; ++j) {
                    PaymentCard.PaymentCardCreator creator = PaymentCard.CREATOR;
                    JSONObject bankJson = paymentarrayBank.getJSONObject(j);
                    PaymentCard records = new PaymentCard();
                    // Only an entry with BankAccount text is marked BANK and gets an account
                    // number.
                    if (UiUtilsKt.hasValue(bankJson.optString("BankAccount"))) {
                        records.setAccountType("BANK");
                        records.accountNumber = bankJson.optString("BankAccount");
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("BankAccountID"))) {
                        records.email = bankJson.optString("BankAccountID");
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("BankName"))) {
                        records.bankCode = bankJson.optString("BankName");
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("BankRoutingNumber"))) {
                        records.ifscCode = bankJson.optString("BankRoutingNumber");
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("IsVerified"))) {
                        records.isVerified = StringsKt.equals(bankJson.optString("IsVerified"), "True", true);
                    }
                    // The text check only decides whether to set the field. optBoolean then yields
                    // true for a boolean true or the string "true" in any case, and false
                    // otherwise, so ownerId ends up as the text "true" or "false".
                    if (UiUtilsKt.hasValue(bankJson.optString("isAtuoPay"))) {
                        records.ownerId = String.valueOf(bankJson.optBoolean("isAtuoPay", false));
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("Makeprimary"))) {
                        records.isPrimary = StringsKt.equals(bankJson.optString("Makeprimary"), "True", true);
                    }
                    if (bankJson.has("Makeprimary") && StringsKt.equals(bankJson.optString("Makeprimary"), "True", true)) {
                        records.isPrimary = true;
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("PaymentTypeId"))) {
                        records.setHolderName(bankJson.optString("PaymentTypeId"));
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("UserProfileId"))) {
                        records.address = bankJson.optString("UserProfileId");
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("AccountHolderName"))) {
                        records.branchName = bankJson.optString("AccountHolderName");
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("FirstName"))) {
                        records.setStatus(bankJson.optString("FirstName"));
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("LastName"))) {
                        records.setMessage(bankJson.optString("LastName"));
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("CityName"))) {
                        records.setDisplayText(bankJson.optString("CityName"));
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("ZipCode"))) {
                        records.setUpdatedAt(bankJson.optString("ZipCode"));
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("Address1"))) {
                        records.setBankAccountId(bankJson.optString("Address1"));
                    }
                    if (UiUtilsKt.hasValue(bankJson.optString("StateName"))) {
                        records.setLastUpdated(bankJson.optString("StateName"));
                    }
                    records.setPinCode(UiUtilsKt.nullToEmpty(bankJson.optString("AchType")));
                    // Bank records are masked from accountNumber, which is copied in at the top of
                    // this loop.
                    if (UiUtilsKt.hasValue(records.accountNumber)) {
                        records.setMaskedNumber(creator.maskAccountNumber(records));
                    }
                    if (UiUtilsKt.hasValue(defaultId)) {
                        records.searchKey = defaultId;
                    }

                    // Bank records are appended after every card record, so the list always runs
                    // cards first, then banks, each in array order.
                    list.add(records);
                }
            }

            // Missing or empty card and bank arrays still give Success, with an empty list.
            return new ApiResult.Success<>(list);
        } catch (Throwable thrown) {
            // Any failure, including JSONException, propagates to the caller instead of turning
            // into an ApiResult.Failure.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets checked JSON exceptions pass through a method that cannot declare them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type only lets the call site write throw; the method never
        // returns normally.
        throw (T) thrown;
    }

}
