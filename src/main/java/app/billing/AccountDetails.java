/*
 * Holds a customer's account details read from a JSON payload: top-level account strings plus four
 * nested records for the service address, mailing address, bank details and card details. The
 * static populate method fills an instance the caller supplies. It reads each section from its own
 * sub-object and stores a new nested record for it, which the getters then hand out. A null
 * payload or a missing section is read as an empty object rather than causing an exception.
 * lastFour cuts a string down to its last four characters.
 */
package app.billing;

import org.json.JSONObject;

import app.util.UiUtilsKt;

public class AccountDetails
{
    /**
     * The payload last given to populate, or the empty object that populate uses in place of null.
     * It stays null on a freshly constructed instance.
     */
    public JSONObject json;

    public String accountNumber;
    public String utilityType;


    /**
     * Returns the record that populate stored. It is null until populate has run, because the
     * constructor never creates the nested records.
     */
    public final MailingAddress getMailingAddress() {
        return this.mailingAddress;
    }

    public final ServiceAddress getServiceAddress() {
        return this.serviceAddress;
    }

    public String primaryEmail;

    public String paymentMethod;

    public String billDeliveryMethod;

    public ServiceAddress serviceAddress;

    public MailingAddress mailingAddress;

    public BankDetails bankDetails;

    public CardDetails cardDetails;

    public final BankDetails getBankDetails() {
        return this.bankDetails;
    }

    public final CardDetails getCardDetails() {
        return this.cardDetails;
    }

    /**
     * Keeps only the last four characters of a longer string and returns shorter strings whole:
     * "123456789" gives "6789", while "1234" and "123" come back unchanged. The argument must be
     * non-null, since its length is read first.
     */
    public final String lastFour(final String s) {
        String substring = s;
        if (s.length() > 4) {
            substring = s.substring(s.length() - 4);
        }
        return substring;
    }

    /**
     * The address fields start as empty strings, so a record built outside populate never holds
     * null in them. MailingAddress below has the same shape but is a separate type.
     */
    public static final class ServiceAddress
    {
        public String addressLine1;
        public String suburb;
        public String state;
        public String postcode;

        public ServiceAddress() {
            this.addressLine1 = "";
            this.suburb = "";
            this.state = "";
            this.postcode = "";
        }

    }

    public static final class MailingAddress
    {
        public String addressLine1;
        public String suburb;
        public String state;
        public String postcode;

        public MailingAddress() {
            this.addressLine1 = "";
            this.suburb = "";
            this.state = "";
            this.postcode = "";
        }

    }

    /**
     * All four bank fields start empty, and populate overwrites each with the value read from the
     * bank section.
     */
    public static final class BankDetails
    {
        public String bankName;
        public String branchNumber;
        public String accountHolderName;
        public String bankAccountNumber;

        public BankDetails() {
            this.bankName = "";
            this.branchNumber = "";
            this.accountHolderName = "";
            this.bankAccountNumber = "";
        }

    }
    public static final class CardDetails
    {
        public String cardType;
        public String cardHolderName;
        public String cardNumber;
        public String expiryDate;

        public CardDetails() {
            this.cardType = "";
            this.cardHolderName = "";
            this.cardNumber = "";
            this.expiryDate = "";
        }
    }

    /**
     * Sets only the five top-level strings. json and the four nested records stay null until
     * populate assigns them.
     */
    public AccountDetails() {
        this.accountNumber = "";
        this.utilityType = "";
        this.primaryEmail = "";
        this.paymentMethod = "";
        this.billDeliveryMethod = "";
    }

