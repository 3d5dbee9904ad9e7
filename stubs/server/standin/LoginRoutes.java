// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Login and access (part "login"): the requests LoginActivity sends.
 * <ul>
 * <li>ValidateUserLogin (LOGIN_AUTH_TAG): checks UserId and password against the users of state
 *   "users" and "login.users"; a match answers the user's row (Data.Table, read by
 *   UserProfile.fromJson) and opens a session (state "login.sessions"), a mismatch answers the
 *   failure text the app shows. A user with "MfaEnabled" gets LoginComplete false (the app goes to
 *   MFA); one with "TempPassword" gets ChangePasswordRequired "true".</li>
 * <li>GetUserSetting (GET_ACCOUNT_ADDRESS_TAG): the user's accounts (Data.Table1, read by
 *   AccountInfo.parse) from the user's "Accounts" and state "accounts".</li>
 * <li>/publicip/ip (IPIFY_TAG): {"ip": the caller's address}.</li>
 * </ul>
 */
public final class LoginRoutes implements Routes {
    public static final String VALIDATE_USER_LOGIN = "/Service/UserLogin/ValidateUserLogin";
    public static final String GET_USER_SETTING = "/Service/UserLogin/GetUserSetting";
    public static final String PUBLIC_IP = "/publicip/ip";
    public static final String WRONG_CREDENTIALS = "The User ID or Password you entered is incorrect.";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(VALIDATE_USER_LOGIN, this::validateUserLogin);
        s.on(GET_USER_SETTING, this::getUserSetting);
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
        row.addProperty("LoginComplete", !bool(user, "MfaEnabled"));
        row.addProperty("ChangePasswordRequired", bool(user, "TempPassword") ? "true" : "false");
        row.addProperty("HomeOrBusinessSettingsDone", "true");
        row.addProperty("LoginToken", UUID.randomUUID().toString());
        row.addProperty("SessionToken", session);
        JsonArray table = new JsonArray();
        table.add(row);
        JsonObject data = new JsonObject();
        data.add("Table", table);
        return Reply.json(Envelopes.result(data));
    }

    private Reply getUserSetting(Request r) {
        JsonObject user = user(r.field("UserID", ""));
        JsonArray table1 = new JsonArray();
        if (user != null && user.has("Accounts")) {
            JsonArray numbers = user.getAsJsonArray("Accounts");
            String first = numbers.size() > 0 ? numbers.get(0).getAsString() : "";
            int addressId = 1;
            for (JsonElement n : numbers) {
                JsonObject account = account(n.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("AccountNumber", n.getAsString());
                row.addProperty("UserID", str(user, "UserID"));
                row.addProperty("RoleID", user.has("RoleId") ? user.get("RoleId").getAsInt() : 1);
                row.addProperty("AddressDetails", account == null ? "" : str(account, "Address"));
                row.addProperty("AddressId", String.valueOf(addressId++));
                row.addProperty("DefaultAddressId", "1");
                row.addProperty("DefaultAccountNumber", first);
                table1.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table1", table1);
        return Reply.json(Envelopes.result(data));
    }

    /** The user of state "users" or "login.users" with this id (ignoring case), or null. */
    public JsonObject user(String userId) {
        JsonArray extra = state.object("login").has("users") ? state.object("login").getAsJsonArray("users") : new JsonArray();
        for (JsonArray list : new JsonArray[] {state.array("users"), extra}) {
            for (JsonElement e : list) {
                if (userId.equalsIgnoreCase(str(e.getAsJsonObject(), "UserID"))) return e.getAsJsonObject();
            }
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
