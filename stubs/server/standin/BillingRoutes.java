// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Iterator;

/**
 * Billing and payments (app/billing2/BillingResponseParser and payment/PaymentResponseParser read
 * the answers). Everything is computed from state section "billing" of seed.json: "accounts" holds
 * one entry per account (AccountNumber, Status, Balance, DueDate yyyy-MM-dd, BillDate, BillingPeriod,
 * InvoiceNumber, BillingId, Charges, History, Cards, Banks, AutoPay, Scheduled), "cardTypes" the card
 * type list.
 *
 * <p>Payment-card processing is a billing service: this stand-in records a payment and never charges
 * anything. A payment dated today lowers the account's balance and is listed in the history; one
 * dated later is listed among the scheduled payments until it is cancelled.
 */
public final class BillingRoutes implements Routes {
    public static final String GET_BILL = "/API/Billing/GetBill";
    public static final String RECURRING = "/Service/Billing/GetAccountRecurringPayment";
    public static final String SCHEDULED = "/Service/Billing/GetSchedulePayment";
    public static final String CANCEL_SCHEDULED = "/Service/Billing/CancelSchedulePayment";
    public static final String CANCEL_SCHEDULED_API = "/API/Billing/CancelSchedulePayment";
    public static final String PAY = "/Service/Billing/SetPaymentInfo";
    /** The portal's file download (by the guid GetValidateAttachment gave); the stand-in serves the bills' PDFs. */
    public static final String UPLOAD = "/Portal/Upload.ashx";
    public static final String SET_RECURRING = "/Service/Billing/SetAccountRecurringPayment";
    public static final String PAY_MODES = "/Service/Billing/GetBillPayMode";
    public static final String EXTENSION = "/API/Billing/SetPaymentExtension";
    public static final String TOKEN = "/SCM_10.0_S-PaymentIdentityServer/connect/token";
    public static final String FEE = "/SCM_10.0_S-PaymentAdapter/api/Payment/ConvenienceFee";
    public static final String PAYMENT_DETAILS = "/SCM_10.0_S-PaymentAdapter/api/Payment/GetPaymentDetails";
    public static final String VERIFY_PRE_LOGIN = "/Service/Billing/OneTimePaymentVerification";
    /** Verification's answer when the account number and ZIP code match no account. */
    public static final String NOT_VERIFIED = "The account number and ZIP code do not match our records.";

    /** Largest single payment the stand-in accepts (the app's own card limit). */
    static final BigDecimal MAX_PAYMENT = new BigDecimal("50000.00");

