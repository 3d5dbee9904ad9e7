/*
 * Builds ProfileData for the signed-in account from a user-detail response, used by
 * TagResponseParser for "GET_USER_DETAIL_BY_ID_TAG". invoke decodes each entry of
 * "ListAccountPorfile" into a UserAccount and keeps the one whose utility account number and
 * account number both match SessionManager's current account. That account is paired with the
 * security questions from "ListAccountQuestionMaster". Without a match the result is a Failure,
 * and exceptions become failure results.
 */
package app.sap.api;

import app.model3.AccountInfo;

import app.profile.SecurityQuestion;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import profile.ProfileData;
import profile.UserAccount;

import app.util.SessionManager;

public final class MyProfileParser extends FunctionReference implements Function1 {
    public MyProfileParser(Object tagResponseParser){
        super(1,tagResponseParser, TagResponseParser.class, "parseMyProfileData",
                "parseMyProfileData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }
    public ApiResult<Object> invoke(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");

        try {
            UserAccount userAccount=null;
            JSONObject wholeData =new JSONObject(apiResponse);
            // The list arrives as a string holding JSON array text and is parsed a second time;
            // getString throws when the key is missing, which lands in the catch.
            String ListAccountPorfile= wholeData.getString("ListAccountPorfile");
            JSONArray jsonArray1 = new JSONArray(ListAccountPorfile);
            int jsonArraysize =jsonArray1.length();
            for(int j=0;j<jsonArraysize;j++){
                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                UserAccount.UserAccountCreator creator=UserAccount.CREATOR;
                Intrinsics.checkNotNullExpressionValue(jsonObject1, "jsonObject1");
                UserAccount userAccountTemp=creator.fromJson(jsonObject1);

                // The current account is looked up per entry; if there is none, or it has no
                // utility account number, checkNotNull throws as soon as one entry is checked and
                // the whole parse fails, whereas an empty list skips this and yields "Account data
                // not available.".
                AccountInfo profile = SessionManager.getCurrentAccount();
                String  utilityAccountNumber = profile!=null ? profile.getUtilityAccountNumberValue() : null;
                Intrinsics.checkNotNull(utilityAccountNumber);
                // Both numbers must match; when several entries match, each later one overwrites
                // the earlier, so the last match wins.
                if (Intrinsics.areEqual(utilityAccountNumber, userAccountTemp.utilityAccountNumber) && profile.getAccountNumber().equals(userAccountTemp.accountNumber)) {
                    userAccount = userAccountTemp;
                }
            }

            ArrayList<SecurityQuestion> securityQuestions=new ArrayList<>();
            JSONArray ListAccountQuestionMaster=wholeData.optJSONArray("ListAccountQuestionMaster");
            // Questions are optional: a missing or non-array key leaves the list empty instead of
            // failing the parse.
            if(ListAccountQuestionMaster!=null){
                securityQuestions.addAll(SecurityQuestion.CREATOR.fromJsonArray(ListAccountQuestionMaster));
            }

            if(userAccount!=null)
                return  new ApiResult.Success(new ProfileData(userAccount,securityQuestions));
            else
                return  new ApiResult.Failure("Account data not available.");



        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    /** Function1's raw invoke (the generic Function1 clashed with FunctionReference's raw Function). */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
