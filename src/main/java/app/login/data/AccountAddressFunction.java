/*
 * Turns the account-address response body into a sorted list of AccountInfo, stores it in the
 * session and picks the current account. LoginResponseParser hands it to parseDataResponse for the
 * GET_ACCOUNT_ADDRESS_TAG tag.
 */
package app.login.data;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model3.AccountInfo;
import collections.ListUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import result.ApiResult;

public final class AccountAddressFunction extends FunctionReferenceImpl implements Function1 {
    public AccountAddressFunction(Object obj) {
        super(1, obj, LoginResponseParser.class, "parseAccountAddressData", "parseAccountAddressData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        // Fails with NullPointerException when built without a receiver, before any parsing.
        Objects.requireNonNull((LoginResponseParser) this.receiver);
        try {
            ArrayList arrayList = new ArrayList<>();
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("Table1");
            // A body without Table1 yields an empty list and a Success, leaving the current
            // account as it was.
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is passed to AccountInfo.parse as is.
                    arrayList.add(AccountInfo.parse(optJSONObject));
                }
            }
            ListUtils.sortList(arrayList);
            app.util.SessionManager.saveAccounts(arrayList); // the signed-in user's service addresses, cached in the ServiceAddress table
            // The signed-in user's current account: the default one (sorted first) until another is chosen;
            // another user's login (after a logout) starts again from its own default.
            AccountInfo current = app.util.SessionManager.accountInfo;
            // Example: if the current account has user id A and the first sorted entry has user id
            // B, B's entry replaces it. If both are A, the current choice stays even when it is
            // not first.
            if (!arrayList.isEmpty() && (current == null || !java.util.Objects.equals(current.getUserId(), ((AccountInfo) arrayList.get(0)).getUserId()))) app.util.SessionManager.accountInfo = (AccountInfo) arrayList.get(0);
            return new ApiResult.Success<>(arrayList);
        } catch (Exception e2) {
            // Malformed JSON, or any exception from parsing, sorting or saving, ends here with the
            // fixed message.
            return androidx.activity.result.OutlinedHelpers.parseFailure(e2, "Some Error Occurred");
        }
    }
}
