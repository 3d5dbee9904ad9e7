/*
 * Parses the get-settings reply. It reads the "Table" array, treating a missing one as empty, and
 * maps the first entry to a MaskedContact returned as a Success. Any later entries are ignored,
 * and exceptions become a generic failure through parseFailure.
 */
package twofactor;


import kotlin.jvm.functions.Function1;

import java.util.Objects;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.model.mask.MaskedContact;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

public final class GetTwoFactorAuthParser extends FunctionReferenceImpl implements Function1 {
    public GetTwoFactorAuthParser(Object receiver) {
        super(1, receiver, TwoFactorAuthParser.class, "parseGetUserTwoFactorAuthentication", "parseGetUserTwoFactorAuthentication(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p1) {
        String response = (String) p1;
        Objects.requireNonNull((TwoFactorAuthParser) this.receiver);
        ApiResult result;
        try {
            JSONArray array = new JSONObject(response).optJSONArray("Table");
            // With no "Table", or an empty one, optJSONObject(0) yields null, and that null is
            // handed to fromJson unchanged.
            JSONArray table = array == null ? new JSONArray() : array;
            MaskedContact.MaskedContactCreator creator = MaskedContact.CREATOR;
            JSONObject object = table.optJSONObject(0);
            MaskedContact contact = creator.fromJson(object);
            result = new ApiResult.Success<>(contact);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