    private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    private static final DateTimeFormatter SAP_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        // the billing screens' label texts (state "billing"."labels": ML_* key -> English text)
        if (section().has("labels")) section().getAsJsonObject("labels").entrySet().forEach(e -> state.setLabel("EN", e.getKey(), e.getValue().getAsString()));
        SapProxy.on(s, "account/GetAccountStatus", (r, m) -> accountStatus(account(r, m)));
        SapProxy.on(s, "account/GetBillSummary", (r, m) -> billSummary(account(r, m)));
        SapProxy.on(s, "account/Validate", (r, m) -> validate(account(r, m)));
        SapProxy.on(s, "InvoicePDFSet", (r, m) -> invoicePdf(account(r, m)));
        SapProxy.on(s, "account/GetBillPaymentHistory", (r, m) -> history(account(r, m), m));
        s.on(GET_BILL, r -> Reply.json(Envelopes.data(currentBill(account(r, null)))));
        s.on(RECURRING, r -> Reply.json(Envelopes.result(list(account(r, null), "AutoPay"))));
        s.on(SCHEDULED, r -> Reply.json(Envelopes.result(list(account(r, null), "Scheduled"))));
        s.on(CANCEL_SCHEDULED, r -> Reply.json(cancelScheduled(r)));
        s.on(CANCEL_SCHEDULED_API, r -> Reply.json(cancelScheduled(r)));
        s.on(PAY, r -> Reply.json(pay(r)));
        s.on(SET_RECURRING, r -> Reply.json(setRecurring(r)));
        s.on(UPLOAD, this::download);
        s.on(PAY_MODES, r -> Reply.json(Envelopes.result(payModes(account(r, null)))));
        s.on(EXTENSION, r -> Reply.json(Envelopes.data(extension(account(r, null)))));
        s.on(TOKEN, r -> Reply.json(token()));
        s.on(FEE, r -> Reply.json(fee(r)));
        s.on(PAYMENT_DETAILS, r -> Reply.json(paymentDetails(r)));
        s.on(VERIFY_PRE_LOGIN, r -> Reply.json(verifyPreLogin(r)));
    }

    // ---- accounts ----

    private JsonObject section() {
        return state.object("billing");
    }

    private JsonArray accounts() {
        JsonElement a = section().get("accounts");
        if (a == null || !a.isJsonArray()) {
            a = new JsonArray();
            section().add("accounts", a);
        }
        return a.getAsJsonArray();
    }

    /**
     * The account a request names (UtilityAccountNumber, AccountNumber, ContractAccountNumber,
     * ServiceAccountNumber, in the body or in modelData; leading zeros aside, as verifyPreLogin
     * matches them); the first account when it names none
     * that is known (the app sends its own internal numbers on some screens).
     */
    JsonObject account(Request r, JsonObject modelData) {
        String[] keys = {"UtilityAccountNumber", "AccountNumber", "ContractAccountNumber", "contractAccountNumber", "ServiceAccountNumber"};
        for (String k : keys) {
            String v = modelData != null && modelData.has(k) && !modelData.get(k).isJsonNull() ? modelData.get(k).getAsString() : r.field(k);
            if (v == null || v.isBlank()) continue;
            for (JsonElement e : accounts()) {
                if (text(e.getAsJsonObject(), "AccountNumber").equalsIgnoreCase(v.trim().replaceFirst("^0+", ""))) return e.getAsJsonObject();
            }
        }
        if (accounts().size() == 0) throw new IllegalStateException("seed has no billing accounts");
        return accounts().get(0).getAsJsonObject();
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static BigDecimal money(JsonObject o, String key) {
        String t = text(o, key);
        return t.isBlank() ? BigDecimal.ZERO.setScale(2) : new BigDecimal(t).setScale(2, RoundingMode.HALF_UP);
    }

    static JsonArray list(JsonObject account, String key) {
        JsonElement e = account.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            account.add(key, e);
        }
        return e.getAsJsonArray();
    }

    private static LocalDate date(JsonObject o, String key) {
        String t = text(o, key);
        return t.isBlank() ? LocalDate.now(ZoneOffset.UTC) : LocalDate.parse(t);
    }

    private int nextNumber(String counter, int first) {
        JsonElement e = section().get(counter);
        int n = e == null ? first : e.getAsInt();
        section().addProperty(counter, n + 1);
        return n;
    }

    // ---- pay without logging in ----

    /**
     * OneTimePaymentVerification (PRE_LOGIN_BILLING_AUTH): the 12-digit account number the payer
     * types (the account number with leading zeros) and the ZIP code of the account's service
     * address (top-level "accounts" entry) must match; the answer names the account and its balance.
     */
    private JsonObject verifyPreLogin(Request r) {
        String typed = r.field("UtilityAccountNumber", "").trim().replaceFirst("^0+", "");
        String zip = r.field("Zipcode", "").trim();
        JsonObject row = new JsonObject();
        row.addProperty("Status", "0");
        row.addProperty("Message", NOT_VERIFIED);
        for (JsonElement e : accounts()) {
            JsonObject account = e.getAsJsonObject();
            JsonObject address = null;
            for (JsonElement a : state.array("accounts")) {
                if (text(a.getAsJsonObject(), "AccountNumber").equals(text(account, "AccountNumber"))) address = a.getAsJsonObject();
            }
            if (!typed.isEmpty() && typed.equals(text(account, "AccountNumber")) && address != null && zip.equals(text(address, "ZipCode"))) {
                row.addProperty("Status", "1");
                row.addProperty("Message", "");
                row.addProperty("UtilityAccountNumber", r.field("UtilityAccountNumber", ""));
                row.addProperty("AccountNumber", text(account, "AccountNumber"));
                row.addProperty("BpNumber", text(account, "BusinessPartner"));
                row.addProperty("AmountDue", money(account, "Balance").toPlainString());
                row.addProperty("ZipCode", zip);
                row.addProperty("Address1", text(address, "Address"));
                row.addProperty("CityName", text(address, "CityName"));
                row.addProperty("StateName", text(address, "StateCode"));
                row.addProperty("CustomerType", text(address, "CustomerType"));
                row.addProperty("HasOverdue", "false");
            }
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject result = new JsonObject();
        result.add("objOneTimePaymentVerificationResponse", rows);
        JsonObject o = new JsonObject();
        o.addProperty("status_code", 200);
        o.add("result", result);
        return o;
    }

    // ---- current bill ----

    private JsonElement accountStatus(JsonObject account) {
        JsonObject row = new JsonObject();
        row.addProperty("eStatus", text(account, "Status"));
        JsonArray data = new JsonArray();
        data.add(row);
        return data;
    }

    /** The bill summary the bill card reads: amounts as plain numbers, due date as yyyyMMdd. */
    private JsonElement billSummary(JsonObject account) {
        String balance = money(account, "Balance").toPlainString();
        JsonObject row = new JsonObject();
        row.addProperty("totalAmountDue", balance);
        row.addProperty("remainingBalanceDue", balance);
        row.addProperty("remain_Balance", balance);
        row.addProperty("dueDate", date(account, "DueDate").format(DateTimeFormatter.BASIC_ISO_DATE));
        row.addProperty("dateFrom", date(account, "PeriodStart").format(DateTimeFormatter.BASIC_ISO_DATE));
        row.addProperty("dateTo", date(account, "PeriodEnd").format(DateTimeFormatter.BASIC_ISO_DATE));
        row.addProperty("preAmountDue", money(account, "PreviousBalance").toPlainString());
        row.addProperty("billDate", date(account, "BillDate").format(DateTimeFormatter.BASIC_ISO_DATE));
        row.addProperty("invoiceNumber", text(account, "InvoiceNumber"));
        row.addProperty("contractAccountNumber", text(account, "AccountNumber"));
        JsonArray data = new JsonArray();
        data.add(row);
        return data;
    }

    /** InvoicePDFSet (the current bill's "View PDF"): where the bill's PDF is kept; the app opens it by file name. */
    private JsonElement invoicePdf(JsonObject account) {
        if (text(account, "InvoiceNumber").isBlank()) return SapProxy.failure(404, "No bill has been issued for this account yet.");
        JsonObject data = new JsonObject();
        data.addProperty("path", "\\\\bills\\" + invoiceFile(account));
        return data;
    }

    /** Upload.ashx?q=<guid>: the PDF of the bill whose "BillPDF/<file>" that guid names (AccountRoutes.validateAttachment's id). */
    private Reply download(Request r) {
        if (!r.files.isEmpty()) return ServicesRoutes.upload(state, r);   // an attachment sent up (smart forms)
        String q = r.field("q", "").trim();
        for (JsonElement e : accounts()) {
            String file = invoiceFile(e.getAsJsonObject());
            String guid = java.util.UUID.nameUUIDFromBytes(("BillPDF/" + file).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
            if (guid.equalsIgnoreCase(q)) {
                String pdf = "%PDF-1.4\n% stand-in bill " + file + "\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                        + "2 0 obj << /Type /Pages /Kids [] /Count 0 >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n";
                return Reply.bytes("application/pdf", pdf.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            }
        }
        byte[] attachment = MessagesRoutes.attachmentPdf(state, q);     // a message's attachment
        if (attachment != null) return Reply.bytes("application/pdf", attachment);
        return Reply.text(404, "No file " + q);
    }

    /** The current bill's PDF file name: Bill_<account>_<invoice>.pdf. */
    static String invoiceFile(JsonObject account) {
        return "Bill_" + text(account, "AccountNumber") + "_" + text(account, "InvoiceNumber") + ".pdf";
    }

    private JsonElement validate(JsonObject account) {
        JsonObject data = new JsonObject();
        data.addProperty("businessPartner", text(account, "BusinessPartner"));
        data.addProperty("contractAccountNumber", text(account, "AccountNumber"));
        for (java.util.Map.Entry<String, JsonElement> e : AccountRoutes.contact(state, text(account, "AccountNumber")).entrySet()) data.add(e.getKey(), e.getValue()); // the profile screen reads the contact
        return data;
    }

    /**
     * The bill's rows as the bill screen reads them (Table1): section BillDetails with head ids 18
     * (billing period), 20 (billing id), 22 (total due), 24 (amount due), 25 (due date), 86
     * (invoice), then one Charges row per charge of the bill.
     */
    private JsonObject currentBill(JsonObject account) {
        String balance = money(account, "Balance").toPlainString();
        String billingId = text(account, "BillingId");
        JsonArray rows = new JsonArray();
        rows.add(billRow("BillDetails", "18", "Billing Period", text(account, "BillingPeriod"), billingId, 1));
        rows.add(billRow("BillDetails", "20", "Bill Amount", money(account, "BillAmount").toPlainString(), billingId, 2));
        rows.add(billRow("BillDetails", "22", "Total Amount Due", balance, billingId, 3));
        rows.add(billRow("BillDetails", "24", "Amount Due", balance, billingId, 4));
        rows.add(billRow("BillDetails", "25", "Due Date", date(account, "DueDate").format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", java.util.Locale.US)), billingId, 5));
        rows.add(billRow("BillDetails", "86", "Invoice Number", text(account, "InvoiceNumber"), billingId, 6));
        int order = 1;
        for (JsonElement e : list(account, "Charges")) {
            JsonObject c = e.getAsJsonObject();
            rows.add(billRow("Charges", "6", text(c, "Name"), money(c, "Amount").toPlainString(), billingId, order++));
        }
        String lastPayment = "0";         // the rows' numbers (the parser reads them with optDouble)
        for (JsonElement e : list(account, "History")) {
            if ("PAYMENT".equals(text(e.getAsJsonObject(), "Type"))) {
                lastPayment = money(e.getAsJsonObject(), "Amount").toPlainString();
                break;
            }
        }
        for (JsonElement row : rows) {
            row.getAsJsonObject().addProperty("LastPaymentAmount", lastPayment);
            row.getAsJsonObject().addProperty("LastRechargeAmountDB", "0");
        }
        JsonObject o = new JsonObject();
        o.add("Table1", rows);
        return o;
    }

    private static JsonObject billRow(String section, String headId, String name, String value, String billingId, int order) {
        JsonObject row = new JsonObject();
        row.addProperty("Section", section);
        row.addProperty("HeadId", headId);
        row.addProperty("HeaderName", name);
        row.addProperty("HeaderType", "1");
        row.addProperty("Value", value);
        row.addProperty("IsShow", "1");
        row.addProperty("SortOrder", String.valueOf(order));
        row.addProperty("BillingId", billingId);
        return row;
    }

    // ---- history ----

    /** Bills and payments between StartDate and EndDate (yyyy-MM-ddTHH:mm:ss, both optional), newest first. */
    private JsonElement history(JsonObject account, JsonObject modelData) {
        LocalDateTime from = stamp(modelData, "StartDate", LocalDateTime.MIN);
        LocalDateTime to = stamp(modelData, "EndDate", LocalDateTime.MAX);
        JsonArray data = new JsonArray();
        for (JsonElement e : list(account, "History")) {
            JsonObject h = e.getAsJsonObject();
            LocalDateTime when = LocalDateTime.parse(text(h, "Date"), SAP_STAMP);
            if (when.isBefore(from) || when.isAfter(to)) continue;
            JsonObject row = new JsonObject();
            row.addProperty("billPay", text(h, "Type"));
            row.addProperty("invDate", text(h, "Date"));
            row.addProperty("amount", money(h, "Amount").toPlainString());
            row.addProperty("status", text(h, "Status"));
            row.addProperty("invid", text(h, "InvoiceId"));
            row.addProperty("transactionId", text(h, "TransactionID"));
            data.add(row);
        }
        return data;
    }

    private static LocalDateTime stamp(JsonObject o, String key, LocalDateTime fallback) {
        String t = o == null ? "" : text(o, key);
        try {
            return t.isBlank() ? fallback : LocalDateTime.parse(t.length() > 19 ? t.substring(0, 19) : t);
        } catch (DateTimeParseException e) {
            return fallback;
        }
    }

    // ---- payments ----

    /**
     * SetPaymentInfo (MAKE_PAYMENT, ONE_TIME_PAYMENT): TotalPayment must be a number from 0.01 to
     * 50000; the same amount paid on the same day again needs IsDuplicateAllowed ("Duplicate
     * Payment" otherwise, the message the app looks for). A ScheduledPaymentDate after today is
     * kept as a scheduled payment; any other payment is posted at once.
     */
    private JsonObject pay(Request r) {
        JsonObject account = account(r, null);
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.field("TotalPayment", "").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return Envelopes.resultFailure("Please enter a valid payment amount.");
        }
        if (amount.signum() <= 0 || amount.compareTo(MAX_PAYMENT) > 0) {
            return Envelopes.resultFailure("Please enter a valid payment amount.");
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        LocalDate when = today;
        try {
            String scheduled = r.field("ScheduledPaymentDate", "");
            if (!scheduled.isBlank()) when = LocalDate.parse(scheduled.trim(), US_DATE);
        } catch (DateTimeParseException e) {
            return Envelopes.resultFailure("Please select a valid payment date.");
        }
        if (when.isBefore(today)) when = today;
        boolean duplicateAllowed = Boolean.parseBoolean(r.field("IsDuplicateAllowed", "false"));
        if (!duplicateAllowed && paidBefore(account, amount, when)) {
            return Envelopes.resultFailure("Duplicate Payment");
        }
        String transactionId = "TXN" + nextNumber("nextTransaction", 700001);
        String method = "2".equals(r.field("PaymentTypeId", "1")) ? "BANK" : "CARD";
        if (when.isAfter(today)) {
            JsonObject p = new JsonObject();
            p.addProperty("FuturePayId", nextNumber("nextFuturePayId", 9001));
            p.addProperty("Amount", amount.toPlainString());
            p.addProperty("DueDate", when.format(US_DATE));
            p.addProperty("PaymentDateTime", when.format(US_DATE));
            p.addProperty("BankAccount", method);
            p.addProperty("IsApproved", 1);
            p.addProperty("paymentType", "BANK".equals(method) ? 2 : 1);
            p.addProperty("Type", method);
            p.addProperty("orderNumber", transactionId);
            p.addProperty("txnRefNum", transactionId);
            p.addProperty("IsOverPayment", Boolean.parseBoolean(r.field("IsOverPayment", "false")));
            list(account, "Scheduled").add(p);
        } else {
            account.addProperty("Balance", money(account, "Balance").subtract(amount).toPlainString());
            JsonObject h = new JsonObject();
            h.addProperty("Type", "PAYMENT");
            h.addProperty("Date", LocalDateTime.now(ZoneOffset.UTC).format(SAP_STAMP));
            h.addProperty("Amount", amount.toPlainString());
            h.addProperty("Status", "9"); // the code the app's history shows as cleared
            h.addProperty("Method", method);
            h.addProperty("TransactionID", transactionId);
            JsonArray history = list(account, "History");
            JsonArray newestFirst = new JsonArray();
            newestFirst.add(h);
            newestFirst.addAll(history);
            account.add("History", newestFirst);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", "1");
        data.addProperty("TransactionID", transactionId);
        data.addProperty("Message", "Payment recorded");
        return Envelopes.result(data);
    }

    /**
     * SetAccountRecurringPayment (ENROLL_AUTOPAY, DELETE_AUTOPAY): enrols the account in auto pay
     * with the saved method PayId (a card's UserProfileId or a bank's id) on RecPaymentDate ("0" =
     * on the due date); IsDeleted "1" with the enrolment's Id ends it. One enrolment per account.
     */
    private JsonObject setRecurring(Request r) {
        JsonObject account = account(r, null);
        JsonArray enrolments = list(account, "AutoPay");
        JsonObject o = new JsonObject();
        if ("1".equals(r.field("IsDeleted", "0"))) {
            String id = r.field("Id", "").trim();
            for (Iterator<JsonElement> it = enrolments.iterator(); it.hasNext(); ) {
                if (text(it.next().getAsJsonObject(), "Id").equals(id)) {
                    it.remove();
                    o.addProperty("STATUS", 1);
                    o.addProperty("Message", "You are no longer enrolled in AutoPay.");
                    return Envelopes.result(o);
                }
            }
            return Envelopes.resultFailure("No AutoPay enrolment " + id + " on this account.");
        }
        String method = r.field("PayId", "").trim();
        if (method.isEmpty()) return Envelopes.resultFailure("Please select a payment method.");
        if (enrolments.size() > 0) return Envelopes.resultFailure("This account is already enrolled in AutoPay.");
        JsonObject e = new JsonObject();
        e.addProperty("Id", String.valueOf(nextNumber("nextAutoPayId", 5001)));
        e.addProperty("RecurringId", text(e, "Id"));      // the name the app reads the Id under (PaymentCard)
        e.addProperty("PayId", method);
        e.addProperty("PayTypeId", r.field("PayTypeId", ""));
        e.addProperty("UserProfileId", r.field("UserProfileId", ""));
        e.addProperty("RecPaymentDate", r.field("RecPaymentDate", "0"));
        e.addProperty("IsEnrolled", true);
        for (JsonElement m : list(account, "Cards")) {      // the auto pay row shows the method as CardType - CardNumber
            if (text(m.getAsJsonObject(), "UserProfileId").equals(method)) copyMethod(e, m.getAsJsonObject(), "CardType", "CardNumber");
        }
        for (JsonElement m : list(account, "Banks")) {
            if (text(m.getAsJsonObject(), "UserProfileId").equals(method)) copyMethod(e, m.getAsJsonObject(), "BankName", "BankAccount");
        }
        enrolments.add(e);
        o.addProperty("STATUS", 1);
        o.addProperty("Message", "You are enrolled in AutoPay.");
        o.addProperty("IsEnrolled", true);
        return Envelopes.result(o);
    }

    private static void copyMethod(JsonObject enrolment, JsonObject method, String type, String number) {
        enrolment.addProperty("CardType", text(method, type));
        enrolment.addProperty("CardNumber", text(method, number));
    }

    private boolean paidBefore(JsonObject account, BigDecimal amount, LocalDate when) {
        for (JsonElement e : list(account, "History")) {
            JsonObject h = e.getAsJsonObject();
            if ("PAYMENT".equals(text(h, "Type")) && money(h, "Amount").compareTo(amount) == 0
                    && LocalDateTime.parse(text(h, "Date"), SAP_STAMP).toLocalDate().equals(when)) {
                return true;
            }
        }
        for (JsonElement e : list(account, "Scheduled")) {
            JsonObject p = e.getAsJsonObject();
            if (money(p, "Amount").compareTo(amount) == 0 && text(p, "DueDate").equals(when.format(US_DATE))) return true;
        }
        return false;
    }

    private JsonObject cancelScheduled(Request r) {
        JsonObject account = account(r, null);
        String id = r.field("FuturePayId", "");
        for (Iterator<JsonElement> it = list(account, "Scheduled").iterator(); it.hasNext(); ) {
            if (text(it.next().getAsJsonObject(), "FuturePayId").equals(id.trim())) {
                it.remove();
                JsonObject data = new JsonObject();
                data.addProperty("Status", "1");
                data.addProperty("Message", "");
                return Envelopes.result(data);
            }
        }
        return Envelopes.resultFailure("No scheduled payment " + id + " on this account.");
    }

    /** Saved payment methods: cards (AddressDetails), bank accounts (Card_BankDetails). */
    private JsonObject payModes(JsonObject account) {
        JsonObject data = new JsonObject();
        data.add("AddressDetails", list(account, "Cards").deepCopy());
        data.add("Card_BankDetails", list(account, "Banks").deepCopy());
        JsonArray details = new JsonArray();
        JsonObject d = new JsonObject();
        d.addProperty("DefaultPayId", text(account, "DefaultPayId"));
        details.add(d);
        data.add("PaymentDetails", details);
        JsonElement types = section().get("cardTypes");
        data.add("CardTypeDetails", types == null ? new JsonArray() : types.deepCopy());
        return data;
    }

    /** One extension per bill: the due date moves by ExtensionDays (default 10). */
    private JsonObject extension(JsonObject account) {
        JsonObject o = new JsonObject();
        if (money(account, "Balance").signum() <= 0) {
            o.addProperty("STATUS", "0");
            o.addProperty("Message", "There is no amount due to extend.");
        } else if (text(account, "ExtendedBillingId").equals(text(account, "BillingId"))) {
            o.addProperty("STATUS", "0");
            o.addProperty("Message", "A payment extension was already granted for this bill.");
        } else {
            String days = text(account, "ExtensionDays");
            LocalDate due = date(account, "DueDate").plusDays(days.isBlank() ? 10 : Integer.parseInt(days));
            account.addProperty("DueDate", due.toString());
            account.addProperty("ExtendedBillingId", text(account, "BillingId"));
            o.addProperty("STATUS", "1");
            o.addProperty("Message", "Your payment extension is confirmed. The new due date is " + due.format(US_DATE) + ".");
        }
        JsonObject data = new JsonObject();
        data.add("objSetPaymentExtension", o);
        return data;
    }

    /**
     * The pre-login e-bill save (EBillSettingsFragment's edit dialog posts SetBillDelivery with IsPrelogin "1",
     * UserId "0" and the key "CustomerNo " with its trailing space; AccountRoutes hands such a request here).
     * The customer is one of seed "payment"."eBill"; IsSelectedAllAcc true changes all its accounts, else the
     * one whose number is Utilityaccountnumber. E-billing (BillDeliveryOpt "EBillingWithEmail") needs an
     * e-mail and becomes "EP" with that e-mail; anything else becomes "Paper". Answer: {Status, Message}.
     */
    static JsonObject preLoginBillDelivery(State state, Request r) {
        String number = r.field("CustomerNo ", r.field("CustomerNo", "")).trim();
        JsonObject customer = null;
        JsonElement list = state.object("payment").get("eBill");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (text(e.getAsJsonObject(), "CustomerNo").equals(number)) customer = e.getAsJsonObject();
            }
        }
        JsonObject o = new JsonObject();
        boolean eBill = "EBillingWithEmail".equals(r.field("BillDeliveryOpt", ""));
        String email = r.field("EmailId_BillDelivery", "").trim();
        boolean all = "true".equalsIgnoreCase(r.field("IsSelectedAllAcc", "false"));
        String only = r.field("Utilityaccountnumber", "").trim();
        o.addProperty("Status", 0);
        if (customer == null) {
            o.addProperty("Message", "No customer matches the customer number.");
        } else if (eBill && !email.contains("@")) {
            o.addProperty("Message", "Please enter the e-mail address for your e-bills.");
        } else {
            boolean any = false;
            for (JsonElement e : customer.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (!all && !text(a, "accountNumberField").equals(only)) continue;
                a.addProperty("billDeliveryMethodField", eBill ? "EP" : "Paper");
                if (eBill) a.addProperty("primaryEmailField", email);
                any = true;
            }
            o.addProperty("Status", any ? 1 : 0);
            o.addProperty("Message", any ? "Your bill delivery method has been updated." : "Account " + only + " is not one of this customer's accounts.");
        }
        return o;
    }

    /**
     * Every call gets the same fixed bearer token: the request is never read, so no client
     * credentials or grant are checked, and the stated expiry is never enforced. An OAuth 2.0
     * token endpoint, by contrast, authenticates the client, rejects bad grants and issues a token
     * of its own.
     */
    private static JsonObject token() {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", "standin-payment-token");
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", 3600);
        return o;
    }

    /** No convenience fee; the amount limits the app checks against. */
    private static JsonObject fee(Request r) {
        JsonObject content = new JsonObject();
        content.addProperty("isCfee", "false");
        content.addProperty("convenienceFee", "0.00");
        content.addProperty("paymentAmount", r.field("amount", "0"));
        content.addProperty("minAmount", "1.00");
        content.addProperty("maxAmount", MAX_PAYMENT.toPlainString());
        content.addProperty("isMaxAmount", false);
        content.addProperty("message", "");
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 200);
        o.add("content", content);
        return o;
    }

    /** Whether the same amount was already paid today, and the last payment's amount. */
    private JsonObject paymentDetails(Request r) {
        JsonObject account = account(r, null);
        String amount = r.field("Amount", "0");
        String last = "";
        for (JsonElement e : list(account, "History")) {
            if ("PAYMENT".equals(text(e.getAsJsonObject(), "Type"))) {
                last = money(e.getAsJsonObject(), "Amount").toPlainString();
                break;
            }
        }
        BigDecimal value;
        try {
            value = new BigDecimal(amount.trim());
        } catch (NumberFormatException e) {
            value = BigDecimal.ZERO;
        }
        JsonObject content = new JsonObject();
        content.addProperty("isDuplicatePayment", paidBefore(account, value.setScale(2, RoundingMode.HALF_UP), LocalDate.now(ZoneOffset.UTC)));
        content.addProperty("serviceAccountNumber", text(account, "AccountNumber"));
        content.addProperty("lastPaymentAmount", last);
        content.addProperty("responseText", "");
        content.addProperty("duration", "24");
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 200);
        o.add("content", content);
        return o;
    }
}