    /**
     * Writes into the given non-null instance instead of returning a new one, so subclasses can be
     * filled too. Each call swaps in fresh nested records, so a record fetched through a getter
     * before the call keeps its old values afterwards.
     */
    public static final void populate(JSONObject jsonObject, AccountDetails accountDetails)
    {
        // Treating a null payload as an empty object means every lookup below falls back to the
        // value optString gives for a missing key, an empty string.
        if (jsonObject == null) jsonObject = new JSONObject();
        accountDetails.json = jsonObject;
        accountDetails.accountNumber = UiUtilsKt.nullToEmpty(jsonObject.optString("accountNumberField"));
        accountDetails.utilityType = UiUtilsKt.nullToEmpty(jsonObject.optString("utilityTypeField"));
        UiUtilsKt.nullToEmpty(jsonObject.optString("meterIdentifierField"));
        String nullToEmpty = UiUtilsKt.nullToEmpty(jsonObject.optString("primaryEmailField"));
        accountDetails.primaryEmail = nullToEmpty;
        accountDetails.paymentMethod = UiUtilsKt.nullToEmpty(jsonObject.optString("paymentMethodField"));
        accountDetails.billDeliveryMethod = UiUtilsKt.nullToEmpty(jsonObject.optString("billDeliveryMethodField"));

        // optJSONObject gives null for a missing or non-object section, and that is replaced by an
        // empty object. The lookups still run and the record is still created. The same pattern
        // repeats for the other three sections.
        JSONObject serviceAddress = jsonObject.optJSONObject("serviceAddressField");
        if (serviceAddress == null) serviceAddress = new JSONObject();
        ServiceAddress serviceAddressData = new ServiceAddress();
        serviceAddressData.addressLine1 = UiUtilsKt.nullToEmpty(serviceAddress.optString("addressLine1Field"));
        UiUtilsKt.nullToEmpty(serviceAddress.optString("addressLine2Field"));
        UiUtilsKt.nullToEmpty(serviceAddress.optString("addressLine3Field"));
        serviceAddressData.suburb = UiUtilsKt.nullToEmpty(serviceAddress.optString("suburbField"));
        serviceAddressData.state = UiUtilsKt.nullToEmpty(serviceAddress.optString("stateField"));
        // Keys are case-sensitive, so the postcode comes only from postCodeField.
        serviceAddressData.postcode = UiUtilsKt.nullToEmpty(serviceAddress.optString("postCodeField"));
        UiUtilsKt.nullToEmpty(serviceAddress.optString("PropertyChanged"));
        accountDetails.serviceAddress = serviceAddressData;

        JSONObject mailingAddress = jsonObject.optJSONObject("mailingAddressField");
        if (mailingAddress == null) mailingAddress = new JSONObject();
        MailingAddress mailingAddrData = new MailingAddress();
        mailingAddrData.addressLine1 = UiUtilsKt.nullToEmpty(mailingAddress.optString("addressLine1Field"));
        UiUtilsKt.nullToEmpty(mailingAddress.optString("addressLine2Field"));
        UiUtilsKt.nullToEmpty(mailingAddress.optString("addressLine3Field"));
        mailingAddrData.suburb = UiUtilsKt.nullToEmpty(mailingAddress.optString("suburbField"));
        mailingAddrData.state = UiUtilsKt.nullToEmpty(mailingAddress.optString("stateField"));
        mailingAddrData.postcode = UiUtilsKt.nullToEmpty(mailingAddress.optString("postCodeField"));
        UiUtilsKt.nullToEmpty(mailingAddress.optString("PropertyChanged"));
        accountDetails.mailingAddress = mailingAddrData;

        JSONObject bankDetails = jsonObject.optJSONObject("bankDetailsField");
        if (bankDetails == null) bankDetails = new JSONObject();
        BankDetails bankDetailsData = new BankDetails();

        // Key names are matched exactly as written, including the underscore in bank_NameField and
        // the plural in accountHoldersNameField.
        bankDetailsData.bankName = UiUtilsKt.nullToEmpty(bankDetails.optString("bank_NameField")) ;
        bankDetailsData.branchNumber = UiUtilsKt.nullToEmpty(bankDetails.optString("branchNumberField")) ;
        bankDetailsData.accountHolderName = UiUtilsKt.nullToEmpty(bankDetails.optString("accountHoldersNameField")) ;
        bankDetailsData.bankAccountNumber = UiUtilsKt.nullToEmpty(bankDetails.optString("bankAccountNumberField")) ;
        UiUtilsKt.nullToEmpty(bankDetails.optString("PropertyChanged"));
        accountDetails.bankDetails = bankDetailsData;


        JSONObject cardDetails = jsonObject.optJSONObject("cardDetailsField");
        if (cardDetails == null) cardDetails = new JSONObject();
        CardDetails cardDetailsData = new CardDetails();

        cardDetailsData.cardType = UiUtilsKt.nullToEmpty(cardDetails.optString("cardTypeField")) ;
        cardDetailsData.cardHolderName = UiUtilsKt.nullToEmpty(cardDetails.optString("cardHodersNameField")) ;
        cardDetailsData.cardNumber = UiUtilsKt.nullToEmpty(cardDetails.optString("cardNumberField")) ;
        cardDetailsData.expiryDate = UiUtilsKt.nullToEmpty(cardDetails.optString("expiryDateField")) ;
        UiUtilsKt.nullToEmpty(cardDetails.optString("PropertyChanged"));
        // The record is attached only after all four of its fields are set, so the instance never
        // points at a half-filled card record.
        accountDetails.cardDetails = cardDetailsData;


    }
}
