// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Saved payment methods (the payment-method screens: payment2.PaymentMethodViewModel, Card/Bank
 * DetailFragment; payment/PaymentResponseParser reads the answers). They live in state section
 * "billing" beside BillingRoutes' data: each account's "Cards" and "Banks" (the entries
 * GetBillPayMode lists) and "DefaultPayId".
 *
 * <p>SetInsertBillPayMode: Mode 1 adds, 3 updates (MakePrimary "1" makes it the default), 2 removes
 * (IsBankAccount "1" for a bank account, else a card; an existing method is named by UserProfileId).
 * Only masked numbers are kept and the security code is never stored: payment-card processing is a
 * billing service, nothing is charged. GetBankRouting looks the routing number up in section "payment", "routing".
 */
public final class PaymentRoutes implements Routes {
    public static final String SET_PAY_MODE = "/Service/Billing/SetInsertBillPayMode";
    public static final String BANK_ROUTING = "/Service/Billing/GetBankRouting";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(SET_PAY_MODE, r -> Reply.json(Envelopes.data(setPayMode(r))));
        s.on(BANK_ROUTING, r -> Reply.json(Envelopes.data(routing(r.field("RoutingNumber", "")))));
    }

    private JsonObject account(Request r) {
        JsonObject billing = state.object("billing");
        JsonElement a = billing.get("accounts");
        JsonArray accounts = a != null && a.isJsonArray() ? a.getAsJsonArray() : new JsonArray();
        for (String k : new String[] {"AccountNumber", "accountNumber", "UtilityAccountNumber"}) {
            String v = r.field(k, "").trim();
            for (JsonElement e : accounts) {
                if (!v.isEmpty() && BillingRoutes.text(e.getAsJsonObject(), "AccountNumber").equalsIgnoreCase(v)) return e.getAsJsonObject();
            }
        }
        if (accounts.size() == 0) throw new IllegalStateException("seed has no billing accounts");
        return accounts.get(0).getAsJsonObject();
    }

    private JsonObject setPayMode(Request r) {
        JsonObject account = account(r);
        boolean bank = "1".equals(r.field("IsBankAccount", "0"));
        JsonArray list = BillingRoutes.list(account, bank ? "Banks" : "Cards");
        String mode = r.field("Mode", "1");
        String id = r.field("UserProfileId", "");
        JsonObject entry = null;
        for (JsonElement e : list) {
            if (!id.isEmpty() && BillingRoutes.text(e.getAsJsonObject(), "UserProfileId").equals(id)) entry = e.getAsJsonObject();
        }
        if ("2".equals(mode)) {
            if (entry == null) return reply(0, "The payment method was not found.");
            list.remove(entry);
            if (id.equals(BillingRoutes.text(account, "DefaultPayId"))) account.addProperty("DefaultPayId", "");
            return reply(1, bank ? "The bank account was removed." : "The card was removed.");
        }
        if ("3".equals(mode) && entry == null) return reply(0, "The payment method was not found.");
        if (entry == null) {
            entry = new JsonObject();
            id = (bank ? "K-" : "C-") + (list.size() + 1) + "-" + System.nanoTime() % 100000;
            entry.addProperty("UserProfileId", id);
            entry.addProperty(bank ? "BankAccountID" : "CreditCardId", id);
            entry.addProperty("IsVerified", "True");
            entry.addProperty("PaymentTypeId", bank ? "2" : "1");
            list.add(entry);
        }
        if (bank) {
            put(entry, "BankAccount", mask(r.field("BankAccount", ""), 0));
            put(entry, "BankName", r.field("BankName", ""));
            put(entry, "BankRoutingNumber", r.field("BankRouting", ""));
            put(entry, "AccountHolderName", r.field("AccountHolderName", ""));
            put(entry, "AchType", r.field("AchType", ""));
            if (!entry.has("isAtuoPay")) entry.addProperty("isAtuoPay", "false");
        } else {
            put(entry, "CardNumber", mask(r.field("CardNumber", ""), 6));
            put(entry, "CardType", r.field("CardType", ""));
            put(entry, "ExpiryMonth", r.field("ExpiryMonth", ""));
            put(entry, "ExpiryYear", r.field("ExpiryYear", ""));
            put(entry, "NameOnCard", r.field("CardName", ""));
            if (!entry.has("CreditorDebit")) entry.addProperty("CreditorDebit", "Credit");
        }
        for (String k : new String[] {"FirstName", "LastName", "Address1", "CityName", "StateName", "ZipCode"}) {
            put(entry, k, r.field(k, ""));
        }
        boolean primary = "1".equals(r.field("MakePrimary", "0"));
        entry.addProperty("Makeprimary", primary ? "True" : "False");
        if (primary) {
            account.addProperty("DefaultPayId", id);
            for (String key : new String[] {"Cards", "Banks"}) {
                for (JsonElement e : BillingRoutes.list(account, key)) {
                    if (e != entry) e.getAsJsonObject().addProperty("Makeprimary", "False");
                }
            }
        }
        return reply(1, "3".equals(mode) ? "The payment method was updated." : "The payment method was added.");
    }

    /** Keeps a non-empty value only, so an edit that leaves a field out does not blank it. */
    private static void put(JsonObject o, String key, String value) {
        if (!value.isEmpty() || !o.has(key)) o.addProperty(key, value);
    }

    /** The first {@code keep} and the last four digits shown, the rest as '*'; a number already masked stays. */
    private static String mask(String number, int keep) {
        String digits = number.replace(" ", "");
        if (digits.length() <= 4 || digits.contains("*")) return digits;
        int head = Math.min(keep, digits.length() - 4);
        return digits.substring(0, head) + "*".repeat(digits.length() - 4 - head) + digits.substring(digits.length() - 4);
    }

    private static JsonObject reply(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        o.addProperty("Data", "");
        return o;
    }

    /** RoutingNumberParser reads listBillingRoutingBankName[0] (BankName, RoutingNumber ...); unknown numbers give an empty list. */
    private JsonObject routing(String number) {
        JsonArray found = new JsonArray();
        JsonElement table = state.object("payment").get("routing");
        if (table != null && table.isJsonArray()) {
            for (JsonElement e : table.getAsJsonArray()) {
                if (BillingRoutes.text(e.getAsJsonObject(), "RoutingNumber").equals(number.trim())) found.add(e.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("listBillingRoutingBankName", found);
        return o;
    }
}
