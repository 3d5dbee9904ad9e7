// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Login and access: the requests LoginActivity sends.
 * <ul>
 * <li>ValidateUserLogin (LOGIN_AUTH_TAG): checks UserId and password against the users of state
 *   "users" and "login.users"; a match answers the user's row (Data.Table, read by
 *   UserProfile.fromJson, with a LoginData object) and opens a session (state "login.sessions"), a mismatch answers the
 *   failure text the app shows. A user with "MfaEnabled" gets LoginComplete false (the app goes to
 *   MFA); one with "TempPassword" gets ChangePasswordRequired "true".</li>
 * <li>GetUserSetting (GET_ACCOUNT_ADDRESS_TAG): the user's accounts (Data.Table1, read by
 *   AccountInfo.parse) from the user's "Accounts" and state "accounts".</li>
 * <li>/publicip/ip (IPIFY_TAG): {"ip": the caller's address}.</li>
 * <li>Two-factor (MFA after a login answered LoginComplete false): GetUserTwoFactorAuthentication
 *   gives the user's masked email and phone; CreateUserTwoFactorAuthenticationToken "sends" a code
 *   (state "login.mfaCode", recorded in "login.outbox") and remembers it for the user;
 *   ResentUserTwoFactorAuthenticationToken sends a new code in its place;
 *   VerifyUserTwoFactorAuthenticationTokenAsync with that code answers the user's row with
 *   LoginComplete true, any other code the failure text.</li>
 * <li>GetLoginHelp: Type 2 (forgot user id: Email, and UtilityAccountNumber when given) "mails" the user id;
 *   Type 1 (forgot password: Email holds the user id or email) sets a temporary password (state
 *   "login.tempPassword"), marks the user TempPassword and "mails" it. Mails go to "login.outbox".</li>
 * <li>CreateUserNotification ("Need help signing in?"): the e-mail, account number and comments sent are kept in
 *   "login.notifications"; the answer ([{Message}]) is what the success dialog shows.</li>
 * <li>Guest users of an account (state "login.guests"; answers in the parseResponse envelope, whose
 *   data is {"Data": [...]} or {"Status", "Message"}): GetInviteUserData lists the owner's guests,
 *   AddUpdateGuestAccessRequestUser invites one (RequestId 0 or none: Pending, "mails" the invitation) or, with
 *   RequestId, updates one (ExpirationDate as "MMMM dd, yyyy", the form GuestUserAdapter reads), ResendGuestUserEmail mails it again, RevokeGuestUserAccess removes it;
 *   GetUserRole lists the guest roles (state "guestRoles"), GetInviteUserAccountNumber the owner's
 *   accounts.</li>
 * <li>Registration: GetRegistrationForm answers a one-step form (user id, e-mail, password and its
 *   confirmation; Data.ControlList as RegistrationFormParser reads it); with state "login"."registrationLooksUpAccount"
 *   true it has two steps: the account number first (ValidateSinglePageRegistration looks it up in "accounts" and
 *   answers its holder's name), then the profile with the holder's last name; with "registrationFullForm" true the
 *   profile also has a phone, a security question and answer, a date of birth and the terms checkbox (ControlID 62);
 *   SetCustomerRegistration adds the user (with those values) to "login.users" (it can then log in), or answers
 *   USER_EXISTS for a taken user id.</li>
 * </ul>
 */
public final class LoginRoutes implements Routes {
    public static final String VALIDATE_USER_LOGIN = "/Service/UserLogin/ValidateUserLogin";
    public static final String GET_USER_SETTING = "/Service/UserLogin/GetUserSetting";
    public static final String PUBLIC_IP = "/publicip/ip";
    public static final String GET_TWO_FACTOR = "/API/TwoFactorAuthentication/GetUserTwoFactorAuthentication";
    public static final String CREATE_TWO_FACTOR_TOKEN = "/API/TwoFactorAuthentication/CreateUserTwoFactorAuthenticationToken";
    public static final String RESEND_TWO_FACTOR_TOKEN = "/API/TwoFactorAuthentication/ResentUserTwoFactorAuthenticationToken";
    public static final String VERIFY_TWO_FACTOR_TOKEN = "/API/TwoFactorAuthentication/VerifyUserTwoFactorAuthenticationTokenAsync";
    public static final String LOGIN_HELP = "/Service/UserLogin/GetLoginHelp";
    public static final String PROBLEM_SIGN_IN = "/API/UserLogin/CreateUserNotification";
    public static final String GUEST_USERS = "/API/Account/GetInviteUserData";
    public static final String GUEST_INVITE = "/API/Account/AddUpdateGuestAccessRequestUser";
    public static final String GUEST_RESEND = "/API/Account/ResendGuestUserEmail";
    public static final String GUEST_REVOKE = "/API/Account/RevokeGuestUserAccess";
    public static final String GUEST_USER_ROLES = "/API/Account/GetUserRole";
    public static final String GUEST_ACCOUNTS = "/API/Account/GetInviteUserAccountNumber";
    public static final String REGISTRATION_FORM = "/Service/Registration/GetRegistrationForm";
    public static final String REGISTER = "/Service/Registration/SetCustomerRegistration";
    public static final String VALIDATE_ACCOUNT = "/Service/Registration/ValidateSinglePageRegistration";
    public static final String NO_ACCOUNT = "We could not find an account with the number you entered.";
    public static final String USER_EXISTS = "This User ID is already taken. Please choose another.";
    public static final String TERMS_REQUIRED = "Please accept the Terms and Conditions and the Privacy Policy.";
    public static final String WRONG_CREDENTIALS = "The User ID or Password you entered is incorrect.";
    public static final String WRONG_CODE = "The verification code you entered is incorrect.";
    public static final String NO_MATCH = "We could not find a user with the details you entered.";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(VALIDATE_USER_LOGIN, this::validateUserLogin);
        s.on(GET_USER_SETTING, this::getUserSetting);
        s.on(GET_TWO_FACTOR, this::getTwoFactor);
        s.on(CREATE_TWO_FACTOR_TOKEN, this::createTwoFactorToken);
        s.on(RESEND_TWO_FACTOR_TOKEN, this::createTwoFactorToken);
        s.on(VERIFY_TWO_FACTOR_TOKEN, this::verifyTwoFactorToken);
        s.on(LOGIN_HELP, this::loginHelp);
        s.on(PROBLEM_SIGN_IN, this::problemSignIn);
        s.on(GUEST_USERS, this::guestUsers);
        s.on(GUEST_INVITE, this::guestInvite);
        s.on(GUEST_RESEND, this::guestResend);
        s.on(GUEST_REVOKE, this::guestRevoke);
        s.on(GUEST_USER_ROLES, r -> {
            JsonArray roles = new JsonArray();
            for (JsonElement e : state.array("guestRoles")) {
                JsonObject role = new JsonObject();
                role.addProperty("RoleID", e.getAsJsonObject().get("RoleId").getAsInt());
                role.addProperty("RoleName", str(e.getAsJsonObject(), "RoleName"));
                roles.add(role);
            }
            return Reply.json(Envelopes.data(wrapData(roles)));
        });
        s.on(GUEST_ACCOUNTS, r -> Reply.json(Envelopes.data(wrapData(accountRows(user(r.field("UserID", "")))))));
        s.on(REGISTRATION_FORM, r -> Reply.json(Envelopes.result("1".equals(r.field("IsAccount")) ? AccountRoutes.accountForm() : registrationForm()))); // IsAccount 1: the add-account form
        s.on(REGISTER, this::register);
        s.on(VALIDATE_ACCOUNT, this::validateAccount);
        s.on(PUBLIC_IP, r -> {
            JsonObject ip = new JsonObject();
            ip.addProperty("ip", "127.0.0.1");
            return Reply.json(ip);
        });
    }

    private Reply validateUserLogin(Request r) {
        String userId = r.field("UserId", "").trim();
        String password = r.field("password", "");
        JsonObject user = user(userId);
        if (user == null || !password.equals(str(user, "Password"))) {
            return Reply.json(Envelopes.resultFailure(WRONG_CREDENTIALS));
        }
        return Reply.json(Envelopes.result(loginAnswer(user, !bool(user, "MfaEnabled"))));
    }

    /** Data of a login answer: Table holds the user's row; a session is opened for it. */
    private JsonObject loginAnswer(JsonObject user, boolean loginComplete) {
        String session = UUID.randomUUID().toString();
        JsonObject sessions = sessions();
        sessions.addProperty(session, str(user, "UserID"));

        JsonObject row = new JsonObject();
        row.addProperty("UserID", str(user, "UserID"));
        row.addProperty("UserName", str(user, "UserID"));
        row.addProperty("FirstName", str(user, "FirstName"));
        row.addProperty("LastName", str(user, "LastName"));
        row.addProperty("EmailID", str(user, "Email"));
        row.addProperty("LanguageCode", user.has("LanguageCode") ? str(user, "LanguageCode") : "EN");
        row.addProperty("RoleId", str(user, "RoleId"));
        JsonArray accounts = user.has("Accounts") ? user.getAsJsonArray("Accounts") : new JsonArray();
        String accountNumber = accounts.size() > 0 ? accounts.get(0).getAsString() : "";
        row.addProperty("AccountNumber", accountNumber);
        JsonObject account = account(accountNumber);
        row.addProperty("CustomerType", account == null ? "" : str(account, "CustomerType"));
        row.addProperty("IsDefault", true);
        row.addProperty("LoginComplete", loginComplete);
        row.addProperty("ChangePasswordRequired", bool(user, "TempPassword") ? "true" : "false");
        row.addProperty("HomeOrBusinessSettingsDone", "true");
        row.addProperty("LoginToken", UUID.randomUUID().toString());
        row.addProperty("SessionToken", session);
        JsonObject loginData = new JsonObject();
        loginData.addProperty("UserID", str(user, "UserID"));
        loginData.addProperty("SessionToken", session);
        row.add("LoginData", loginData);
        JsonArray table = new JsonArray();
        table.add(row);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return data;
    }

    private Reply getTwoFactor(Request r) {
        JsonObject user = user(r.field("UserId", ""));
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_MATCH));
        JsonArray table = new JsonArray();
        table.add(masked(user, ""));
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return Reply.json(Envelopes.result(data));
    }

    /** AuthenticationType 2 sends the code by email, 1 by text message (MfaStepOneFragment: 2 email, 1 phone); a resend
     * (ResentUserTwoFactorAuthenticationToken, the same fields) sends a new code, which replaces the pending one. */
    private Reply createTwoFactorToken(Request r) {
        JsonObject user = user(r.field("UserId", ""));
        if (user == null) return Reply.json(Envelopes.resultFailure(NO_MATCH));
        JsonObject login = state.object("login");
        String code = login.has("mfaCode") ? login.get("mfaCode").getAsString() : "123456";
        String key = str(user, "UserID").toLowerCase();
        String previous = pendingCodes().has(key) ? pendingCodes().get(key).getAsString() : code;
        while (r.path.equalsIgnoreCase(RESEND_TWO_FACTOR_TOKEN) && code.equals(previous)) {
            code = String.format("%06d", new java.util.Random().nextInt(1000000));
        }
        pendingCodes().addProperty(key, code);
        boolean byText = "1".equals(r.field("AuthenticationType", "2"));
        mail(byText ? str(user, "Phone") : str(user, "Email"), "Your verification code", code);
        return Reply.json(Envelopes.result(masked(user, "A verification code has been sent.")));
    }

    private Reply verifyTwoFactorToken(Request r) {
        JsonObject user = user(r.field("UserId", "").trim());
        JsonObject pending = pendingCodes();
        String key = user == null ? "" : str(user, "UserID").toLowerCase();
        if (user == null || !pending.has(key) || !pending.get(key).getAsString().equals(r.field("Token", ""))) {
            return Reply.json(Envelopes.resultFailure(WRONG_CODE));
        }
        pending.remove(key);
        return Reply.json(Envelopes.result(loginAnswer(user, true)));
    }

    /** Login help; its answer's Data is {Status, Message} (Status 1 = done). */
    private Reply loginHelp(Request r) {
        String email = r.field("Email", "").trim();
        JsonObject user = null;
        for (JsonObject u : allUsers()) {
            if (email.equalsIgnoreCase(str(u, "Email")) || email.equalsIgnoreCase(str(u, "UserID"))) user = u;
        }
        JsonObject answer = new JsonObject();
        if ("2".equals(r.field("Type", ""))) {
            String account = r.field("UtilityAccountNumber", "");
            // The app hides the account field for this topic (LoginHelpFragment), so the e-mail alone may identify the user.
            boolean owns = user != null && (account.isEmpty() || user.has("Accounts") && user.getAsJsonArray("Accounts").toString().contains("\"" + account + "\""));
            if (!owns) {
                answer.addProperty("Status", 0);
                answer.addProperty("Message", NO_MATCH);
            } else {
                mail(str(user, "Email"), "Your User ID", str(user, "UserID"));
                answer.addProperty("Status", 1);
                answer.addProperty("Message", "Your User ID has been sent to your email address.");
            }
        } else if (user == null) {
            answer.addProperty("Status", 0);
            answer.addProperty("Message", NO_MATCH);
        } else {
            JsonObject login = state.object("login");
            String temp = login.has("tempPassword") ? login.get("tempPassword").getAsString() : "Temp@" + (1000 + new java.util.Random().nextInt(9000));
            user.addProperty("Password", temp);
            user.addProperty("TempPassword", true);
            mail(str(user, "Email"), "Your temporary password", temp);
            answer.addProperty("Status", 1);
            answer.addProperty("Message", "A temporary password has been sent to your email address.");
        }
        return Reply.json(Envelopes.result(answer));
    }

    /** A sign-in problem reported from the login help: kept as sent, answered with the message the app shows. */
    private Reply problemSignIn(Request r) {
        JsonObject login = state.object("login");
        if (!login.has("notifications")) login.add("notifications", new JsonArray());
        JsonObject n = new JsonObject();
        for (String k : new String[] {"Email", "UtilityAccountNumber", "MessageBody", "LanguageCode"}) n.addProperty(k, r.field(k, ""));
        login.getAsJsonArray("notifications").add(n);
        JsonObject answer = new JsonObject();
        answer.addProperty("Message", "Your request has been submitted. We will contact you at " + r.field("Email", "") + ".");
        JsonArray data = new JsonArray();
        data.add(answer);
        return Reply.json(Envelopes.result(data));
    }

    private JsonObject masked(JsonObject user, String message) {
        JsonObject o = new JsonObject();
        String email = str(user, "Email");
        String phone = str(user, "Phone");
        int at = email.indexOf('@');
        o.addProperty("MaskedEmail", at > 1 ? email.charAt(0) + "****" + email.substring(at) : email);
        // Masked with letters: the app keeps letters and digits when it lays the number out as (###) ###-####.
        o.addProperty("MaskedPhone", phone.length() > 4 ? "XXXXXX" + phone.substring(phone.length() - 4) : phone);
        o.addProperty("Status", true);
        o.addProperty("Message", message);
        return o;
    }

    private void mail(String to, String subject, String body) {
        JsonObject login = state.object("login");
        if (!login.has("outbox")) login.add("outbox", new JsonArray());
        JsonObject m = new JsonObject();
        m.addProperty("To", to);
        m.addProperty("Subject", subject);
        m.addProperty("Body", body);
        login.getAsJsonArray("outbox").add(m);
    }

    private JsonObject pendingCodes() {
        JsonObject login = state.object("login");
        if (!login.has("mfaPending")) login.add("mfaPending", new JsonObject());
        return login.getAsJsonObject("mfaPending");
    }

    private java.util.List<JsonObject> allUsers() {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonArray extra = state.object("login").has("users") ? state.object("login").getAsJsonArray("users") : new JsonArray();
        for (JsonArray list : new JsonArray[] {state.array("users"), extra}) {
            for (JsonElement e : list) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private Reply getUserSetting(Request r) {
        JsonObject data = new JsonObject();
        data.add("Table1", accountRows(user(r.field("UserID", ""))));
        return Reply.json(Envelopes.result(data));
    }

    /** The user's accounts as AccountInfo.parse reads them. */
    private JsonArray accountRows(JsonObject user) {
        JsonArray rows = new JsonArray();
        if (user != null && user.has("Accounts")) {
            JsonArray numbers = user.getAsJsonArray("Accounts");
            String first = numbers.size() > 0 ? numbers.get(0).getAsString() : "";
            int addressId = 1;
            for (JsonElement n : numbers) {
                JsonObject account = account(n.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("AccountNumber", n.getAsString());
                row.addProperty("UtilityAccountNumber", n.getAsString());
                row.addProperty("UserID", str(user, "UserID"));
                row.addProperty("RoleID", user.has("RoleId") ? user.get("RoleId").getAsInt() : 1);
                row.addProperty("AddressDetails", account == null ? "" : str(account, "Address"));
                row.addProperty("Address", account == null ? "" : str(account, "Address")); // AccountInfo.address: the report's address chooser and field
                for (String k : new String[] {"CityName", "StateCode", "ZipCode", "DefaultPaymentType"}) row.addProperty(k, account == null ? "" : str(account, k)); // the payment review's address; "1" = the billing auto pay tab
                row.addProperty("AddressId", String.valueOf(addressId++));
                row.addProperty("DefaultAddressId", "1");
                row.addProperty("DefaultAccountNumber", first);
                row.addProperty("MeterType", UsageRoutes.meterTypes(state, n.getAsString())); // the kinds of the account's meters, "E, W"
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- registration ----

    /**
     * GetRegistrationForm's Data as registration.RegistrationFormParser reads it: ControlList holds one
     * object per step, keyed by the step index, with that step's controls (FormControl.fromJson). One step
     * (the form is then sent at once): user id (ControlID 95), e-mail (16), password (17, SCPControlType 2)
     * and its confirmation (18, MLControlType CPassword); ParameterName is the request field each fills.
     */
    private JsonObject registrationForm() {
        JsonArray steps = new JsonArray();
        if (bool(state.object("login"), "registrationLooksUpAccount")) {
            JsonArray lookup = new JsonArray();
            lookup.add(control("115", "Account Number", "1", "AccountNumber", "UtilityAccountNumber"));
            if (bool(state.object("login"), "registrationOffersPaperless")) lookup.add(control("136", "Paperless Bill", "13", "Paperless", "IsPaperless"));
            JsonObject first = new JsonObject();
            first.add("0", lookup);
            steps.add(first);
        }
        JsonArray controls = new JsonArray();
        controls.add(control("95", "User ID", "1", "UserName", "UserID"));
        controls.add(control("16", "Email Address", "1", "Email", "EmailID"));
        controls.add(control("17", "Password", "2", "Password", "Password"));
        controls.add(control("18", "Confirm Password", "1", "CPassword", "ConfirmPassword"));
        if (steps.size() > 0) controls.add(control("138", "Last Name", "1", "LastName", "LastName"));
        JsonArray questions = new JsonArray();
        if (bool(state.object("login"), "registrationFullForm")) {
            // The other cells registration.adapter draws: phone (MLControlType Phone), security question
            // (SCPControlType 14; Value = the offered question ids, AnsName = the answer's field), date
            // (DateOfBirth) and the terms checkbox (13; ControlID 62 adds the terms and privacy links).
            controls.add(control("37", "Phone Number", "1", "Phone", "PrimaryPhone"));
            JsonObject question = control("27", "Security Question", "14", "SecurityQuestion", "SecurityQuestionId");
            question.addProperty("Value", "1,2");
            question.addProperty("AnsName", "SecurityAnswer");
            question.addProperty("Security_Answer", "Answer");
            controls.add(question);
            controls.add(control("29", "Date of Birth", "1", "DateOfBirth", "DateOfBirth"));
            JsonObject terms = control("62", "Terms and Conditions", "13", "Terms", "IsTermsAccepted");
            terms.addProperty("InvalidErrorMessage", TERMS_REQUIRED);
            controls.add(terms);
            for (String[] q : new String[][] {{"1", "What was the name of your first pet?"}, {"2", "In which city were you born?"}}) {
                JsonObject o = new JsonObject();
                o.addProperty("SecurityQuestionId", Integer.parseInt(q[0]));
                o.addProperty("ControlText", q[1]);
                questions.add(o);
            }
        }
        JsonObject step = new JsonObject();
        step.add(String.valueOf(steps.size()), controls);
        steps.add(step);
        JsonObject data = new JsonObject();
        data.add("ControlList", steps);
        data.add("SecurityQuestions", questions);
        data.add("PhoneTypes", new JsonArray());
        return data;
    }

    private static JsonObject control(String id, String name, String scpType, String mlType, String parameter) {
        JsonObject c = new JsonObject();
        c.addProperty("ControlID", id);
        c.addProperty("ControlName", name);
        c.addProperty("MultiLingual", "");
        c.addProperty("SCPControlType", scpType);
        c.addProperty("MLControlType", mlType);
        c.addProperty("ParameterName", parameter);
        c.addProperty("Mandatory", "1");
        c.addProperty("Min_Length", "");
        c.addProperty("Max_Length", "");
        c.addProperty("InvalidErrorMessage", "Please enter a valid " + name + ".");
        c.addProperty("Value", "");
        return c;
    }

    /** ValidateSinglePageRegistration: the account number is looked up; the answer holds its holder's name. */
    private Reply validateAccount(Request r) {
        String number = r.field("UtilityAccountNumber", "").trim();
        if (account(number) == null) return Reply.json(Envelopes.resultFailure(NO_ACCOUNT));
        JsonObject customer = new JsonObject();
        for (JsonObject u : allUsers()) {
            if (u.has("Accounts") && u.getAsJsonArray("Accounts").contains(new com.google.gson.JsonPrimitive(number))) {
                customer.addProperty("firstName", str(u, "FirstName"));
                customer.addProperty("lastName", str(u, "LastName"));
                break;
            }
        }
        customer.addProperty("customerTypeField", str(account(number), "CustomerType"));
        return Reply.json(Envelopes.result(customer));
    }

    /** SetCustomerRegistration: a new user id joins state "login.users" (it can then log in). */
    private Reply register(Request r) {
        String userId = r.field("UserID", "").trim();
        String password = r.field("Password", "");
        if (userId.isEmpty() || password.isEmpty()) {
            return Reply.json(Envelopes.resultFailure("User ID and password are required."));
        }
        if (user(userId) != null) {
            return Reply.json(Envelopes.resultFailure(USER_EXISTS));
        }
        JsonObject login = state.object("login");
        if (!login.has("users")) login.add("users", new JsonArray());
        JsonObject user = new JsonObject();
        user.addProperty("UserID", userId);
        user.addProperty("Password", password);
        user.addProperty("Email", r.field("EmailID", ""));
        user.addProperty("RoleId", 1);
        user.addProperty("LastName", r.field("LastName", ""));
        for (String key : new String[] {"PrimaryPhone", "SecurityQuestionId", "SecurityAnswer", "DateOfBirth", "IsTermsAccepted"}) {
            if (!r.field(key, "").isEmpty()) user.addProperty(key, r.field(key, ""));
        }
        JsonArray accounts = new JsonArray();
        String account = r.field("UtilityAccountNumber", "");
        if (!account.isEmpty() && account(account) != null) accounts.add(account);
        user.add("Accounts", accounts);
        login.getAsJsonArray("users").add(user);
        return Reply.json(Envelopes.result(1, "", null));
    }

    // ---- guest users ----

    private Reply guestUsers(Request r) {
        String owner = callerId(r, r.field("userId", ""));
        JsonArray list = new JsonArray();
        for (JsonElement e : guests()) {
            if (owner.equalsIgnoreCase(str(e.getAsJsonObject(), "Owner"))) list.add(e.deepCopy());
        }
        return Reply.json(Envelopes.data(wrapData(list)));
    }

    private Reply guestInvite(Request r) {
        String requestId = r.field("RequestId", r.field("RequestID", ""));
        if ("0".equals(requestId)) requestId = ""; // a new invitation is sent with RequestId 0 (InviteUserFragment.submitInvite)
        String email = r.field("GuestEmailID", "").trim();
        JsonObject guest = requestId.isEmpty() ? null : guest(requestId);
        if (!requestId.isEmpty() && guest == null) return Reply.json(Envelopes.data(status(0, "This guest invitation no longer exists.")));
        if (guest == null) {
            String owner = callerId(r, r.field("UserID", ""));
            for (JsonElement e : guests()) {
                JsonObject g = e.getAsJsonObject();
                if (owner.equalsIgnoreCase(str(g, "Owner")) && email.equalsIgnoreCase(str(g, "GuestEmailAddress"))) {
                    return Reply.json(Envelopes.data(status(0, "This guest has already been invited.")));
                }
            }
            guest = new JsonObject();
            JsonObject login = state.object("login");
            int next = login.has("nextGuestRequest") ? login.get("nextGuestRequest").getAsInt() : 5001;
            login.addProperty("nextGuestRequest", next + 1);
            guest.addProperty("RequestID", String.valueOf(next));
            guest.addProperty("Owner", owner);
            guest.addProperty("Status", "Pending");
            guest.addProperty("RequestStatus", 0);
            guest.addProperty("RequestDate", java.time.LocalDate.now().toString());
            guest.addProperty("UtilityAccountNumber", r.field("UtilityAccountNumber", ""));
            guests().add(guest);
            mail(email, "You are invited as a guest user", "Request " + next);
        }
        guest.addProperty("GuestName", r.field("GuestName", str(guest, "GuestName")));
        guest.addProperty("GuestEmailAddress", email.isEmpty() ? str(guest, "GuestEmailAddress") : email);
        String roleId = r.field("RoleID", guest.has("RoleId") ? str(guest, "RoleId") : "3");
        guest.addProperty("RoleId", Integer.parseInt(roleId));
        guest.addProperty("RoleName", roleName(roleId));
        guest.addProperty("AccessExpiryDate", r.field("AccessExpiryDate", str(guest, "AccessExpiryDate")));
        guest.addProperty("ExpirationDate", expiration(str(guest, "AccessExpiryDate")));
        return Reply.json(Envelopes.data(status(1, requestId.isEmpty() ? "The invitation has been sent." : "The guest user has been updated.")));
    }

    /** The app sends the access end as yyyy-MM-dd'T'HH:mm:ss and reads ExpirationDate as "MMMM dd, yyyy" (GuestUserAdapter). */
    private static String expiration(String access) {
        try {
            return java.time.LocalDateTime.parse(access).format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy", java.util.Locale.US));
        } catch (java.time.format.DateTimeParseException e) {
            return access;
        }
    }

    private Reply guestResend(Request r) {
        JsonObject guest = guest(r.field("RequestID", ""));
        if (guest == null) return Reply.json(Envelopes.error(400, "This guest invitation no longer exists."));
        mail(str(guest, "GuestEmailAddress"), "You are invited as a guest user", "Request " + str(guest, "RequestID"));
        return Reply.json(Envelopes.data(status(1, "The invitation has been sent again.")));
    }

    private Reply guestRevoke(Request r) {
        JsonObject guest = guest(r.field("RequestID", ""));
        if (guest == null) return Reply.json(Envelopes.error(400, "This guest invitation no longer exists."));
        guests().remove(guest);
        return Reply.json(Envelopes.data(status(1, "The guest user's access has been removed.")));
    }

    private JsonArray guests() {
        JsonObject login = state.object("login");
        if (!login.has("guests")) login.add("guests", new JsonArray());
        return login.getAsJsonArray("guests");
    }

    private JsonObject guest(String requestId) {
        for (JsonElement e : guests()) {
            if (requestId.equals(str(e.getAsJsonObject(), "RequestID"))) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The calling user: the given id when it names a user, else the user of the request's Basic
     * credentials (after login the app authorizes as user:password; GetInviteUserData sends the
     * user id as a number, which is 0 for a user id that is a name).
     */
    private String callerId(Request r, String given) {
        JsonObject user = user(given);
        if (user != null) return str(user, "UserID");
        String auth = r.header("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            try {
                String plain = new String(java.util.Base64.getDecoder().decode(auth.substring(6).trim()), java.nio.charset.StandardCharsets.UTF_8);
                int colon = plain.indexOf(':');
                JsonObject caller = user(colon < 0 ? plain : plain.substring(0, colon));
                if (caller != null) return str(caller, "UserID");
            } catch (IllegalArgumentException e) {
                // not base64: no caller
            }
        }
        return given;
    }

    private String roleName(String roleId) {
        for (JsonElement e : state.array("guestRoles")) {
            if (roleId.equals(str(e.getAsJsonObject(), "RoleId"))) return str(e.getAsJsonObject(), "RoleName");
        }
        return "";
    }

    private static JsonObject wrapData(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("Data", list);
        return o;
    }

    private static JsonObject status(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Message", message);
        return o;
    }

    /** The user of state "users" or "login.users" with this id (ignoring case), or null. */
    public JsonObject user(String userId) {
        for (JsonObject u : allUsers()) {
            if (userId.equalsIgnoreCase(str(u, "UserID"))) return u;
        }
        return null;
    }

    private JsonObject sessions() {
        JsonObject login = state.object("login");
        if (!login.has("sessions")) login.add("sessions", new JsonObject());
        return login.getAsJsonObject("sessions");
    }

    private JsonObject account(String number) {
        for (JsonElement e : state.array("accounts")) {
            if (number.equals(str(e.getAsJsonObject(), "AccountNumber"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }
}
