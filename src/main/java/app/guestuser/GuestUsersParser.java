/*
 * Parses the guest-user list from a response object's Data array, building one GuestUser from each
 * element, and returns it as a success; a missing Data array gives an empty list rather than an
 * error.
 */
package app.guestuser;

import guestaccess.GuestUser;

import java.util.ArrayList;
import java.util.Objects;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class GuestUsersParser extends FunctionReferenceImpl implements Function1 {
    public GuestUsersParser(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseGuestUsersData",
                "parseGuestUsersData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object apiResponse) {
        String response = (String) apiResponse;
        Intrinsics.checkNotNullParameter(response, "p0");

        Objects.requireNonNull((GuestRequestRouter) this.receiver);
        try {
            JSONArray dataArray = new JSONObject(response).optJSONArray("Data");
            if (dataArray != null) {
                // The array is serialised and parsed again, so the loop reads a separate copy of
                // Data.
                String jsonString = dataArray.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "usersJSON.toString()");

                ArrayList<GuestUser> users = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(jsonString);

                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        // getJSONObject throws on any non-object element, so one bad element turns
                        // the whole response into the generic failure instead of being skipped.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Intrinsics.checkNotNullExpressionValue(obj, "jsonArray.getJSONObject(index)");
                        users.add(new GuestUser(obj));
                    }
                }
                return new ApiResult.Success<ArrayList<GuestUser>>(users);
            } else {
                ArrayList<GuestUser> emptyList = new ArrayList<>();
                return new ApiResult.Success<ArrayList<GuestUser>>(emptyList);
            }
        } catch (Exception ex) {
            // Any JSON error or exception from building a GuestUser ends here as the generic
            // failure.
            return androidx.activity.result.OutlinedHelpers.parseFailure(ex, "Some Error Occurred");
        }
    }
}
