/*
 * Turns an account-list response into a success result holding one AccountInfo per element of the
 * top-level object's Data array. It is the one-argument function the router passes to
 * parseResponse for the ACCOUNT_LIST tag.
 */
package app.guestuser;

import account.AccountInfo;

import java.util.ArrayList;
import java.util.Objects;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AccountListParser extends FunctionReferenceImpl implements Function1 {
    public AccountListParser(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseAccountList", "parseAccountList(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object apiResponse) {
        String response = (String) apiResponse;
        Intrinsics.checkNotNullParameter(response, "p0");

        // This receiver check sits outside the try, so a null router throws instead of becoming a
        // failure result.
        Objects.requireNonNull((GuestRequestRouter) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("Data");
            // A missing or non-array Data yields an empty list, not an error; any JSON or mapping
            // exception falls to the catch and becomes a failure with the generic message.
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }

            ArrayList<AccountInfo> accountList = new ArrayList<>();

            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                AccountInfo account = AccountInfo.CREATOR.fromJson(jsonArray.optJSONObject(i));
                accountList.add(account);
            }

            return new ApiResult.Success<>(accountList);
        } catch (Exception ex) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(ex, "Some Error Occurred");
        }
    }
}
