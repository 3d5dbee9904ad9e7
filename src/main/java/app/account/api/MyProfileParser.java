/*
 * Parses the customer-info response into an AccountInfoParcel with two lists: accounts from
 * ListAccountPorfile as AccountInfo objects, and mailing addresses from CommunicationAddress as
 * MailingAddress objects. Both arrays are optional, and a missing one leaves its list empty while
 * the parcel is still returned as a Success. Any JSON error turns the whole call into a failure,
 * so a caller never receives a partly filled parcel.
 */
package app.account.api;

import accountinfo.model.AccountInfo;
import accountinfo.model.AccountInfoParcel;
import accountinfo.model.MailingAddress;

import androidx.activity.result.OutlinedHelpers;

import kotlin.jvm.functions.Function1;
import java.util.ArrayList;

import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

public final class MyProfileParser extends FunctionReferenceImpl implements Function1 {

    public MyProfileParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseMyProfileData",
            "parseMyProfileData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        ApiResult result;
        try {
            ArrayList mArrAccountInfo = new ArrayList();
            ArrayList communications = new ArrayList();
            // Unlike the settings parsers, this one does not check for an empty object; an empty
            // object simply leaves both lists empty.
            JSONObject json = new JSONObject(response);
            // The key is spelled ListAccountPorfile, and it must match the response exactly.
            JSONArray accountArray = json.optJSONArray("ListAccountPorfile");
            if (accountArray == null) {
                accountArray = new JSONArray();
            }

            for (int i = 0; i < accountArray.length(); ++i) {
                AccountInfo.Creator creator = AccountInfo.CREATOR;
                JSONObject accountJson = accountArray.getJSONObject(i);
                AccountInfo accountInfo = creator.fromJson(accountJson);
                mArrAccountInfo.add(accountInfo);
            }

            JSONArray communicationAddress = json.optJSONArray("CommunicationAddress");
            if (communicationAddress == null) {
                communicationAddress = new JSONArray();
            }

            MailingAddress mailingAddress;
            // Any non-empty array takes this loop, so every address is converted in the order it
            // appears; an empty array adds nothing.
            if (communicationAddress.length() > 0) {
                for (int singleObj = 0; singleObj < communicationAddress.length(); ++singleObj) {
                    JSONObject addressJson = communicationAddress.getJSONObject(singleObj);
                    mailingAddress = MailingAddress.CREATOR.fromJson(addressJson);
                    communications.add(mailingAddress);
                }
            } else if (communicationAddress.length() == 1) {
                JSONObject addressJson = communicationAddress.getJSONObject(0);
                mailingAddress = MailingAddress.CREATOR.fromJson(addressJson);
                communications.add(mailingAddress);
            }

            // Both lists are always assigned, so after a successful parse neither of the parcel's
            // lists is null.
            AccountInfoParcel myProfileParcel = new AccountInfoParcel();
            myProfileParcel.accounts = mArrAccountInfo;
            myProfileParcel.communications = communications;
            result = new ApiResult.Success(myProfileParcel);
        }
        catch (Exception e) {
            result = OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
