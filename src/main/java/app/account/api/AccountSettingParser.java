/*
 * Function object that parses the account-setting response: each element of the
 * objAccountSettingData array becomes a UserSettings, and the list is returned as a Success. The
 * constructor arguments only describe the function reference, and invoke does not use the
 * receiver.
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

public final class AccountSettingParser extends FunctionReferenceImpl implements Function1 {

    public AccountSettingParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseMyAccountSetting",
            "parseMyAccountSetting(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        ApiResult result;
        try {
            ArrayList settingsList = new ArrayList();
            JSONObject json = new JSONObject(response);
            // An empty top-level object, or one with the array absent, yields a Success with an
            // empty list rather than a failure.
            if (json.length() > 0) {
                JSONArray jsonArray = json.optJSONArray("objAccountSettingData");
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }

                for (int index = 0; index < jsonArray.length(); ++index) {
                    UserSettings.Creator creator = UserSettings.CREATOR;
                    JSONObject settingJson = jsonArray.getJSONObject(index);
                    UserSettings model = creator.fromJson(settingJson);
                    settingsList.add(model);
                }
            }

            result = new ApiResult.Success(settingsList);
        }
        catch (Exception e) {
            result = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
