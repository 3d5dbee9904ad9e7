/*
 * Models one guest-access request and builds it from a server JSON object. The JSON constructor
 * reads each field with a fallback value. It hands the account value to findServiceAccount, which
 * either parses an embedded account or runs the service-address reload on a worker thread and
 * blocks until it can search the result by account number. equals, hashCode and toString all cover
 * the same eleven fields, so two records built from the same JSON that resolve to equal accounts
 * compare equal.
 */
package guestaccess;

import android.support.v4.media.TextHelpers;

import app.loader.ReloadCallable;

import app.model3.AccountInfo;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import kotlin.jvm.internal.Intrinsics;

public final class GuestUser {

    /**
     * Role number; the JSON constructor falls back to 1 when RoleId is absent.
     */
    public int userRole;
    public String roleName;
    public String name;
    public final String status;
    public String guestUserId;
    public String email;
    public String accessPeriod;
    public AccountInfo serviceAccount;
    /**
     * Only status and this code are final. Every other field can be reassigned after construction,
     * and doing so changes the equals and hashCode results.
     */
    public final int requestStatus;
    public String requestDate;
    public String expirationDate;

    /**
     * The eight string parameters must be non-null or the Kotlin check throws. The account may be
     * null, which is the case when no loaded account matches.
     */
    public GuestUser(int userRole, String roleName, String name, String status, String guestUserId, String email, String accessPeriod, String requestDate, String expirationDate, int requestStatus, AccountInfo serviceAccount) {
        Intrinsics.checkNotNullParameter(roleName, "roleName");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(guestUserId, "guestUserId");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(accessPeriod, "accessPeriod");
        Intrinsics.checkNotNullParameter(requestDate, "requestDate");
        Intrinsics.checkNotNullParameter(expirationDate, "expirationDate");
        this.userRole = userRole;
        this.roleName = roleName;
        this.name = name;
        this.status = status;
        this.guestUserId = guestUserId;
        this.email = email;
        this.accessPeriod = accessPeriod;
        this.requestDate = requestDate;
        this.expirationDate = expirationDate;
        this.requestStatus = requestStatus;
        this.serviceAccount = serviceAccount;
    }

    /**
     * Missing string keys become empty strings. A missing RoleId becomes 1 and a missing
     * RequestStatus becomes 0. RequestID fills guestUserId and AccessExpiryDate fills
     * accessPeriod. Because the account lookup can wait on a reload, this constructor blocks its
     * caller until that reload finishes.
     */
    public GuestUser(JSONObject jSONObject) throws JSONException, InterruptedException, ExecutionException {
        this(jSONObject.optInt("RoleId", 1), jSONObject.optString("RoleName", ""), jSONObject.optString("GuestName", ""), jSONObject.optString("Status", ""), jSONObject.optString("RequestID", ""), jSONObject.optString("GuestEmailAddress", ""), jSONObject.optString("AccessExpiryDate", ""), jSONObject.optString("RequestDate", ""), jSONObject.optString("ExpirationDate", ""), jSONObject.optInt("RequestStatus", 0), findServiceAccount(jSONObject.optString("UtilityAccountNumber")));
    }

    // The value is either a full account object or only an account number to look up among the loaded accounts.
    private static AccountInfo findServiceAccount(String str) throws JSONException {
        // A value that parses as a JSON object is read as a full account. Any other value is taken
        // as an account number to match. An empty or absent number skips the parse and is matched
        // like any other number.
        if (!str.isEmpty() && new JSONTokener(str).nextValue() instanceof JSONObject) {
            return AccountInfo.parse(new JSONObject(str));
        }
        ReloadCallable reloadCallable = ReloadCallable.LOAD_SERVICE_ADDRESSES;
        // Starts as an empty list, so a failed or interrupted reload leaves nothing to search and
        // the method returns null.
        Object arrayList = new ArrayList<>();
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future submit = newSingleThreadExecutor.submit(reloadCallable);
        // Shutdown only stops new submissions; the already submitted reload still runs, and the
        // worker thread ends once it finishes.
        newSingleThreadExecutor.shutdown();
        try {
            // Blocks the caller until the reload completes or fails.
            arrayList = submit.get();
        } catch (InterruptedException e) {
            // Failures are logged, not thrown, and the empty list set above stays in place.
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        // Linear search in which the first account whose number equals str exactly wins, so later
        // duplicates are never returned.
        for (Object next : (ArrayList) arrayList) {
            if (Intrinsics.areEqual(((AccountInfo) next).getUtilityAccountNumberValue(), str)) {
                return (AccountInfo) next;
            }
        }
        // No match, including after a failed reload, yields a null account.
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // areEqual is null-safe, which matters here only for serviceAccount, the single field that
        // may be null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GuestUser)) {
            return false;
        }
        GuestUser guestUser = (GuestUser) obj;
        if (this.userRole != guestUser.userRole) {
            return false;
        }
        if (!Intrinsics.areEqual(this.roleName, guestUser.roleName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, guestUser.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, guestUser.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.guestUserId, guestUser.guestUserId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, guestUser.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessPeriod, guestUser.accessPeriod)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.requestDate, guestUser.requestDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expirationDate, guestUser.expirationDate)) {
            return false;
        }
        if (this.requestStatus != guestUser.requestStatus) {
            return false;
        }
        return Intrinsics.areEqual(this.serviceAccount, guestUser.serviceAccount);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the fields in the same order equals checks them, so
        // equal records hash equally. For example, role 1 followed by roleName "" gives
        // (1*31+0)*31 = 961 before the next field is added.
        int hashCode = ((((((((((((((((((Integer.hashCode(this.userRole) * 31) + this.roleName.hashCode()) * 31) + this.name.hashCode()) * 31) + this.status.hashCode()) * 31) + this.guestUserId.hashCode()) * 31) + this.email.hashCode()) * 31) + this.accessPeriod.hashCode()) * 31) + this.requestDate.hashCode()) * 31) + this.expirationDate.hashCode()) * 31) + Integer.hashCode(this.requestStatus)) * 31;
        AccountInfo accountInfo = this.serviceAccount;
        // A null account adds 0.
        return hashCode + (accountInfo == null ? 0 : accountInfo.hashCode());
    }

    @Override
    public String toString() {
        // Output includes the name and email values verbatim.
        StringBuilder n3 = TextHelpers.newBuilder("GuestUser(userRole=");
        n3.append(this.userRole);
        n3.append(", roleName=");
        n3.append(this.roleName);
        n3.append(", name=");
        n3.append(this.name);
        n3.append(", status=");
        n3.append(this.status);
        n3.append(", guestUserId=");
        n3.append(this.guestUserId);
        n3.append(", email=");
        n3.append(this.email);
        n3.append(", accessPeriod=");
        n3.append(this.accessPeriod);
        n3.append(", requestDate=");
        n3.append(this.requestDate);
        n3.append(", expirationDate=");
        n3.append(this.expirationDate);
        n3.append(", requestStatus=");
        n3.append(this.requestStatus);
        n3.append(", serviceAccount=");
        n3.append(this.serviceAccount);
        n3.append(')');
        return n3.toString();
    }

}
