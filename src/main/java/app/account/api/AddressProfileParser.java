/*
 * Parses the user-data response used for both notification updates and address-profile loads: each
 * element of objUserData becomes a UserSettings, collected in response order into a Success list.
 * Only the response text is read; the receiver given to the constructor plays no part.
 */
package app.account.api;

import accountinfo.model.UserSettings;

import androidx.activity.result.OutlinedHelpers;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;

import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

public final class AddressProfileParser extends FunctionReferenceImpl implements Function1 {

    public AddressProfileParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseAddressProfile",
            "parseAddressProfile(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        ApiResult result;
        try {

            ArrayList userDataList = new ArrayList();
            JSONObject json = new JSONObject(response);
            // Empty or missing data produces an empty list, not an error.
            if (json.length() > 0) {
                JSONArray jsonArray = json.optJSONArray("objUserData");
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }

                for (int index = 0; index < jsonArray.length(); ++index) {
                    UserSettings.Creator creator = UserSettings.CREATOR;
                    JSONObject userJson = jsonArray.getJSONObject(index);
                    UserSettings model = creator.fromJson(userJson);
                    userDataList.add(model);
                }
            }

            result = new ApiResult.Success(userDataList);
        }
        catch (Exception e) {
            // Any parse error, including a non-object element, replaces the whole result with a
            // failure that carries a generic message.
            result = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
