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
    /** The billing address pickers (BankPickerDialog): Mode 0 cities, 1 states; SearchZipCodes by zip prefix. */
    public static final String SEARCH_CITY_OR_STATE = "/API/Dynamic/SearchCityOrStates";
    public static final String SEARCH_ZIP_CODES = "/API/Dynamic/SearchZipCodes";
    /** Where to pay (MellaVexViewModel, tag PAYMENT_LOCATION): seed "payment", "locations". */
    public static final String PAYMENT_LOCATIONS = "/API/Billing/GetMellaVex";
    /** Level pay (LevelPayViewModel / LevelPayEnrollCallback): Mode 0 reads the contracts, 1 enrols the listed ones, 2 unenrols. */
    public static final String LEVEL_PLAN = "/Service/Billing/EnrollLevelPlan";
    /** Budget my bill (BudgetBillViewModel): the monthly budget and the months' use; SetBudgetBill stores Amount and Notify. */
    public static final String GET_BUDGET = "/API/Billing/GetMyBudgetBill";
    /**
     * Contact requests (ContactUsViewModel's billing query, IsBillingQuery "1"; the service requests' smart form posts here
     * too): each is kept in state section "payment", "queries" and answered with its saved id.
     */
    public static final String CONNECT_ME = "/API/ContactUs/SetConnectMeRequest";
    public static final String SET_BUDGET = "/API/Billing/SetBudgetBill";
    /** Pre-login account look-up of the e-bill step one (EBillViewModel, GET_E_BILL). */
    public static final String GET_DIRECT_DEBIT = "/API/Account/GetDirectDebit";
    /** The same look-up for the direct-debit step one (AutopayViewModel, GET_DIRECT_DEBIT). */
    public static final String GET_E_BILLING = "/API/Account/GetEBilling";
    public static final String NO_CUSTOMER = "No account matches the customer number and postcode.";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        addLabels();
        s.on(SET_PAY_MODE, r -> Reply.json(Envelopes.data(setPayMode(r))));
        s.on(BANK_ROUTING, r -> Reply.json(Envelopes.data(routing(r.field("RoutingNumber", "")))));
        s.on(SEARCH_CITY_OR_STATE, r -> Reply.json(Envelopes.result(places("1".equals(r.field("Mode", "0")) ? "states" : "cities", r.field("SearchText", "")))));
        s.on(LEVEL_PLAN, r -> Reply.json(Envelopes.data(levelPlan(r))));
        s.on(GET_BUDGET, r -> Reply.json(Envelopes.data(budget(r.field("AccountNumber", "")))));
        s.on(SET_BUDGET, r -> Reply.json(Envelopes.data(setBudget(r))));
        s.on(CONNECT_ME, r -> !"1".equals(r.field("IsBillingQuery")) ? ServicesRoutes.submit(state, r, "ConnectMe") // a smart form's connect-me
                : Reply.json(Envelopes.data(connectMe(r))));
        s.on(PAYMENT_LOCATIONS, r -> Reply.json(Envelopes.data(locations())));
        s.on(GET_DIRECT_DEBIT, r -> Reply.json(Envelopes.data(customerAccounts(r))));
        s.on(GET_E_BILLING, r -> Reply.json(Envelopes.data(customerAccounts(r))));
        s.on(SEARCH_ZIP_CODES, r -> Reply.json(Envelopes.result(places("cities", r.field("ZipCode", "")))));
    }

    /** The payment screens' label texts (seed "payment", "labels": ML key -> English text) join the label table. */
    private void addLabels() {
        JsonElement mine = state.object("payment").get("labels");
        JsonObject table = state.object("labels");
        if (mine == null || !mine.isJsonObject()) return;
        if (!table.has("EN")) table.add("EN", new JsonObject());
        for (java.util.Map.Entry<String, JsonElement> e : mine.getAsJsonObject().entrySet()) {
            if (!table.getAsJsonObject("EN").has(e.getKey())) table.getAsJsonObject("EN").add(e.getKey(), e.getValue());
        }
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
            String number = r.field("CardNumber", "").replace(" ", "");
            // an edit may send what its locked number field shows instead of a number: the stored one stays
            if (number.matches("[0-9*]{12,19}") || !entry.has("CardNumber")) put(entry, "CardNumber", mask(number, 6));
            put(entry, "CardType", r.field("CardType", ""));
            String month = r.field("ExpiryMonth", "").trim();
            // kept and answered as a number, as a server does ("04" is 4; the app pads a month below 10 itself)
            if (month.matches("[0-9]{1,2}")) entry.addProperty("ExpiryMonth", Integer.parseInt(month));
            else put(entry, "ExpiryMonth", month);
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
        JsonObject o = reply(1, "3".equals(mode) ? "The payment method was updated." : "The payment method was added.");
        // the bank form shows Message and hands Data on as the new account's id (auto pay's PayId)
        if (bank) o.addProperty("Data", id);
        return o;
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
        o.addProperty("Data", status == 1 ? message : ""); // the card form shows Data as its success text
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

    /** CityStateZipParser reads an array of {ID, Name, StateCode, ZipCode}: rows of seed "payment", "places" whose name, code or zip starts with the text. */
    private JsonArray places(String kind, String text) {
        JsonArray found = new JsonArray();
        JsonElement places = state.object("payment").get("places");
        String t = text.trim().toLowerCase(java.util.Locale.ROOT);
        if (t.isEmpty() || places == null || !places.getAsJsonObject().has(kind)) return found;
        for (JsonElement e : places.getAsJsonObject().getAsJsonArray(kind)) {
            JsonObject row = e.getAsJsonObject();
            for (String key : new String[] {"Name", "StateCode", "ZipCode"}) {
                if (BillingRoutes.text(row, key).toLowerCase(java.util.Locale.ROOT).startsWith(t)) {
                    found.add(row.deepCopy());
                    break;
                }
            }
        }
        return found;
    }

    /** MellaVexDataParser reads {Status, Message, Data: [location rows]}. */
    private JsonObject locations() {
        JsonElement rows = state.object("payment").get("locations");
        JsonObject o = new JsonObject();
        o.addProperty("Status", 1);
        o.addProperty("Message", "");
        o.add("Data", rows != null && rows.isJsonArray() ? rows.deepCopy() : new JsonArray());
        return o;
    }

    /**
     * The account's level pay contracts (seed "payment", "levelPay", by account number) in the shape
     * EnrollLevelPayParser / UnEnrollLevelPayParser read: {objEnrollLevelPlan: {STATUS, Message, IsAverageBilling, Data}}.
     * Enrolling marks each listed contract's bbPlanExists "X"; unenrolling clears it.
     */
    private JsonObject levelPlan(Request r) {
        String accountNumber = r.field("AccountNumber", "");
        JsonObject all = state.object("payment").has("levelPay") ? state.object("payment").getAsJsonObject("levelPay") : new JsonObject();
        JsonArray contracts = all.has(accountNumber) ? all.getAsJsonArray(accountNumber) : new JsonArray();
        String mode = r.field("Mode", "0");
        JsonObject plan = new JsonObject();
        plan.addProperty("STATUS", "1");
        plan.addProperty("IsAverageBilling", true);
        if ("1".equals(mode) || "2".equals(mode)) {
            java.util.List<String> chosen = java.util.Arrays.asList(r.field("Contracts", "").split(","));
            int changed = 0;
            for (JsonElement e : contracts) {
                JsonObject c = e.getAsJsonObject();
                if ("2".equals(mode) || chosen.contains(BillingRoutes.text(c, "contract"))) {
                    c.addProperty("bbPlanExists", "1".equals(mode) ? "X" : "");
                    changed++;
                }
            }
            if (changed == 0) {
                plan.addProperty("STATUS", "0");
                plan.addProperty("Message", "No contract was chosen for level pay.");
            } else {
                plan.addProperty("Message", "1".equals(mode) ? "You are enrolled in Level Pay." : "You are unenrolled from Level Pay.");
            }
        } else {
            plan.addProperty("Message", "");
            plan.add("Data", contracts.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("objEnrollLevelPlan", plan);
        return o;
    }

    private JsonObject budgetOf(String accountNumber) {
        JsonObject all = state.object("payment").has("budget") ? state.object("payment").getAsJsonObject("budget") : new JsonObject();
        return all.has(accountNumber) ? all.getAsJsonObject(accountNumber) : null;
    }

    /** MyBudgetBillParser / BudgetResponse.parse read these four tables. */
    private JsonObject budget(String accountNumber) {
        JsonObject b = budgetOf(accountNumber);
        JsonObject o = new JsonObject();
        JsonObject status = new JsonObject();
        status.addProperty("Status", b == null ? 0 : 1);
        status.addProperty("Message", b == null ? "Budget my bill is not available for this account." : "");
        JsonArray statuses = new JsonArray();
        statuses.add(status);
        o.add("_BillingGetMyBudgetBillStatus", statuses);
        if (b == null) return o;
        o.add("_BillingGetMyBudgetBillData", b.get("months").deepCopy());
        o.add("_GetColorCode", b.get("colors").deepCopy());
        JsonObject monthly = new JsonObject();
        monthly.add("Monthlybudget", b.get("Monthlybudget"));
        monthly.add("Notify", b.get("Notify"));
        monthly.addProperty("NotifyText", "");
        JsonArray monthlies = new JsonArray();
        monthlies.add(monthly);
        o.add("_BillingGetMyBudgetBillMonthlybudgetData", monthlies);
        return o;
    }

    /** SetBudgetParser reads {Status, Message}; a non-positive or non-numeric amount is refused. */
    private JsonObject setBudget(Request r) {
        JsonObject b = budgetOf(r.field("AccountNumber", ""));
        JsonObject o = new JsonObject();
        double amount;
        try {
            amount = Double.parseDouble(r.field("Amount", ""));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (b == null || amount <= 0) {
            o.addProperty("Status", 0);
            o.addProperty("Message", "Please enter a budget amount greater than zero.");
            return o;
        }
        b.addProperty("Monthlybudget", amount);
        b.addProperty("Notify", "1".equals(r.field("Notify", "0")));
        o.addProperty("Status", 1);
        o.addProperty("Message", "Your monthly budget was saved.");
        return o;
    }

    /** BillingQueriesParser reads {Status, Data: {Table: [{Message, Status, TopicName, EncSaveID}]}}. */
    private JsonObject connectMe(Request r) {
        JsonObject o = new JsonObject();
        String subject = r.field("Subject", "");
        if (subject.isBlank() || r.field("MessageBody", "").isBlank()) {
            o.addProperty("Status", 0);
            o.addProperty("Message", "Please enter a subject and a message.");
            return o;
        }
        JsonObject payment = state.object("payment");
        if (!payment.has("queries")) payment.add("queries", new JsonArray());
        JsonArray queries = payment.getAsJsonArray("queries");
        String id = "BQ-" + (1000 + queries.size() + 1);
        JsonObject saved = new JsonObject();
        for (String k : new String[] {"AccountNumber", "UserID", "Reason", "Subject", "MessageBody", "AttachmentName", "IsBillingQuery"}) {
            saved.addProperty(k, r.field(k, ""));
        }
        saved.addProperty("EncSaveID", id);
        queries.add(saved);
        JsonObject row = new JsonObject();
        row.addProperty("Message", "Your billing query was submitted.");
        row.addProperty("Status", 1);
        row.addProperty("TopicName", subject);
        row.addProperty("EncSaveID", id);
        JsonArray table = new JsonArray();
        table.add(row);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        o.addProperty("Status", 1);
        o.addProperty("Message", "");
        o.add("Data", data);
        return o;
    }

    /**
     * The accounts of a customer who is not logged in (seed "payment", "eBill": CustomerNo,
     * PostalCode (the e-bill step's 4 digits) or ZipCode (the direct-debit step checks the config's 5), DOB (MM/dd/yyyy) or ABN, and the accounts' rows in the shape AccountDetails reads).
     * A customer number + postcode + date of birth (CustomerType 1) or ABN (2) that match give
     * Status 1 and the rows; anything else Status 0 and {@link #NO_CUSTOMER}.
     */
    private JsonObject customerAccounts(Request r) {
        JsonElement list = state.object("payment").get("eBill");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                boolean abn = "2".equals(r.field("CustomerType", "1"));
                if (BillingRoutes.text(c, "CustomerNo").equals(r.field("CustomerNo", "").trim())
                        && (BillingRoutes.text(c, "PostalCode").equals(r.field("PostalCode", "").trim())
                            || BillingRoutes.text(c, "ZipCode").equals(r.field("PostalCode", "").trim()))
                        && BillingRoutes.text(c, abn ? "ABN" : "DOB").equals(r.field(abn ? "ABN" : "DOB", "").trim())) {
                    JsonObject o = reply(1, "");
                    o.add("Data", c.get("accounts"));
                    return o;
                }
            }
        }
        return reply(0, NO_CUSTOMER);
    }
}
