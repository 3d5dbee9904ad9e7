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

/**
 * Parses account addresses from Table1 into a sorted list. A missing table gives an empty list.
 */
public final class AccountAddressFunction extends FunctionReferenceImpl implements Function1 {
    public AccountAddressFunction(Object obj) {
        super(1, obj, LoginResponseParser.class, "parseAccountAddressData", "parseAccountAddressData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Objects.requireNonNull((LoginResponseParser) this.receiver);
        try {
            ArrayList arrayList = new ArrayList<>();
            JSONArray optJSONArray = new JSONObject(str).optJSONArray("Table1");
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                for (int i2 = 0; i2 < length; i2++) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i2);
                    arrayList.add(AccountInfo.parse(optJSONObject));
                }
            }
            // The list is sorted even when it is empty.
            ListUtils.sortList(arrayList);
            return new ApiResult.Success<>(arrayList);
        } catch (Exception e2) {
            return androidx.activity.result.d_2.x(e2, "Some Error Occurred");
        }
    }
}
