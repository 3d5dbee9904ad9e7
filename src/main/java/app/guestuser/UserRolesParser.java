/*
 * Parses the user-role response by reading the response object's Data array and turning each
 * element's RoleID and RoleName into a UserRole with an empty third field; a missing Data array
 * yields an empty success list.
 */
package app.guestuser;

import guestaccess.UserRole;

import java.util.ArrayList;
import java.util.Objects;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UserRolesParser extends FunctionReferenceImpl implements Function1 {
    public UserRolesParser(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseUserRoles",
                "parseUserRoles(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object apiResponse) {
        String response = (String) apiResponse;
        Intrinsics.checkNotNullParameter(response, "p0");

        Objects.requireNonNull((GuestRequestRouter) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList<UserRole> roles = new ArrayList<>();

            JSONArray jsonArray = jsonObject.optJSONArray("Data");
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for a non-object element, so the next call throws and
                // the whole response becomes the generic failure. Example:
                // {"Data":[{"RoleID":3,"RoleName":"Admin"}]} gives one UserRole(3, "Admin", "").
                JSONObject roleObj = jsonArray.optJSONObject(i);
                int roleID = roleObj.optInt("RoleID");
                String roleName = roleObj.optString("RoleName");
                Intrinsics.checkNotNullExpressionValue(roleName, "roleName");
                roles.add(new UserRole(roleID, roleName, ""));
            }

            return new ApiResult.Success<>(roles);
        } catch (Exception ex) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(ex, "Some Error Occurred");
        }
    }
}
