/*
 * Sends updates for notification messages and routes every API result into LiveData for the
 * screens. trashMessages, deleteMessages and saveMessages each build the same request body of
 * language code, user ID, account number and message IDs, plus their own flag fields. They post it
 * through the lazily made AttachmentUploadRequest. All three share one endpoint and the tag
 * UPDATE_NOTIFICATIONS_DETAIL, which onResponse maps to updateResultLiveData. onResponse sends
 * each success to the LiveData for its tag and every failure to the base model's client channel.
 */
package app.notification;

import androidx.lifecycle.MutableLiveData;
import app.notifications.AttachmentUploadRequest;

import app.config.PreferenceHelper;

import app.loader.UserQueryTask;

import app.model3.AccountInfo;

import app.network.TransactionResponse;

import result.ApiResult;

import app.service2.AttachmentService;

import app.util.SessionManager;

import app.userdata.UserProfile;

import app.viewmodel.BaseViewModel;

import api.request.ApiRequest;

import logging.ErrorLogger;

import message.MessageDetail;
import message.NotificationsData;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class NotificationViewModel extends BaseViewModel {

    /**
     * Made on the first getRepository call and handed this model; every request below is posted
     * through it.
     */
    public final kotlin.Lazy repository = kotlin.LazyKt.lazy(() -> new AttachmentUploadRequest(this));

    /**
     * Made on the first getAttachmentRepository call and handed this model.
     */
    public final kotlin.Lazy attachmentRepository = kotlin.LazyKt.lazy(() -> new AttachmentService(this));

    /**
     * There is one LiveData per API tag, and onResponse posts to each only when the data has the
     * expected type.
     */
    public final MutableLiveData<NotificationsData> notificationsLiveData = new MutableLiveData<>();

    public final MutableLiveData<List<MessageDetail>> notificationDetailsLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> updateResultLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> uploadResultLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> replyResultLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> validationResultLiveData = new MutableLiveData<>();

    /**
     * A success is dropped when apiType is null, when the tag is not one of the six below, or when
     * its data has another type. A failure is posted to client whatever its tag.
     */
    @Override
    public void onResponse(String apiType, ApiResult<? extends Object> response) {
        if (response instanceof ApiResult.Success) {
            // This null check is needed because a switch on a null String throws
            // NullPointerException.
            if (apiType != null) {
                switch (apiType) {
                    case "GET_NOTIFICATIONS": {
                        Object data = ((ApiResult.Success) response).data;
                        if (data instanceof NotificationsData) {
                            // postValue may be called from any thread. If several posts come in
                            // before the main thread runs, observers see only the last value.
                            notificationsLiveData.postValue((NotificationsData) data);
                        }
                        break;
                    }
                    case "GET_NOTIFICATIONS_DETAIL": {
                        Object data = ((ApiResult.Success) response).data;
                        if (data instanceof List) {
                            notificationDetailsLiveData.postValue((List<MessageDetail>) data);
                        }
                        break;
                    }
                    case "UPDATE_NOTIFICATIONS_DETAIL": {
                        Object data = ((ApiResult.Success) response).data;
                        if (data instanceof String) {
                            updateResultLiveData.postValue((String) data);
                        }
                        break;
                    }
                    case "UPLOAD_ATTACHMENT": {
                        Object data = ((ApiResult.Success) response).data;
                        if (data instanceof String) {
                            uploadResultLiveData.postValue((String) data);
                        }
                        break;
                    }
                    case "POST_MESSAGE_REPLY": {
                        Object data = ((ApiResult.Success) response).data;
                        if (data instanceof String) {
                            replyResultLiveData.postValue((String) data);
                        }
                        break;
                    }
                    case "VALIDATE_ATTACHMENT": {
                        Object data = ((ApiResult.Success) response).data;
                        if (data instanceof String) {
                            validationResultLiveData.postValue((String) data);
                        }
                        break;
                    }
                }
            }
        } else if (response instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) response;
            // The failure keeps its tag, message and code, so observers of errorLiveData can tell
            // which call failed.
            client.postValue(new TransactionResponse(apiType, failure.message, failure.code, 0, 0, 24));
        }
    }

    /**
     * Each call returns the same repository, which is made on the first call.
     */
    public final AttachmentUploadRequest getRepository() {
        return (AttachmentUploadRequest) repository.getValue();
    }

    /** The failures of every call of this model (BaseViewModel's client channel), as its screens observe them. */
    public final MutableLiveData<TransactionResponse> errorLiveData = client;

    public final AttachmentService getAttachmentRepository() {
        return (AttachmentService) attachmentRepository.getValue();
    }

    /**
     * Sends IsTrashed as 1 when isTrashed is true and as 0 otherwise. The calling thread blocks
     * until the account number lookup ends.
     */
    public final void trashMessages(JSONArray messageId, boolean isTrashed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageId, "messageId");
        AttachmentUploadRequest repository1 = getRepository();
        Objects.requireNonNull(repository1);
        HashMap<String, Object> attachmentMap = new HashMap<>();
        // The language code comes from the stored preference and defaults to EN.
        attachmentMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        // UserID falls back to the empty string when there is no account info or the account info
        // has no user ID.
        String userId = "";
        if (accountInfo != null) {
            String userIdStr = accountInfo.getUserId();
            if (userIdStr != null) {
                userId = userIdStr;
            }
        }
        attachmentMap.put("UserID", userId);
        UserQueryTask userQueryTask = UserQueryTask.LOGIN_USER_INSTANCE;
        // The login user query runs on a new single-thread executor, and future.get blocks the
        // caller until it ends. Calling shutdown right after submit lets the queued task finish
        // and then stops the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(userQueryTask);
        executor.shutdown();
        UserProfile profile = null;
        try {
            profile = (UserProfile) future.get();
        } catch (InterruptedException e) {
            // An interruption or a failing query is only logged, and profile stays null.
            ErrorLogger.logError(e);
        } catch (ExecutionException e2) {
            ErrorLogger.logError(e2);
        }
        // A profile whose accountNumber is null counts as no profile; for example, a failed lookup
        // sends AccountNumber as the empty string.
        if (profile == null || profile.accountNumber == null) {
            attachmentMap.put("AccountNumber", "");
        } else {
            attachmentMap.put("AccountNumber", profile.accountNumber);
        }
        attachmentMap.put("MessageId", messageId);
        attachmentMap.put("IsTrashed", isTrashed ? "1" : "0");
        // The tag given here is the one onResponse maps to updateResultLiveData.
        ApiRequest.post(
                repository1,
                "https://api-prod.example/NotificationAPI/Notification/UpdateMessageDetails",
                "UPDATE_NOTIFICATIONS_DETAIL",
                attachmentMap,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Builds the same body as trashMessages, but with IsDelete 1 and IsSaved 0 instead of
     * IsTrashed; the account number lookup blocks the caller in the same way.
     */
    public final void deleteMessages(JSONArray messageId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageId, "messageId");
        AttachmentUploadRequest repository1 = getRepository();
        Objects.requireNonNull(repository1);
        HashMap<String, Object> attachmentMap = new HashMap<>();
        attachmentMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId = "";
        if (accountInfo != null) {
            String userIdStr = accountInfo.getUserId();
            if (userIdStr != null) {
                userId = userIdStr;
            }
        }
        attachmentMap.put("UserID", userId);
        UserQueryTask userQueryTask = UserQueryTask.LOGIN_USER_INSTANCE;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(userQueryTask);
        executor.shutdown();
        UserProfile profile = null;
        try {
            profile = (UserProfile) future.get();
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e2) {
            ErrorLogger.logError(e2);
        }
        if (profile == null || profile.accountNumber == null) {
            attachmentMap.put("AccountNumber", "");
        } else {
            attachmentMap.put("AccountNumber", profile.accountNumber);
        }
        attachmentMap.put("MessageId", messageId);
        attachmentMap.put("IsDelete", "1");
        attachmentMap.put("IsSaved", "0");
        // Shares its endpoint and tag with the other two updates, so a result in
        // updateResultLiveData does not show which of them produced it.
        ApiRequest.post(
                repository1,
                "https://api-prod.example/NotificationAPI/Notification/UpdateMessageDetails",
                "UPDATE_NOTIFICATIONS_DETAIL",
                attachmentMap,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Builds the same body again, with IsSaved 1 when save is true and 0 otherwise.
     */
    public final void saveMessages(JSONArray messageIds, boolean save) {
        AttachmentUploadRequest repository1 = getRepository();
        Objects.requireNonNull(repository1);
        HashMap<String, Object> attachmentMap = new HashMap<>();
        attachmentMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userId = "";
        if (accountInfo != null) {
            String userIdStr = accountInfo.getUserId();
            if (userIdStr != null) {
                userId = userIdStr;
            }
        }
        attachmentMap.put("UserID", userId);
        UserQueryTask userQueryTask = UserQueryTask.LOGIN_USER_INSTANCE;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(userQueryTask);
        executor.shutdown();
        UserProfile profile = null;
        try {
            profile = (UserProfile) future.get();
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e2) {
            ErrorLogger.logError(e2);
        }
        if (profile == null || profile.accountNumber == null) {
            attachmentMap.put("AccountNumber", "");
        } else {
            attachmentMap.put("AccountNumber", profile.accountNumber);
        }
        attachmentMap.put("MessageId", messageIds);
        attachmentMap.put("IsSaved", save ? "1" : "0");
        ApiRequest.post(
                repository1,
                "https://api-prod.example/NotificationAPI/Notification/UpdateMessageDetails",
                "UPDATE_NOTIFICATIONS_DETAIL",
                attachmentMap,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }
}
