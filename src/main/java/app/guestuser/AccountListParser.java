package app.guestuser;

import account.AccountInfo;

import java.util.ArrayList;
import java.util.Objects;

import model.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import vk.l_2;

import w2.d_2;

import wk.f_2;

/**
 * Parses the account list from the "Data" array of a JSON object.
 */
public final class AccountListParser extends f_2 implements l_2 {
    public AccountListParser(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseAccountList", "parseAccountList(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object i(Object apiResponse) {
        String response = (String) apiResponse;
        d_2.o(response, "p0");

        Objects.requireNonNull((GuestRequestRouter) q);
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.optJSONArray("Data");
            // A missing "Data" array becomes empty, giving success with no accounts.
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }

            ArrayList<AccountInfo> accountList = new ArrayList<>();

            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Non-object elements pass null into fromJson; how that is handled depends on
                // fromJson.
                AccountInfo account = AccountInfo.CREATOR.fromJson(jsonArray.optJSONObject(i));
                accountList.add(account);
            }

            return new ApiResult.Success<>(accountList);
        } catch (Exception ex) {
            return androidx.activity.result.d_2.x(ex, "Some Error Occurred");
        }
    }
}
