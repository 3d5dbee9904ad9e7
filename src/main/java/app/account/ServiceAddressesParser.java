/*
 * Parses the service-address response, a top-level JSON array, into AccountInfo objects, stores
 * them through SessionManager and returns them as a success result. Any exception, including a
 * body that is not an array, gives a failure result.
 */
package app.account;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.SessionManager;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import app.model3.AccountInfo;

import result.ApiResult;

import kotlin.jvm.internal.Intrinsics;
public final class ServiceAddressesParser extends FunctionReference implements Function1 {
    @Override
    public final Object invoke(Object str$) {
        String str = (String) str$;
        Intrinsics.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((AccountResponseParser) this.receiver);
        try {
            JSONArray jSONArray = new JSONArray(str);
            ArrayList arrayList = new ArrayList();
            // This is the index of the last element. An empty array gives -1, so the loop is
            // skipped and an empty list is still saved and returned.
            int length = jSONArray.length() - 1;
            if (length >= 0) {
                int i = 0;
                while (true) {
                    int i2 = i + 1;
                    JSONObject optJSONObject = jSONArray.optJSONObject(i);
                    // optJSONObject returns null for entries that are not objects, so those
                    // entries are dropped: for [{…}, 5, {…}] the list ends with two accounts.
                    if (optJSONObject != null) {
                        arrayList.add(AccountInfo.parse(optJSONObject));
                    }
                    if (i == length) {
                        break;
                    }
                    i = i2;
                }
            }
            // Saving happens before the result is built, so an exception from saveAccounts also
            // becomes a failure result.
            SessionManager.saveAccounts(arrayList);
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    public ServiceAddressesParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseServiceAddressesData",
                "parseServiceAddressesData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
