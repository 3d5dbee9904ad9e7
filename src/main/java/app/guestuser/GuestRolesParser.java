/*
 * Parses a guest-role response whose body is a bare JSON array and turns each object element into
 * a ListEntry of RoleId and RoleName. It saves the whole list through SaveAllCallable on a worker
 * thread and waits for that save before returning the list as a success.
 */
package app.guestuser;

import app.loader.SaveAllCallable;

import app.model3.ListEntry;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class GuestRolesParser extends FunctionReferenceImpl implements Function1 {
    public GuestRolesParser(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseGuestRoleData",
                "parseGuestRoleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }


    @Override
    public Object invoke(Object apiResponse) {
        String jsonString = (String) apiResponse;
        Intrinsics.checkNotNullParameter(jsonString, "p0");

        Objects.requireNonNull((GuestRequestRouter) this.receiver);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            ArrayList<ListEntry> guestRoleList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                // Ensure current item is a JSONObject before parsing
                if (new JSONTokener(jsonArray.optString(i)).nextValue() instanceof JSONObject) {
                    JSONObject currentObj = jsonArray.optJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(currentObj, "jsonArray.optJSONObject(index)");

                    ListEntry roleEntry = new ListEntry();
                    // Missing fields fall back to optInt's 0 and optString's empty string rather
                    // than failing.
                    roleEntry.index = currentObj.optInt("RoleId");

                    String roleName = currentObj.optString("RoleName");
                    Intrinsics.checkNotNullExpressionValue(roleName, "jsonObject.optString(\"RoleName\")");
                    roleEntry.label = roleName;

                    guestRoleList.add(roleEntry);
                }
            }

            SaveAllCallable saveAllTask = new SaveAllCallable(guestRoleList, 0);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Use submit() to get a Future object we can track.
            Future<?> future = executor.submit(saveAllTask);
            // Shutting down right after submit lets the single worker thread end once the save
            // finishes; the already queued task still runs.
            executor.shutdown();

            try {
                // Wait for the submitted task to finish.
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            return new ApiResult.Success<>(guestRoleList);
        } catch (Exception ex) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(ex, "Some Error Occurred");
        }
    }

}
