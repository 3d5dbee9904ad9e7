/*
 * Holds the state for a guest-user management screen. Requests go out through a lazily built
 * GuestApiClient that holds this view model, and responses come back to onResponse with a tag
 * string. Each success is posted to the LiveData for its tag, and a failure for any tag becomes a
 * TransactionResponse on the inherited messages stream. revokeGuestUser builds and posts one such
 * request.
 */
package guestuser;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.guestuser.GuestApiClient;
import app.network.TransactionResponse;
import app.userdata.UserProfile;
import app.viewmodel.BaseViewModel;
import api.request.ApiRequest;
import app.config.PreferenceHelper;
import guestaccess.GuestUser;
import guestaccess.UserRole;
import kotlin.LazyKt;
import kotlin.Lazy;
import result.ApiResult;
import account.AccountInfo;
import app.util.SessionManager;

public final class GuestUserViewModel extends BaseViewModel {
    /**
     * Created on the first getRepository call; passing this view model to the client is how
     * results reach onResponse.
     */
    public final Lazy repository = LazyKt.lazy(() -> new GuestApiClient(GuestUserViewModel.this));
    /**
     * Each LiveData here gets the success data for one tag. postValue lets onResponse run off the
     * main thread, and observers receive the value on the main thread.
     */
    public final MutableLiveData<List<GuestUser>> guestUserTags = new MutableLiveData<>();
    public final MutableLiveData<String> inviteGuestUserResult = new MutableLiveData<>();
    public final MutableLiveData<String> updateTagResult = new MutableLiveData();
    public final MutableLiveData<String> revokeResult = new MutableLiveData();
    public final MutableLiveData<String> resendResult = new MutableLiveData();
    public final MutableLiveData<ArrayList<AccountInfo>> accountList = new MutableLiveData();
    public final MutableLiveData<ArrayList<UserRole>> userRoles = new MutableLiveData();
    @Override
    public void onResponse(String str, final ApiResult<? extends Object> apiResult) {
        if ((apiResult instanceof ApiResult.Success)) {
            if (str != null) {
                switch (str) {
                    case "GET_GUEST_USERS_TAG":
                        Object data1 = ((ApiResult.Success) apiResult).data;
                        if ((data1 instanceof List)) {
                            guestUserTags.postValue((List) data1);
                            break;
                        }
                        break;
                    case "INVITE_GUEST_USER":
                        Object data2 = ((ApiResult.Success) apiResult).data;
                        if ((data2 instanceof String)) {
                            inviteGuestUserResult.postValue((String) data2);
                            break;
                        }
                        break;
                    case "UPDATE_GUEST_USER_TAG":
                        Object data3 = ((ApiResult.Success) apiResult).data;
                        if ((data3 instanceof String)) {
                            updateTagResult.postValue((String) data3);
                            break;
                        }
                        break;
                    case "REVOKE_GUEST_USER":
                        Object data4 = ((ApiResult.Success) apiResult).data;
                        if ((data4 instanceof String)) {
                            revokeResult.postValue((String) data4);
                            break;
                        }
                        break;

                    case "RESEND_INVITATION":
                        Object data5 = ((ApiResult.Success) apiResult).data;
                        if ((data5 instanceof String)) {
                            resendResult.postValue((String) data5);
                            break;
                        }
                        break;
                    case "ACCOUNT_LIST":
                        Object data6 = ((ApiResult.Success) apiResult).data;
                        // Because of erasure, only the ArrayList type is checked here; the element
                        // types in this cast and the one for user roles are not verified.
                        if ((data6 instanceof ArrayList<?>)) {
                            accountList.postValue((ArrayList<AccountInfo>) data6);
                            break;
                        }
                        break;
                    case "USER_ROLE":
                        Object data7 = ((ApiResult.Success) apiResult).data;
                        if ((data7 instanceof ArrayList<?>)) {
                            userRoles.postValue((ArrayList<UserRole>) data7);
                            break;
                        }
                        break;
                }
            }
        } else if ((apiResult instanceof ApiResult.Failure)) {
            // Failures are not split by tag; the tag, message and code are carried in one
            // TransactionResponse for the screen to handle.
            messages.postValue(new TransactionResponse(str, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).code,0,0,24));
        }
    }

    public final GuestApiClient getRepository() {
        return (GuestApiClient) this.repository.getValue();
    }



    /**
     * Sends the request id, the current user's id, the role id and the language code under the
     * "REVOKE_GUEST_USER" tag, so the reply reaches revokeResult or messages through onResponse.
     */
    public final void revokeGuestUser(long userRequestId,int userRoleId) {
        GuestApiClient repository = getRepository();
        HashMap hashMap = new HashMap();
        hashMap.put("RequestID", userRequestId);
        UserProfile userProfile = SessionManager.getUserProfile();
        String userId;
        // With no profile or a null userId, an empty string is sent as UserID.
        if (userProfile == null || (userId = userProfile.userId) == null) {
            userId = "";
        }
        hashMap.put("UserID", userId); hashMap.put("RoleID", userRoleId);
        // The language code comes from stored preferences, and "EN" is used when none is saved.
        hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        ApiRequest.post(repository, "https://utility-prod.example/API/Account/RevokeGuestUserAccess", "REVOKE_GUEST_USER",hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }


}
