/*
 * View model for service requests. Each load or delete method builds a parameter map of language,
 * login state and, when signed in, account and user ids, and sends it through the lazily built
 * ServiceDataProvider under a tag. onResponse routes each success by that same tag into one
 * MutableLiveData, and every failure into the inherited client stream as a TransactionResponse.
 * Screens observe read-only aliases, and several fields point at one LiveData, so a single post
 * reaches the observers of all its names. loadSavedForms also blocks on a worker thread to read a
 * time offset before it sends.
 */
package servicerequest2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.pelnelio.scm.module.services.model.TrackDetailResponse;
import com.pelnelio.scm.module.services.model.TrackRequestResponse;

import api.request.ApiRequest;
import app.config.PreferenceHelper;
import app.loader.FetchTask;
import logging.ErrorLogger;
import app.model3.AccountInfo;
import app.model3.AppConfig;
import app.network.TransactionResponse;
import service.provider.ServiceDataProvider;
import app.service.request.RequestOptions;
import app.service.request.SavedRequest;
import app.service.request.SavedRequestList;
import result.ApiResult;
import app.userdata.UserProfile;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ServiceRequestViewModel extends BaseViewModel {
    /**
     * Read-only view of commentBodyMutable, which takes String results tagged
     * TRACK_REQUEST_COMMENT_BODY; commentResult is the same object.
     */
    public final LiveData<String> commentBody;
    public final MutableLiveData<String> commentBodyMutable;
    /**
     * Takes String results tagged DELETE_SAVED_FORMS_TAG from deleteSavedForm and is also
     * published as deleteData.
     */
    public final MutableLiveData<String> deletedFormResultMutable;
    /**
     * Same object as savedFormMutable, which takes RequestOptions from both GET_SERVICE_TOPIC and
     * GET_CONNECT_ME_TOPIC, so whichever load answers last sets what observers see.
     */
    public final LiveData<RequestOptions> savedForm;
    /**
     * Read-only view of savedFormExistsMutable, which takes String results tagged
     * CHECK_IF_SAVED_FORM_EXIST; templateData is the same object.
     */
    public final LiveData<String> savedFormExists;
    public final MutableLiveData<String> savedFormExistsMutable;
    public final MutableLiveData<RequestOptions> savedFormMutable;
    /** The service topics, under the name ServiceRequestFragment observes (ResultObserver 22 lists them); hides BaseViewModel's failure alias. */
    public final LiveData<RequestOptions> transactionStatus;
    /**
     * Read-only view of savedFormsMutable, which takes SavedRequestList results from
     * loadSavedForms; savedFormsData is the same object.
     */
    public final LiveData<SavedRequestList> savedForms;
    public final MutableLiveData<SavedRequestList> savedFormsMutable;
    /**
     * The repository is only built when getRepository first runs.
     */
    public final kotlin.Lazy repository$delegate = kotlin.LazyKt.lazy(new RepositoryInitializer());
    /**
     * Takes the parsed result of loadSubmittedForms; the case label in onResponse must equal the
     * tag string that method sends, character for character.
     */
    public final MutableLiveData<TrackRequestResponse> trackRequestMutable = new MutableLiveData<>();
    public final LiveData<TrackRequestResponse> trackRequest = trackRequestMutable;
    /**
     * Takes TrackDetailResponse objects parsed from JSON under SERVICE_TRACKING_DETAILS_TAG and is
     * also published as messageBody.
     */
    public final MutableLiveData<TrackDetailResponse> trackDetailMutable = new MutableLiveData<>();
    public final LiveData<TrackDetailResponse> trackDetail = trackDetailMutable;
    /**
     * Takes SavedRequest results from loadSavedTemplate and is also published as SWITCHING_KEY.
     */
    public final MutableLiveData<SavedRequest> topicsMutable = new MutableLiveData<>();
    public final LiveData<SavedRequest> topics = topicsMutable;

    /** The same streams under the names the tracking, detail and form screens observe. */
    public final LiveData<TrackDetailResponse> messageBody = trackDetail;
    /** The names the track/saved-request screens observe: the submitted requests, the saved forms, a deleted form's
     *  message, the pre-login saved form, and whether a saved form exists. */
    public final LiveData<TrackRequestResponse> submittedForms = trackRequest;
    /**
     * savedFormsData, deleteData and templateData are set in the constructor, because the fields
     * they copy are only assigned there, and the field initializers run before the constructor
     * body.
     */
    public final LiveData<SavedRequestList> savedFormsData;
    public final MutableLiveData<String> deleteData;
    public final LiveData<SavedRequest> SWITCHING_KEY = topics;
    public final LiveData<String> templateData;
    public LiveData<String> commentResult;
    public LiveData<RequestOptions> serviceResult;
    /**
     * Both copy BaseViewModel's client reference as it stands when this object is built, the
     * stream onResponse posts failures to, so either name sees the same failures.
     */
    public final MutableLiveData<TransactionResponse> errorResult = client;
    public final MutableLiveData<TransactionResponse> errorEvents = client;

    // Creates the repository on first use.
    final class RepositoryInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        RepositoryInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new ServiceDataProvider(ServiceRequestViewModel.this);
        }
    }

    /**
     * Each stream is created once, and every alias is pointed at that one instance, so the mutable
     * field and its published names share observers.
     */
    public ServiceRequestViewModel() {
        MutableLiveData<RequestOptions> savedFormData = new MutableLiveData<>();
        this.savedFormMutable = savedFormData;
        this.savedForm = savedFormData;
        this.transactionStatus = savedFormData;
        this.savedFormsMutable = new MutableLiveData<>();
        this.savedForms = this.savedFormsMutable;
        this.deletedFormResultMutable = new MutableLiveData<>();
        MutableLiveData<String> commentBodyData = new MutableLiveData<>();
        this.commentBodyMutable = commentBodyData;
        this.commentBody = commentBodyData;
        MutableLiveData<String> savedFormExistsData = new MutableLiveData<>();
        this.savedFormExistsMutable = savedFormExistsData;
        this.savedFormExists = savedFormExistsData;
        this.commentResult = commentBodyData;
        this.serviceResult = savedFormData;
        this.savedFormsData = this.savedForms;
        this.deleteData = this.deletedFormResultMutable;
        this.templateData = this.savedFormExists;
    }

    /**
     * The first call runs RepositoryInitializer, building a ServiceDataProvider that holds this
     * view model, and later calls reuse that instance.
     */
    public final ServiceDataProvider getRepository() {
        return (ServiceDataProvider) this.repository$delegate.getValue();
    }

    @Override // app.viewmodel.BaseViewModel
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        Object obj;
        // postValue posts the value, so results may arrive from a background thread.
        if (result instanceof ApiResult.Success) {
            // A success with a null tag, or with a tag matched by no case, is dropped without
            // posting.
            if (tag != null) {
                switch (tag) {
                    case "CHECK_IF_SAVED_FORM_EXIST":
                        obj = ((ApiResult.Success) result).data;
                        // A payload of any other type is dropped silently, and the other cases
                        // below apply the same instanceof guard to their own types.
                        if (obj instanceof String) {
                            this.savedFormExistsMutable.postValue((String) obj);
                        }
                        break;
                    case "SERVICE_GET_SAVED_FORM_TAG":
                        obj = ((ApiResult.Success) result).data;
                        if (obj instanceof SavedRequestList) {
                            this.savedFormsMutable.postValue((SavedRequestList) obj);
                        }
                        break;
                    case "GET_CONNECT_ME_TOPIC":
                    case "GET_SERVICE_TOPIC":
                        obj = ((ApiResult.Success) result).data;
                        if (obj instanceof RequestOptions) {
                            this.savedFormMutable.postValue((RequestOptions) obj);
                        }
                        break;
                    case "TRACK_REQUEST_COMMENT_BODY":
                        obj = ((ApiResult.Success) result).data;
                        if (obj instanceof String) {
                            this.commentBodyMutable.postValue((String) obj);
                        }
                        break;
                    case "DELETE_SAVED_FORMS_TAG":
                        obj = ((ApiResult.Success) result).data;
                        if (obj instanceof String) {
                            this.deletedFormResultMutable.postValue((String) obj);
                        }
                        break;
                    case "SERVICE_TRACKING_DETAILS_TAG":
                        // The data is cast to String and parsed with Gson, so a non-string payload
                        // throws ClassCastException, and a null parse result, as Gson gives for a
                        // null string, posts nothing.
                        TrackDetailResponse response = (TrackDetailResponse) new Gson().fromJson((String) ((ApiResult.Success) result).data, TrackDetailResponse.class);
                        if (response != null) {
                            this.trackDetailMutable.postValue(response);
                            return;
                        }
                        return;
                    case "SERVICE_TRCKING_TAG":
                        // Unlike the detail case, the parsed value is posted even when it is null.
                        TrackRequestResponse requestResponse = (TrackRequestResponse) new Gson().fromJson(
                                (String) ((ApiResult.Success) result).data, TrackRequestResponse.class);
                        this.trackRequestMutable.postValue(requestResponse);
                        break;
                    case "PRELOGIN_SERVICE_SAVED_FORMS":
                        obj = ((ApiResult.Success) result).data;
                        if (obj instanceof SavedRequest) {
                            this.topicsMutable.postValue((SavedRequest) obj);
                        }
                        break;
                    default:
                        break;
                }
                return;
            }
            return;
        } else if (!(result instanceof ApiResult.Failure)) {
            return;
        }
        MutableLiveData<TransactionResponse> response = this.client;
        ApiResult.Failure failure = (ApiResult.Failure) result;
        // The failure's message and code travel with the tag, so an observer of client can tell
        // which request failed.
        response.postValue(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
    }

    /**
     * With mask bit 1 set, topicType is replaced by "0" before loadTopics runs; for example mask 1
     * with "5" loads "0", and mask 0 keeps "5".
     */
    public static void loadTopicsDefault(ServiceRequestViewModel viewModel, String topicType, int mask) {
        if ((mask & 1) != 0) {
            topicType = "0";
        }

        viewModel.loadTopics(topicType);
    }

    /**
     * Asks for deletion of the form with this SaveID, and the String result arrives under
     * DELETE_SAVED_FORMS_TAG and is posted to deleteData.
     */
    public final void deleteSavedForm(String SaveID) {
        ServiceDataProvider repository = getRepository();
        HashMap<String, Object> map = new HashMap<>();
        // Language comes from preferences and defaults to EN; every request in this class starts
        // the same way.
        map.put("LanguageCode", (String) PreferenceHelper.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
        // isPreLogin is the inverse of the login state, read apart from the later check, and both
        // reads use SessionManager.isLoggedIn.
        map.put("isPreLogin", !SessionManager.isLoggedIn());
        map.put("SaveID", SaveID);
        if (SessionManager.isLoggedIn()) {
            AccountInfo account = SessionManager.accountInfo;
            String accountNumber;
            // No account, or no account number, sends an empty string rather than omitting the
            // key.
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            UserProfile user = SessionManager.getUser();
            map.put("UserID", UiUtilsKt.orEmpty(user != null ? user.userId : null));
        } else {
            // Signed-out calls send "0" for both ids.
            map.put("AccountNumber", "0");
            map.put("UserID", "0");
        }
        ApiRequest.request$default(repository, "https://api.utility.example/API/Service/DeleteSavedForms", "DELETE_SAVED_FORMS_TAG", map, null,
                null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Requests the service topics under GET_SERVICE_TOPIC, and the answer is posted to
     * savedFormMutable.
     */
    public final void loadServiceTopics() {
        ServiceDataProvider repository = getRepository();
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceHelper.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", !SessionManager.isLoggedIn());
        // Unlike the other requests, a signed-out call sends no AccountNumber or UserID keys at
        // all, rather than "0".
        if (SessionManager.isLoggedIn()) {
            AccountInfo account = SessionManager.accountInfo;
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            UserProfile user = SessionManager.getUser();
            map.put("UserID", UiUtilsKt.orEmpty(user != null ? user.userId : null));
        }
        ApiRequest.request$default(repository, "https://api.utility.example/API/Service/ServiceTopics", "GET_SERVICE_TOPIC", map, null, null,
                false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Requests the forms already submitted for requestType, and the JSON answer under
     * SERVICE_TRCKING_TAG is parsed into trackRequest.
     */
    public final void loadSubmittedForms(String requestType) {
        ServiceDataProvider repository = getRepository();
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceHelper.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", !SessionManager.isLoggedIn());
        map.put("requestTypeId", requestType);
        if (SessionManager.isLoggedIn()) {
            AccountInfo account = SessionManager.accountInfo;
            String utilityAccountNumber = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            AccountInfo currentAccount = SessionManager.accountInfo;
            // The utility account number stays empty when there is no account or it has no value.
            if (currentAccount != null) {
                String number = currentAccount.getUtilityAccountNumberValue();
                if (number != null) {
                    utilityAccountNumber = number;
                }
            }
            map.put("UtilityAccountNumber", utilityAccountNumber);
            UserProfile user = SessionManager.getUser();
            map.put("UserID", UiUtilsKt.orEmpty(user != null ? user.userId : null));
        } else {
            // Signed out, all three ids are sent as "0".
            map.put("AccountNumber", "0");
            map.put("UtilityAccountNumber", "0");
            map.put("UserID", "0");
        }
        ApiRequest.request$default(repository, "https://api.utility.example/API/Service/GetSubmittedForms", "SERVICE_TRCKING_TAG", map, null,
                null, false, false, 0, null, false, null, false, 4088, null);
    }

    /** Java's default-argument form: mask bit 1 = no topic type (sent without TopicType). */
    public static void loadTopics$default(ServiceRequestViewModel viewModel, String topicType, int mask) {
        // Mask 3 also has bit 1 set and passes an empty string, while mask 2 passes topicType on
        // unchanged.
        viewModel.loadTopics((mask & 1) != 0 ? "" : topicType);
    }

    /**
     * Requests the contact topics under GET_CONNECT_ME_TOPIC; the answer lands in the same
     * savedFormMutable as loadServiceTopics, replacing whatever that posted.
     */
    public final void loadTopics(String topicType) {
        ServiceDataProvider repository = getRepository();
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceHelper.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
        // TopicType is added only when isNotEmpty accepts the value, so the empty string from
        // loadTopics$default leaves the key out.
        if (UiUtilsKt.isNotEmpty(topicType)) {
            map.put("TopicType", topicType);
        }
        map.put("IsPreLogin", !SessionManager.isLoggedIn());
        ApiRequest.request$default(repository, "https://api.utility.example/API/ContactUs/GetAllTopics", "GET_CONNECT_ME_TOPIC", map, null,
                null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Requests the saved forms for RequestTypeId, with the stored time offset added, and the
     * SavedRequestList answer is posted to savedForms.
     */
    public final void loadSavedForms(String RequestTypeId) {
        ServiceDataProvider repository = getRepository();
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceHelper.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", !SessionManager.isLoggedIn());
        map.put("requestTypeId", RequestTypeId);
        // Reads the stored settings on a worker thread and waits for them to get the time offset.
        FetchTask task = new FetchTask(0);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(task);
        // shutdown only stops new submissions, so the task already handed in still runs, and the
        // thread ends after it.
        executor.shutdown();
        Object fetched;
        try {
            // get blocks the calling thread until FetchTask finishes; on interruption or a task
            // exception the error is logged and the offset falls back to 0.
            fetched = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            fetched = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            fetched = null;
        }
        AppConfig config = (AppConfig) fetched;
        Object timeOffset;
        if (config == null || (timeOffset = config.getTimeOffset()) == null) {
            // A missing config or a null offset sends timeoffset 0.
            timeOffset = 0;
        }
        map.put("timeoffset", timeOffset);
        if (SessionManager.isLoggedIn()) {
            AccountInfo account = SessionManager.accountInfo;
            String utilityAccountNumber = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            AccountInfo currentAccount = SessionManager.accountInfo;
            if (currentAccount != null) {
                String number = currentAccount.getUtilityAccountNumberValue();
                if (number != null) {
                    utilityAccountNumber = number;
                }
            }
            map.put("UtilityAccountNumber", utilityAccountNumber);
            UserProfile user = SessionManager.getUser();
            map.put("UserID", UiUtilsKt.orEmpty(user != null ? user.userId : null));
        } else {
            // Signed out, all three ids are sent as "0", the same as in loadSubmittedForms.
            map.put("AccountNumber", "0");
            map.put("UtilityAccountNumber", "0");
            map.put("UserID", "0");
        }
        ApiRequest.request$default(repository, "https://api.utility.example/API/Service/GetSavedForms", "SERVICE_GET_SAVED_FORM_TAG", map,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Fetches one saved template by encSavedId under PRELOGIN_SERVICE_SAVED_FORMS, and the
     * SavedRequest answer is posted to topics.
     */
    public final void loadSavedTemplate(String RequestTypeId, String encSavedId) {
        ServiceDataProvider repository = getRepository();
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceHelper.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", !SessionManager.isLoggedIn());
        map.put("EncSaveID", encSavedId);
        // AccountNumber is "0" even when signed in, and no user id or utility account number is
        // sent.
        map.put("AccountNumber", "0");
        map.put("RequestTypeId", RequestTypeId);
        ApiRequest.request$default(repository, "https://api.utility.example/API/AboutMyHome/GetSavedTemplateResponse",
                "PRELOGIN_SERVICE_SAVED_FORMS", map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }
}
