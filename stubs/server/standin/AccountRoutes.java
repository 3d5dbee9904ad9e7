// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Account and settings: the user's profile, service accounts, settings,
 * notification preferences, the home dashboard's banners and the app-rating state. The users and
 * their accounts are those of state "users" / "login.users" and "accounts" (shared with login);
 * what only these routes keep is in state section "account" of seed.json:
 * <ul>
 * <li>"profiles": per user id, the contact values the profile screen edits (MobilePhone,
 *   HomePhone, their types, AlternateEmailID, EmailID when changed, the two security questions and
 *   answers, UserName when changed);</li>
 * <li>"serviceAccounts": per account number, the service-account details (nickname, service
 *   address, paperless, type...); "mailing": per account number, its mailing address;
 *   "defaults": per user id, the default account number (else the user's first account);</li>
 * <li>"settings": per account number, the address profile (language, paperless, units...);</li>
 * <li>"notificationPreferences": per utility account number, quiet hours and the categories with
 *   their channels (Email / Text / IVR / Whatsapp) and on/off status;</li>
 * <li>"securityQuestions", "timeZones", "states", "banners"; "ratings" per user id;</li>
 * <li>"postal": the buildings that the address checks know (house, street, city, ZIP, and the
 *   number ranges of their apartments).</li>
 * </ul>
 * Every answer is computed from that state, and every change is kept: a changed e-mail is in the
 * next profile answer, a new default account is flagged in the account list, a changed password
 * is the one the next login checks (and ends a temporary password).
 */
public final class AccountRoutes implements Routes {
    public static final String PROFILE = "/API/Account/GetMyAccountProfile";
    public static final String SET_PROFILE = "/Service/Account/SetMyAccountProfile";
    public static final String SET_USER_NAME = "/API/UserLogin/UpdateUserIdNet";
    public static final String CHANGE_PASSWORD = "/API/UserLogin/ChangeUsersPassword";
    public static final String LOGOUT = "/API/UserLogin/Logout";
    public static final String DELETE_ACCOUNT = "/Service/Account/DeleteAccount";
    public static final String SET_DEFAULT_ACCOUNT = "/API/Account/SetDefaultAccount";
    public static final String SET_BILL_DELIVERY = "/API/Account/SetBillDelivery";
    public static final String SET_MAILING_ADDRESS = "/API/Account/SetMailingAddress";
    public static final String MAILING_ADDRESSES = "/Service/Account/GetMailingAddress";
    public static final String SETTINGS = "/API/Account/GetMyAccountSetting";
    public static final String SET_ADDRESS_PROFILE = "/API/Account/SetAddressProfile";
    public static final String SET_NOTIFICATION_PROFILE = "/Service/Account/UpdateNotificationprefrence";
    public static final String GET_PREFERENCE = "/notificationpreferences/api/NotificationPreference/GetPreference";
    public static final String UPDATE_PREFERENCE = "/notificationpreferences/api/NotificationPreference/UpdatePreference";
    public static final String STATES = "/API/Account/LoadState";
    public static final String BANNERS = "/BannerAPI/Banner/GetBanners";
    public static final String LAST_RATING = "/API/User/GetLastRating";
    public static final String SET_RATING = "/API/User/SetAppRating";
    public static final String VALIDATE_ATTACHMENT = "/API/Common/GetValidateAttachment";
    public static final String NOTIFICATION_COUNT = "/NotificationAPI/Notification/GetNotificationCount";
    public static final String ADD_ACCOUNT = "/Service/Account/AddUserAccount";
    public static final String VALIDATE_ADDRESS = "/Service/Account/ValidateAddressGoogleUSPS";

    public static final String WRONG_PASSWORD = "The password you entered is incorrect.";
    public static final String NO_USER = "User details not found.";
    public static final String INVALID_PHONE = "Please enter a valid 10-digit phone number.";

    private static final String[] CHANNELS = {"Email", "Text", "IVR", "Whatsapp"};

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(PROFILE, this::profile);
        s.on(SET_PROFILE, this::setProfile);
        s.on(SET_USER_NAME, this::setUserName);
        s.on(CHANGE_PASSWORD, this::changePassword);
        s.on(LOGOUT, r -> Reply.json(Envelopes.result(1, "You have been logged out.", null)));
        s.on(DELETE_ACCOUNT, this::deleteAccount);
        s.on(SET_DEFAULT_ACCOUNT, this::setDefaultAccount);
        s.on(SET_BILL_DELIVERY, this::setBillDelivery);
        s.on(SET_MAILING_ADDRESS, this::setMailingAddress);
        s.on(MAILING_ADDRESSES, this::mailingAddresses);
        s.on(SETTINGS, this::settings);
        s.on(SET_ADDRESS_PROFILE, this::setAddressProfile);
        s.on(SET_NOTIFICATION_PROFILE, this::setAddressProfile);
        s.on(GET_PREFERENCE, this::getPreference);
        s.on(UPDATE_PREFERENCE, this::updatePreference);
        s.on(STATES, r -> {
            JsonObject data = new JsonObject();
            data.add("Data", list("states"));
            return Reply.json(Envelopes.data(data));
        });
        s.on(BANNERS, r -> Reply.json(Envelopes.data(list("banners"))));
        s.on(LAST_RATING, r -> Reply.json(Envelopes.result(rating(r.field("UserID", "")))));
        s.on(SET_RATING, this::setRating);
        s.on(VALIDATE_ATTACHMENT, this::validateAttachment);
        s.on(NOTIFICATION_COUNT, r -> Reply.json(Envelopes.result(mailCount(r.field("AccountNumber", "")))));
        s.on(ADD_ACCOUNT, this::addAccount);
        s.on(VALIDATE_ADDRESS, this::validateAddress);
        SapProxy.on(s, "account/UpdateMyAccount", (r, m) -> updateMyAccount(m));
        SapProxy.on(s, "account/SetCommunicationPreference", (r, m) -> setCommunication(m));
        SapProxy.on(s, "account/GetMailingAddress", (r, m) -> checkAddress(m));
    }

    /**
     * SAP customer record change of the profile screen, by business partner (billing's
     * "BusinessPartner" of the account): requestType "1" the mobile (mobileNo), "0" the other phone
     * (phoneNo), "2" the e-mail (accepted, not kept: the app sends SetMyAccountProfile next, and the e-mail is stored
 * there, as EmailID, only when the portal accepts the change). The values are the user's profile values (GetMyAccountProfile, Validate).
     */
    private JsonElement updateMyAccount(JsonObject m) {
        JsonObject user = null;
        JsonObject billing = state.object("billing");
        for (JsonElement e : billing.has("accounts") ? billing.getAsJsonArray("accounts") : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "BusinessPartner").isEmpty() && str(a, "BusinessPartner").equals(str(m, "bpNumber"))) user = userOfAccount(str(a, "AccountNumber"));
        }
        if (user == null) return SapProxy.failure(404, "Business partner " + str(m, "bpNumber") + " not found.");
        JsonObject p = child("profiles", str(user, "UserID"));
        String type = str(m, "requestType");
        String phone = type.equals("1") ? str(m, "mobileNo") : type.equals("0") ? str(m, "phoneNo") : "0000000000";
        if (!phone.matches("\\d{10}")) return SapProxy.failure(400, INVALID_PHONE);
        if (type.equals("1")) p.addProperty("MobilePhone", str(m, "mobileNo"));
        else if (type.equals("0")) p.addProperty("HomePhone", str(m, "phoneNo"));
        else if (!type.equals("2")) return SapProxy.failure(400, "Unknown request type " + type + ".");
        JsonObject ok = new JsonObject();
        ok.addProperty("bpNumber", str(m, "bpNumber"));
        return ok;
    }

    /** Communication preferences of an account (paperlessBill, bPdispctrl, mktPreference, noConsent), kept in "communication". */
    private JsonElement setCommunication(JsonObject m) {
        String number = str(m, "contractAccountNumber");
        if (userOfAccount(number) == null) return SapProxy.failure(404, "Account " + number + " not found.");
        JsonObject c = child("communication", number);
        for (String k : new String[] {"paperlessBill", "bPdispctrl", "mktPreference", "noConsent"}) {
            if (m.has(k)) c.add(k, m.get(k));
        }
        return c.deepCopy();
    }

    /** The (first) user linked to an account number, or null. */
    private JsonObject userOfAccount(String number) {
        for (JsonArray users : new JsonArray[] {state.array("users"),
                state.object("login").has("users") ? state.object("login").getAsJsonArray("users") : new JsonArray()}) {
            for (JsonElement e : users) {
                if (contains(accountNumbers(e.getAsJsonObject()), number)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- the SAP customer record ----

    /**
     * The contact part of the SAP customer record of an account (SAP "account/Validate", which
     * the profile screen reads): the name, phones and e-mail of the account's user, as changed
     * by the profile screen. Empty when no user has the account.
     */
    public static JsonObject contact(State state, String accountNumber) {
        AccountRoutes routes = new AccountRoutes();
        routes.state = state;
        JsonObject o = new JsonObject();
        for (JsonArray users : new JsonArray[] {state.array("users"),
                state.object("login").has("users") ? state.object("login").getAsJsonArray("users") : new JsonArray()}) {
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if (o.size() > 0 || !contains(accountNumbers(u), accountNumber)) continue;
                JsonObject row = routes.userRow(u);
                o.addProperty("firstName", str(u, "FirstName"));
                o.addProperty("middleName", "");
                o.addProperty("lastName", str(u, "LastName"));
                o.addProperty("email", str(row, "EmailID"));
                o.addProperty("mobile", str(row, "MobilePhone"));
                o.addProperty("telephone", str(row, "HomePhone"));
            }
        }
        return o;
    }

    // ---- attachments, unread count ----

    /**
     * An attachment ("Banners/x.png", "BillPDF/...", "Notification/<id>") is validated by giving it
     * a download id (Table[0].uniqueId), the guid that Upload.ashx is then asked with.
     */
    private Reply validateAttachment(Request r) {
        String id = r.field("AttachmentId", "");
        if (id.isBlank() || id.endsWith("/")) return Reply.json(Envelopes.resultFailure("Attachment not found."));
        JsonObject row = new JsonObject();
        row.addProperty("uniqueId", java.util.UUID.nameUUIDFromBytes(id.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString());
        JsonArray table = new JsonArray();
        table.add(row);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return Reply.json(Envelopes.result(data));
    }

    /** The menu's inbox count: the asking account's messages that its inbox lists (state "messages.list") not read ("Table" is JSON text). */
    private JsonObject mailCount(String account) {
        int unread = 0;
        JsonObject messages = state.object("messages");
        if (messages.has("list")) {
            for (JsonElement e : messages.getAsJsonArray("list")) {
                JsonObject m = e.getAsJsonObject();
                if ("0".equals(str(m, "IsRead")) && MessagesRoutes.listed(m, account, "7")) unread++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("UnreadStatus", String.valueOf(unread));
        JsonArray table = new JsonArray();
        table.add(row);
        JsonObject data = new JsonObject();
        data.addProperty("Table", table.toString());
        return data;
    }

    // ---- profile ----

    /** ListAccountPorfile: one row per account of the user; CommunicationAddress at the same positions. */
    private Reply profile(Request r) {
        String userId = r.field("UserID", "");
        JsonObject user = user(userId);
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        JsonArray rows = new JsonArray();
        JsonArray mailing = new JsonArray();
        String defaultNumber = defaultAccount(user);
        for (JsonElement n : accountNumbers(user)) {
            String number = n.getAsString();
            JsonObject row = userRow(user);
            copy(sharedAccount(number), row);
            copy(child("serviceAccounts", number), row);
            row.addProperty("AccountNumber", number);
            if (!row.has("UtilityAccountNumber")) row.addProperty("UtilityAccountNumber", number);
            row.addProperty("IsDefaultAccount", number.equals(defaultNumber));
            rows.add(row);
            mailing.add(child("mailing", number).deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("ListAccountPorfile", rows);
        data.add("CommunicationAddress", mailing);
        data.add("ListAccountQuestionMaster", list("securityQuestions"));
        return Reply.json(Envelopes.result(data));
    }

    /** The user's own values: login row fields, then what the profile screen changed. */
    private JsonObject userRow(JsonObject user) {
        String userId = str(user, "UserID");
        JsonObject row = new JsonObject();
        row.addProperty("UserID", userId);
        row.addProperty("UserName", userId);
        row.addProperty("FullName", (str(user, "FirstName") + " " + str(user, "LastName")).trim());
        row.addProperty("EmailID", str(user, "Email"));
        copy(child("profiles", userId), row);
        return row;
    }

    /** Contact details and security questions; a Password, when sent, must be the user's. */
    private Reply setProfile(Request r) {
        JsonObject user = user(r.field("UserID", ""));
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        String password = r.field("Password");
        if (password != null && !password.isEmpty() && !password.equals(str(user, "Password"))) {
            return Reply.json(Envelopes.resultFailure(WRONG_PASSWORD));
        }
        JsonObject p = child("profiles", str(user, "UserID"));
        // A blank EmailId (the phone dialog sends the session's primary e-mail, which may be unset) keeps the e-mail.
        if (r.field("EmailId") != null && !r.field("EmailId").isBlank()) p.addProperty("EmailID", r.field("EmailId"));
        for (String k : new String[] {"AlternateEmailID", "MobilePhone", "HomePhone", "MobilePhoneType", "HomePhoneType",
                "SecurityQuestionId", "HintsAns", "SecurityQuestionId2", "HintsAns2"}) {
            String v = r.field(k);
            if (v != null) p.addProperty(k, v);
        }
        return Reply.json(Envelopes.result(1, "Your profile has been updated successfully.", null));
    }

    private Reply setUserName(Request r) {
        JsonObject user = user(r.field("UserID", ""));
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        if (!r.field("Password", "").equals(str(user, "Password"))) return Reply.json(Envelopes.resultFailure(WRONG_PASSWORD));
        String name = r.field("NewUserId", "").trim();
        if (name.isEmpty()) return Reply.json(Envelopes.resultFailure("Please enter a user name."));
        child("profiles", str(user, "UserID")).addProperty("UserName", name);
        return Reply.json(Envelopes.result(1, "Your user name has been updated successfully.", null));
    }

    /** The old password must match; the new one is then the one login checks (Status 0 = refused). */
    /** Answered in the parseStatusCodeResponse envelope ({StatusCode, Result}) that SET_PASSWORD_TAG reads. */
    private Reply changePassword(Request r) {
        JsonObject user = user(r.field("UserID", ""));
        if (user == null) return Reply.json(Envelopes.statusCode(Envelopes.message(0, NO_USER, null)));
        if (!r.field("oldpassword", "").equals(str(user, "Password"))) {
            return Reply.json(Envelopes.statusCode(Envelopes.message(0, "The current password you entered is incorrect.", null)));
        }
        String next = r.field("newpassword", "");
        if (next.length() < 8) return Reply.json(Envelopes.statusCode(Envelopes.message(0, "The new password does not meet the password rules.", null)));
        if (next.equals(str(user, "Password"))) {
            return Reply.json(Envelopes.statusCode(Envelopes.message(0, "The new password must differ from the current one.", null)));
        }
        user.addProperty("Password", next);
        user.remove("TempPassword");
        return Reply.json(Envelopes.statusCode(Envelopes.message(1, "Your password has been changed successfully.", null)));
    }

    private Reply deleteAccount(Request r) {
        JsonObject user = user(r.field("UserID", ""));
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        section().getAsJsonObject("deleted").addProperty(str(user, "UserID"), true);
        return Reply.json(Envelopes.result(1, "Your account has been deleted.", null));
    }

    // ---- service accounts ----

    private Reply setDefaultAccount(Request r) {
        JsonObject user = user(r.field("UserID", ""));
        String number = r.field("AccountNumber", "");
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        if (!contains(accountNumbers(user), number)) return Reply.json(Envelopes.resultFailure("Account " + number + " is not linked to this user."));
        section().getAsJsonObject("defaults").addProperty(str(user, "UserID"), number);
        return Reply.json(Envelopes.result(1, "Your default account has been updated.", null));
    }

    /**
     * The add-account form (GetRegistrationForm with IsAccount 1, DynamicFormFragment): one step,
     * the account number and the service address's ZIP code (control 27, sent as ZipCode).
     */
    public static JsonObject accountForm() {
        JsonArray controls = new JsonArray();
        String[][] fields = {{"115", "Account Number", "AccountNumber", "AccountNumber"}, {"27", "ZIP Code", "ZipCode", "ZipCode"}};
        for (String[] f : fields) {
            JsonObject c = new JsonObject();
            c.addProperty("ControlID", f[0]);
            c.addProperty("ControlName", f[1]);
            c.addProperty("MultiLingual", "");
            c.addProperty("SCPControlType", "1");
            c.addProperty("MLControlType", f[2]);
            c.addProperty("ParameterName", f[3]);
            c.addProperty("Mandatory", "1");
            c.addProperty("Min_Length", "");
            c.addProperty("Max_Length", "");
            c.addProperty("InvalidErrorMessage", "Please enter a valid " + f[1] + ".");
            c.addProperty("Value", "");
            controls.add(c);
        }
        JsonObject step = new JsonObject();
        step.add("0", controls);
        JsonArray steps = new JsonArray();
        steps.add(step);
        JsonObject data = new JsonObject();
        data.add("ControlList", steps);
        data.add("SecurityQuestions", new JsonArray());
        data.add("PhoneTypes", new JsonArray());
        return data;
    }

    /**
     * AddUserAccount: a service account (state account.serviceAccounts) whose ZIP code matches
     * joins the user's accounts; it is then in GetUserSetting's and GetMyAccountProfile's lists.
     */
    private Reply addAccount(Request r) {
        JsonObject user = user(r.field("UserID", ""));
        if (user == null) return Reply.json(Envelopes.statusCode(Envelopes.message(0, NO_USER, null)));
        String number = r.field("AccountNumber", "").trim();
        JsonObject account = section().getAsJsonObject("serviceAccounts").has(number) ? child("serviceAccounts", number) : null;
        if (account == null || !str(account, "ZipCode").equals(r.field("ZipCode", "").trim())) {
            return Reply.json(Envelopes.statusCode(Envelopes.message(0, "No service account matches this account number and ZIP code.", null)));
        }
        if (contains(accountNumbers(user), number)) {
            return Reply.json(Envelopes.statusCode(Envelopes.message(0, "Account " + number + " is already linked to this user.", null)));
        }
        user.getAsJsonArray("Accounts").add(number);
        return Reply.json(Envelopes.statusCode(Envelopes.message(1, "Account " + number + " has been added.", null)));
    }

    /** BillDeliveryOpt "1" is paperless (e-mail), anything else paper; for one account or all. */
    private Reply setBillDelivery(Request r) {
        if ("1".equals(r.field("IsPrelogin", ""))) return Reply.json(Envelopes.data(BillingRoutes.preLoginBillDelivery(state, r))); // the pre-login e-bill save
        JsonObject user = user(r.field("UserId", ""));
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        boolean paperless = "1".equals(r.field("BillDeliveryOpt", ""));
        boolean all = "true".equalsIgnoreCase(r.field("IsSelectedAllAcc", "false"));
        String only = r.field("Utilityaccountnumber", "");
        boolean any = false;
        for (JsonElement n : accountNumbers(user)) {
            JsonObject a = child("serviceAccounts", n.getAsString());
            if (all || only.equals(n.getAsString()) || only.equals(str(a, "UtilityAccountNumber"))) {
                a.addProperty("Paperless", paperless);
                child("settings", n.getAsString()).addProperty("Paperless", paperless);
                any = true;
            }
        }
        if (!any) return Reply.json(Envelopes.resultFailure("Account " + only + " is not linked to this user."));
        return Reply.json(Envelopes.result(1, "Your bill delivery preference has been updated.", null));
    }

    /**
     * MailingAddressFragment's save (PUT_MAILING_ADDRESS): the address is the one of the user's accounts
     * whose mailing address has the AddressID sent (the screen sends the session's account number with
     * the edited account's AddressID), else the AccountNumber's, which must be the user's; that mailing
     * address (what GetMyAccountProfile answers as CommunicationAddress) becomes the one sent.
     */
    private Reply setMailingAddress(Request r) {
        JsonObject user = user(r.field("UserID", ""));
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        String number = r.field("AccountNumber", "");
        String addressId = r.field("AddressID", "");
        for (JsonElement n : accountNumbers(user)) {
            JsonElement mailing = section().getAsJsonObject("mailing").get(n.getAsString());
            if (!addressId.isEmpty() && mailing != null && mailing.isJsonObject() && addressId.equals(str(mailing.getAsJsonObject(), "AddressID"))) number = n.getAsString();
        }
        if (!contains(accountNumbers(user), number)) {
            return Reply.json(Envelopes.resultFailure("Account " + number + " is not linked to this user."));
        }
        JsonObject m = child("mailing", number);
        boolean poBox = "true".equalsIgnoreCase(r.field("IsPOBox", "false"));
        String street = r.field("Address2", "");
        String apartment = street.contains("|") ? street.substring(street.indexOf('|') + 1) : "";
        if (!apartment.isEmpty()) street = street.substring(0, street.indexOf('|'));
        m.addProperty("AddressID", r.field("AddressID", str(m, "AddressID")));
        m.addProperty("CommunicationAddress", r.field("Address1", ""));
        m.addProperty("CommunicationAddress1", poBox ? "" : street);
        m.addProperty("Apartment", apartment);
        m.addProperty("CityName", r.field("CityName", ""));
        String state = r.field("StateCode", "");
        for (JsonElement e : list("states")) {
            if (str(e.getAsJsonObject(), "StateCode").split("\\|")[0].equals(state)) state = str(e.getAsJsonObject(), "StateName");
        }
        m.addProperty("StateName", state);
        m.addProperty("FormattedAddress", (poBox ? r.field("Address1", "") : (r.field("Address1", "") + " " + street).trim())
                + ", " + r.field("CityName", "") + ", " + r.field("StateCode", "") + " " + r.field("ZipCode", ""));
        m.addProperty("CommunicationZipCode", r.field("ZipCode", ""));
        m.addProperty("MailAddressType", Integer.parseInt(r.field("MailAddressType", "1")));
        m.addProperty("IsPOBox", poBox);
        m.addProperty("ExpiryDate", r.field("ExpiryDate", ""));
        return Reply.json(Envelopes.result(1, "Your mailing address has been updated.", null));
    }

    /**
     * The postal check of a mailing address (ValidateAddressGoogleUSPS, read raw by the mailing
     * address screen): the address as the post office writes it (street, city and suffixes in
     * capitals: "Street" -> "ST", ...) in {status: {code}, data: [match]}. A ZIP code that is not
     * 5 digits, or a street or city left blank, has no match (code 404). A street address without
     * its house number, on a street of the buildings in "postal", matches each of its buildings.
     */
    private Reply validateAddress(Request r) {
        boolean poBox = "1".equals(r.field("IsPOBox", "0"));
        String zip = r.field("Zip", "").trim();
        String street = postal(r.field("address2", ""));
        String city = r.field("city", "").trim().toUpperCase(java.util.Locale.ROOT);
        JsonObject o = new JsonObject();
        JsonObject status = new JsonObject();
        JsonArray data = new JsonArray();
        if (!zip.matches("\\d{5}") || city.isEmpty() || (!poBox && street.isEmpty())) {
            status.addProperty("code", 404);
            status.addProperty("message", "The address could not be verified.");
        } else {
            status.addProperty("code", 200);
            JsonArray buildings = poBox || !r.field("address1", "").isBlank() ? new JsonArray() : buildings(street, city, zip, "");
            for (JsonElement b : buildings) data.add(match(b.getAsJsonObject(), "", "", ""));
            JsonObject match = new JsonObject();
            match.addProperty("house_No", poBox ? "" : r.field("address1", "").trim());
            match.addProperty("street", poBox ? "" : street);
            match.addProperty("poBox", poBox ? r.field("address1", "").trim() : "");
            match.addProperty("apartment_No", "");
            match.addProperty("city", city);
            match.addProperty("region", r.field("State", "").trim().toUpperCase(java.util.Locale.ROOT));
            match.addProperty("postalCode", zip);
            match.addProperty("country", "US");
            match.addProperty("rangeLow", "");
            match.addProperty("rangeHigh", "");
            match.addProperty("sel_Line", "");
            match.addProperty("description", (str(match, "house_No") + " " + street + ", " + city + ", " + str(match, "region") + " " + zip).trim());
            if (buildings.isEmpty()) data.add(match);
        }
        o.add("status", status);
        o.add("data", data);
        return Reply.json(o);
    }

    /**
     * The address check of the mailing-address choices (SAP account/GetMailingAddress, the
     * VerifiedAddressSelectionDialogFragment's): the buildings of "postal" at the sent street, city,
     * ZIP and house number, each one match; a building with apartments and no apartment sent
     * matches once for each of its apartments' number ranges (rangeLow / rangeHigh). An address on
     * a street that "postal" doesn't hold is taken as sent (one match).
     */
    private JsonElement checkAddress(JsonObject m) {
        String street = postal(str(m, "street"));
        String city = str(m, "city").trim().toUpperCase(java.util.Locale.ROOT);
        String zip = str(m, "postalCode").trim();
        String apartment = str(m, "apartment_No").trim();
        JsonArray data = new JsonArray();
        if (buildings(street, city, zip, "").isEmpty()) {
            JsonObject sent = new JsonObject();
            for (String k : new String[] {"house_No", "street", "city", "region", "postalCode"}) sent.addProperty(k, str(m, k).trim());
            data.add(match(sent, apartment, "", ""));
            return data;
        }
        for (JsonElement e : buildings(street, city, zip, str(m, "house_No"))) {
            JsonObject b = e.getAsJsonObject();
            JsonArray ranges = b.has("apartments") ? b.getAsJsonArray("apartments") : new JsonArray();
            if (!apartment.isEmpty() || ranges.isEmpty()) data.add(match(b, apartment, "", ""));
            else for (JsonElement range : ranges) data.add(match(b, "", range.getAsString().split("-")[0], range.getAsString().split("-")[1]));
        }
        return data;
    }

    /** The buildings of "postal" on {@code street} of {@code city} {@code zip}; with number {@code house} unless blank. */
    private JsonArray buildings(String street, String city, String zip, String house) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list("postal")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "street").equals(street) && str(b, "city").equals(city) && str(b, "postalCode").equals(zip)
                    && (house.isBlank() || str(b, "house_No").equalsIgnoreCase(house.trim()))) out.add(b);
        }
        return out;
    }

    /** One match of an address check: building {@code b}, its apartment or its apartments' range low-high. */
    private static JsonObject match(JsonObject b, String apartment, String low, String high) {
        JsonObject match = new JsonObject();
        for (String k : new String[] {"house_No", "street", "city", "region", "postalCode"}) match.addProperty(k, str(b, k));
        match.addProperty("poBox", "");
        match.addProperty("apartment_No", apartment);
        match.addProperty("country", "US");
        match.addProperty("rangeLow", low);
        match.addProperty("rangeHigh", high);
        match.addProperty("sel_Line", "");
        String unit = !apartment.isEmpty() ? " APT " + apartment : low.isEmpty() ? "" : " APT " + low + "-" + high;
        match.addProperty("description", (str(b, "house_No") + " " + str(b, "street") + unit + ", " + str(b, "city") + ", "
                + str(b, "region") + " " + str(b, "postalCode")).trim());
        return match;
    }

    /** A street in the post office's form: capitals, one space, the usual suffixes abbreviated. */
    private static String postal(String street) {
        String[][] suffixes = {{"STREET", "ST"}, {"ROAD", "RD"}, {"AVENUE", "AVE"}, {"DRIVE", "DR"}, {"LANE", "LN"}, {"BOULEVARD", "BLVD"}, {"COURT", "CT"}};
        StringBuilder out = new StringBuilder();
        for (String word : street.trim().toUpperCase(java.util.Locale.ROOT).replace(".", "").split("\\s+")) {
            for (String[] s : suffixes) {
                if (word.equals(s[0])) word = s[1];
            }
            if (!word.isEmpty()) out.append(out.length() > 0 ? " " : "").append(word);
        }
        return out.toString();
    }

    /** The mailing addresses of the user's accounts (the service-address list matches them by AddressID). */
    private Reply mailingAddresses(Request r) {
        JsonObject user = user(r.field("UserId", r.field("UserID", "")));
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        JsonArray rows = new JsonArray();
        for (JsonElement n : accountNumbers(user)) {
            JsonObject m = child("mailing", n.getAsString()).deepCopy();
            m.addProperty("AccountNumber", n.getAsString());
            rows.add(m);
        }
        return Reply.json(Envelopes.result(rows));
    }

    // ---- settings ----

    /**
     * objAccountSettingData (the account's settings, with the user's contact values),
     * objLanguageData and objTimeZoneData. Several parsers read this path (settings, address
     * profile, time zones), some through parseResponse, some through parseDataResponse: the
     * answer carries both envelopes around the same data.
     */
    private Reply settings(Request r) {
        String number = r.field("AccountNumber", "");
        JsonObject user = user(r.field("UserId", r.field("UserID", "")));
        JsonObject row = new JsonObject();
        if (user != null) copy(userRow(user), row);
        row.addProperty("AccountNumber", number);
        copy(settingsOf(number), row);
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject data = new JsonObject();
        data.add("objAccountSettingData", rows);
        data.add("objLanguageData", state.array("languages").deepCopy());
        data.add("objTimeZoneData", list("timeZones"));
        return Reply.json(bothEnvelopes(data));
    }

    /** Saves the address profile (and nickname) of one account; answers it as objUserData. */
    private Reply setAddressProfile(Request r) {
        String number = r.field("AccountNumber", "");
        if (number.isEmpty()) return Reply.json(Envelopes.resultFailure("Account number is missing."));
        JsonObject s = settingsOf(number);
        for (String k : new String[] {"LanguageCode", "UserFont"}) {
            if (r.field(k) != null) s.addProperty(k, r.field(k));
        }
        for (String k : new String[] {"IsModernStyle", "IsShowGallon", "IsShowHCF", "GraphMode", "Paperless"}) {
            if (r.field(k) != null) s.addProperty(k, flag(r.field(k)));
        }
        for (String k : new String[] {"PaymentConfig", "TimeZoneId"}) {
            String v = r.field(k);
            if (v != null && v.matches("-?\\d+")) s.addProperty(k, Integer.parseInt(v));
        }
        String nick = r.field("NickName");
        if (nick != null && !nick.isEmpty()) child("serviceAccounts", number).addProperty("NickName", nick);
        JsonObject row = s.deepCopy();
        row.addProperty("AccountNumber", number);
        row.addProperty("Message", "Your settings have been saved successfully.");
        JsonArray rows = new JsonArray();
        rows.add(row);
        JsonObject data = new JsonObject();
        data.add("objUserData", rows);
        return Reply.json(Envelopes.result(1, "Your settings have been saved successfully.", data));
    }

    private JsonObject settingsOf(String number) {
        JsonObject s = child("settings", number);
        if (!s.has("LanguageCode")) s.addProperty("LanguageCode", "EN");
        return s;
    }

    // ---- notification preferences ----

    /** {"StatusCode":200,"Content":{timestamp, quiet hours, GetAccountNotificationPrefrencesEntity}}. */
    private Reply getPreference(Request r) {
        String number = r.field("UtilityAccountNumber", "");
        JsonObject prefs = child("notificationPreferences", number);
        JsonObject content = new JsonObject();
        content.addProperty("timestamp", prefs.has("timestamp") ? str(prefs, "timestamp") : "0");
        for (String k : new String[] {"IsQuietHours", "HoursFrom", "HoursTo", "TimeZone"}) {
            if (prefs.has(k)) content.add(k, prefs.get(k));
        }
        JsonArray categories = new JsonArray();
        JsonArray saved = prefs.has("categories") ? prefs.getAsJsonArray("categories") : new JsonArray();
        for (JsonElement e : saved) {
            JsonObject c = e.getAsJsonObject();
            JsonArray channels = new JsonArray();
            for (String channel : CHANNELS) {
                if (!c.has(channel)) continue;
                JsonObject p = new JsonObject();
                p.addProperty("NotificationCategory", str(c, "NotificationCategory"));
                p.addProperty("AccountNotificationType1", channel);
                p.addProperty("EmailORPhone", str(c, channel));
                p.addProperty("NotifyStatus", c.has(channel + "Status") ? c.get(channel + "Status").getAsInt() : 0);
                channels.add(p);
            }
            categories.add(channels);
        }
        content.add("GetAccountNotificationPrefrencesEntity", categories);
        return Reply.json(contentAnswer(content));
    }

    /**
     * Saves quiet hours ("quiethour": IsQuietHours, from, to, timezone) and the channels of each
     * category ("notificationpreference": notificationtype, prefrences [{email, emailstatus, sms,
     * smsstatus, ivr, ivrstatus, whatsapp, whatsappstatus}]); "timestamp" (the app sends its time of change) is kept.
     */
    private Reply updatePreference(Request r) {
        String number = r.field("UtilityAccountNumber", "");
        JsonObject prefs = child("notificationPreferences", number);
        JsonObject quiet = SapProxy.object(r.field("quiethour"));
        if (r.field("IsQuietHours") != null) prefs.addProperty("IsQuietHours", flag(r.field("IsQuietHours")));
        if (quiet.has("from")) prefs.addProperty("HoursFrom", quiet.get("from").getAsString());
        if (quiet.has("to")) prefs.addProperty("HoursTo", quiet.get("to").getAsString());
        if (quiet.has("timezone")) prefs.addProperty("TimeZone", quiet.get("timezone").getAsString());
        JsonArray categories = prefs.has("categories") ? prefs.getAsJsonArray("categories") : new JsonArray();
        prefs.add("categories", categories);
        for (JsonElement e : array(r.field("notificationpreference"))) {
            JsonObject sentCategory = e.getAsJsonObject();
            String name = str(sentCategory, "notificationtype");
            JsonObject c = null;
            for (JsonElement have : categories) {
                if (name.equals(str(have.getAsJsonObject(), "NotificationCategory"))) c = have.getAsJsonObject();
            }
            if (c == null) {
                c = new JsonObject();
                c.addProperty("NotificationCategory", name);
                categories.add(c);
            }
            JsonArray channels = sentCategory.has("prefrences") ? sentCategory.getAsJsonArray("prefrences") : new JsonArray();
            for (JsonElement ch : channels) {
                JsonObject values = ch.getAsJsonObject();
                for (String channel : CHANNELS) {
                    String key = channel.equals("Text") ? "sms" : channel.toLowerCase();
                    if (values.has(key)) c.addProperty(channel, values.get(key).getAsString());
                    if (values.has(key + "status")) c.addProperty(channel + "Status", values.get(key + "status").getAsInt());
                }
            }
        }
        prefs.addProperty("timestamp", r.field("timestamp", ""));
        JsonObject content = new JsonObject();
        content.addProperty("Message", "Your notification preferences have been saved.");
        return Reply.json(contentAnswer(content));
    }

    // ---- app rating ----

    private JsonObject rating(String userId) {
        JsonObject saved = child("ratings", userId);
        JsonObject o = new JsonObject();
        o.addProperty("LastAppRatingStatus", saved.has("LastAppRatingStatus") ? saved.get("LastAppRatingStatus").getAsInt() : 0);
        o.addProperty("LastRatingTimeDateTime", saved.has("LastRatingTimeDateTime") ? str(saved, "LastRatingTimeDateTime") : "");
        o.add("Modules", list("ratingModules"));
        o.add("CSPConfigDays", list("ratingDays"));
        return o;
    }

    private Reply setRating(Request r) {
        String userId = r.field("UserID", "");
        if (user(userId) == null) return Reply.json(Envelopes.resultFailure(NO_USER));
        JsonObject saved = child("ratings", userId);
        saved.addProperty("LastAppRatingStatus", 1);
        saved.addProperty("LastRatingTimeDateTime", java.time.LocalDateTime.now().withNano(0).toString());
        saved.addProperty("Rating", r.field("Rating", ""));
        saved.addProperty("Comment", r.field("Comment", ""));
        return Reply.json(Envelopes.result(rating(userId)));
    }

    // ---- state helpers ----

    private JsonObject section() {
        JsonObject a = state.object("account");
        for (String k : new String[] {"profiles", "serviceAccounts", "mailing", "defaults", "settings", "notificationPreferences", "ratings", "deleted", "communication"}) {
            if (!a.has(k) || !a.get(k).isJsonObject()) a.add(k, new JsonObject());
        }
        return a;
    }

    /** Object {@code key} inside map {@code map} of the section, created empty when missing. */
    private JsonObject child(String map, String key) {
        JsonObject m = section().getAsJsonObject(map);
        if (!m.has(key) || !m.get(key).isJsonObject()) m.add(key, new JsonObject());
        return m.getAsJsonObject(key);
    }

    private JsonArray list(String name) {
        JsonElement e = section().get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The user of state "users" or "login.users" (ignoring case); null when unknown or deleted. */
    private JsonObject user(String userId) {
        JsonArray extra = state.object("login").has("users") ? state.object("login").getAsJsonArray("users") : new JsonArray();
        for (JsonArray users : new JsonArray[] {state.array("users"), extra}) {
            for (JsonElement e : users) {
                JsonObject u = e.getAsJsonObject();
                if (userId.equalsIgnoreCase(str(u, "UserID"))) {
                    return section().getAsJsonObject("deleted").has(str(u, "UserID")) ? null : u;
                }
            }
        }
        return null;
    }

    private static JsonArray accountNumbers(JsonObject user) {
        return user.has("Accounts") ? user.getAsJsonArray("Accounts") : new JsonArray();
    }

    private String defaultAccount(JsonObject user) {
        JsonObject defaults = section().getAsJsonObject("defaults");
        String id = str(user, "UserID");
        if (defaults.has(id)) return defaults.get(id).getAsString();
        JsonArray numbers = accountNumbers(user);
        return numbers.size() > 0 ? numbers.get(0).getAsString() : "";
    }

    private JsonObject sharedAccount(String number) {
        JsonObject a = state.find("accounts", "AccountNumber", number);
        return a == null ? new JsonObject() : a;
    }

    // ---- answers ----

    /** parseResponse and parseDataResponse envelopes in one object, around the same data. */
    private static JsonObject bothEnvelopes(JsonElement data) {
        JsonObject o = Envelopes.result(data);
        for (Map.Entry<String, JsonElement> e : Envelopes.data(data).entrySet()) o.add(e.getKey(), e.getValue());
        return o;
    }

    /** The notification-preference service's answer: StatusCode and Content. */
    private static JsonObject contentAnswer(JsonObject content) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 200);
        o.add("Content", content);
        return o;
    }

    private static JsonObject contentFailure(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("StatusCode", 409);
        JsonObject error = new JsonObject();
        error.addProperty("Message", message);
        o.add("Error", error);
        return o;
    }

    // ---- values ----

    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) to.add(e.getKey(), e.getValue().deepCopy());
    }

    private static boolean contains(JsonArray numbers, String number) {
        for (JsonElement n : numbers) {
            if (n.getAsString().equals(number)) return true;
        }
        return false;
    }

    private static JsonArray array(String text) {
        try {
            JsonElement e = text == null || text.isBlank() ? null : JsonParser.parseString(text);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException notJson) {
            return new JsonArray();
        }
    }

    /** "1" / "true" (any case) is true. */
    private static boolean flag(String v) {
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
