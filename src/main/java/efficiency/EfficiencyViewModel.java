/*
 * Builds request bodies for the efficiency, saving-tip and demand-response endpoints, sends them
 * through a lazily created AppDataApi, and routes each reply to its own LiveData by request tag.
 * Each request method fills a HashMap from the session (account number, user id, customer type) or
 * from its arguments, then posts it with a tag. onResponse later receives that tag with an
 * ApiResult: Success data goes to the matching field, and a Failure goes to the client LiveData as
 * a TransactionResponse. Observers read the public fields, and two error names alias the messages
 * field.
 */
package efficiency;

import androidx.lifecycle.MutableLiveData;

import app.billing2.BillingUtils;

import kotlin.jvm.internal.Intrinsics;

import app.config.PreferenceHelper;

import app.data.BudgetBillData;
import app.data.EnergyReport;
import app.data.EnergySavingReport;
import app.data.ListItemCollection;
import app.data.NeighbourComparison;
import app.data.Promotion;
import app.data.PromotionEnrollStatus;
import app.data.PromotionLikeStatus;
import app.data.QuestionSet;
import app.data.TextPair;
import app.data.UtilityData;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import app.loader.FetchTask;

import logging.ErrorLogger;

import app.model3.AccountInfo;
import app.model3.AppConfig;

import app.network.TransactionResponse;

import app.efficiency.api.AppDataApi;

import api.request.ApiRequest;

import result.ApiResult;


import kotlin.text.StringsKt;

import app.util.SessionManager;

import app.viewmodel.BaseViewModel;

/**
 * ViewModel for Energy Efficiency operations.
 */
public final class EfficiencyViewModel extends BaseViewModel {

    /**
     * Created on the first getRepository call by EfficiencyRepositoryProvider, which hands this
     * view model to AppDataApi; later calls reuse that one instance, and Kotlin's default
     * synchronized lazy builds only one even under concurrent first calls.
     */
    public final Lazy repository = LazyKt.lazy(new EfficiencyViewModel.EfficiencyRepositoryProvider());
    /**
     * Filled only by GET_EFFICIENCY replies, that is from getEnergyEfficiency; the same object is
     * exposed as allApplications, so one post reaches observers of both names.
     */
    public final MutableLiveData<ArrayList<Promotion>> efficiencyList = new MutableLiveData<ArrayList<Promotion>>();
    /** The GET_EFFICIENCY list under the name EfficiencyMyApplicationFragment observes (DispatchingObserver kind 15; it requests category "5"). */
    public final MutableLiveData<ArrayList<Promotion>> allApplications = efficiencyList;
    public final MutableLiveData<ArrayList<TextPair>> accountTypes = new MutableLiveData<ArrayList<TextPair>>();
    /**
     * Set from VIEW_EFFICIENCY replies, which viewSavingTip requests.
     */
    public final MutableLiveData<PromotionEnrollStatus> efficiencyDetail = new MutableLiveData<PromotionEnrollStatus>();
    /**
     * Set from LIKE_EFFICIENCY replies, which likeSavingTip requests.
     */
    public final MutableLiveData<PromotionLikeStatus> likeResult = new MutableLiveData<PromotionLikeStatus>();
    public final MutableLiveData<Boolean> unenrollResult = new MutableLiveData<Boolean>();
    /**
     * Takes the Boolean from ADD_SAVING_TIP, sent by addSavingTip; addOrDeleteSavingTip calls the
     * same endpoint under another tag, so its reply goes to savingTipsResult instead.
     */
    public final MutableLiveData<Boolean> addSavingTipResult = new MutableLiveData<Boolean>();
    /**
     * Set from GET_GOAL replies; yearlyGoal holds the same type but is set only under
     * GetMyYearlyGoal, so neither overwrites the other.
     */
    public final MutableLiveData<BudgetBillData> goal = new MutableLiveData<BudgetBillData>();
    public final MutableLiveData<EnergyReport> efficiencyRank = new MutableLiveData<EnergyReport>();
    public final MutableLiveData<UtilityData> allMasters = new MutableLiveData<UtilityData>();
    public final MutableLiveData<String> eligibilityResult = new MutableLiveData<String>();
    public final MutableLiveData<QuestionSet> surveyQuestion = new MutableLiveData<QuestionSet>();
    public final MutableLiveData<String> saveSurveyResult = new MutableLiveData<String>();
    public final MutableLiveData<ListItemCollection> savedSurvey = new MutableLiveData<ListItemCollection>();
    public final MutableLiveData<NeighbourComparison> recommendations = new MutableLiveData<NeighbourComparison>();
    /**
     * Set from GETDRDATA replies, which getDrGridData requests.
     */
    public final MutableLiveData<EnergySavingReport> drData = new MutableLiveData<EnergySavingReport>();
    public final MutableLiveData<String> campaignOptInResult = new MutableLiveData<String>();
    /**
     * String reply of AddDeleteSavingTips, sent by addOrDeleteSavingTip and so also by
     * removeEfficiency.
     */
    public final MutableLiveData<String> savingTipsResult = new MutableLiveData<String>();
    public final MutableLiveData<BudgetBillData> yearlyGoal = new MutableLiveData<BudgetBillData>();

    public EfficiencyViewModel() {
        new MutableLiveData<>();
    }

    /**
     * Receives the tag that was given when the request was posted. A Success is unwrapped, its
     * data is cast to the type this switch expects for that tag, and the value is posted with
     * postValue. postValue may be called from a worker thread but keeps only the latest value if
     * several arrive before the main thread runs. If the data has a different type, the cast
     * throws ClassCastException before anything is posted.
     */
    @Override
    public void onResponse(String tag, ApiResult<?> result) {
        if (result instanceof ApiResult.Success) {
            // A switch on a null String would throw NullPointerException, so a Success without a
            // tag is dropped; a Failure with a null tag still reaches client below.
            if (tag == null) return;
            switch (tag) {
                case "GET_EFFICIENCY": {
                    efficiencyList.postValue(
                            (ArrayList<Promotion>) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "GET_ACCOUNT_TYPES": {
                    accountTypes.postValue(
                            (ArrayList<TextPair>) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "VIEW_EFFICIENCY": {
                    efficiencyDetail.postValue(
                            (PromotionEnrollStatus) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "LIKE_EFFICIENCY": {
                    likeResult.postValue(
                            (PromotionLikeStatus) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "UNENROLL_EFFICIENCY": {
                    unenrollResult.postValue(
                            (Boolean) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "ADD_SAVING_TIP": {
                    addSavingTipResult.postValue(
                            (Boolean) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "GET_GOAL": {
                    goal.postValue(
                            (BudgetBillData) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "GetEfficiencyRank": {
                    efficiencyRank.postValue(
                            (EnergyReport) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "GetAllMastersMob": {
                    allMasters.postValue(
                            (UtilityData) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "ValidateEligibilityMob": {
                    eligibilityResult.postValue(
                            (String) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "GET_SURVEY_QUESTION": {
                    surveyQuestion.postValue(
                            (QuestionSet) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "SAVE_GET_SURVEY_QUESTION": {
                    saveSurveyResult.postValue(
                            (String) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "GET_SAVED_SURVEY": {
                    savedSurvey.postValue(
                            (ListItemCollection) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "RECOMMENDATIONS": {
                    recommendations.postValue(
                            (NeighbourComparison) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "GETDRDATA": {
                    drData.postValue(
                            (EnergySavingReport) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "CAMPAIGN_OPT_IN_OUT": {
                    campaignOptInResult.postValue(
                            (String) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "AddDeleteSavingTips": {
                    savingTipsResult.postValue(
                            (String) ((ApiResult.Success<?>) result).data);
                    break;
                }
                case "GetMyYearlyGoal": {
                    yearlyGoal.postValue(
                            (BudgetBillData) ((ApiResult.Success<?>) result).data);
                    break;
                }
                // Unknown tags are ignored, so a new request tag needs its own case here or its
                // reply is lost.
                default:
            }
        } else if (result instanceof ApiResult.Failure) {
            // A Failure keeps its tag, message and code in the TransactionResponse; results that
            // are neither Success nor Failure are ignored.
            client.postValue(new TransactionResponse(
                    tag,
                    ((ApiResult.Failure) result).message,
                    ((ApiResult.Failure) result).code,
                    0,
                    0,
                    24));
        }
    }

    /**
     * Forces the lazy repository, creating the AppDataApi on the first call.
     */
    public final AppDataApi getRepository() {
        return (AppDataApi) this.repository.getValue();
    }

    /**
     * Supplier for the lazy repository; as an inner class it captures the enclosing view model, so
     * the AppDataApi is bound to this instance.
     */
    private final class EfficiencyRepositoryProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new AppDataApi(EfficiencyViewModel.this);
        }

        EfficiencyRepositoryProvider() {
            super(0);
        }
    }

    // region API Methods

    public final void getEnergyEfficiency(String catId, int index) {
        // Builds the GET_EFFICIENCY body: logged-in callers send session data, logged-out callers
        // send zeros, and both send category, language and login flags.
        AppDataApi repo = getRepository();
        Objects.requireNonNull(repo);

        HashMap<String, Object> jsonParams = new HashMap<String, Object>();

        if (SessionManager.isLoggedIn()) {
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            // Each value falls back separately: a missing account gives AccountNumber "" and
            // UserId "", while AccountType becomes "1".
            jsonParams.put("AccountNumber", (accountInfo != null ? accountInfo.getAccountNumber() : null) != null ? accountInfo.getAccountNumber() : "");
            AccountInfo accountInfo2 = SessionManager.getAccountInfo();
            jsonParams.put("UserId", (accountInfo2 != null ? accountInfo2.getUserId() : null) != null ? accountInfo2.getUserId() : "");
            AccountInfo accountInfo3 = SessionManager.getAccountInfo();
            jsonParams.put("AccountType", (accountInfo3 != null ? accountInfo3.getCustomerType() : null) != null ? accountInfo3.getCustomerType() : "1");
        } else {
            jsonParams.put("AccountNumber", "0");
            // index is used only in this logged-out branch, passed to BillingUtils.putPair
            // together with the UserId key, the value "0" and the AccountType key.
            BillingUtils.putPair(jsonParams, "UserId", "0", index, "AccountType");
        }
        jsonParams.put("CategoryId", catId);
        // Category "5" overwrites the value put just above. For example, catId "5" sends
        // CategoryId "4" with Mode "1", while catId "2" sends CategoryId "2" and no Mode key.
        if (Intrinsics.areEqual(catId, "5")) {
            jsonParams.put("Mode", "1");
            jsonParams.put("CategoryId", "4");
        } else {
            jsonParams.put("CategoryId", catId);
        }
        // Language is read from the stored language preference, with "EN" as the default argument.
        jsonParams.put("LanguageCode ", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // Login state is sent twice, as the string prelogin and the boolean IsPreLogin; a
        // logged-out caller sends "1" and true.
        jsonParams.put("prelogin", SessionManager.isLoggedIn() ? "0" : "1");
        jsonParams.put("IsPreLogin", SessionManager.isLoggedIn() ? false : true);
        if (SessionManager.isLoggedIn()) {
            // Added only when logged in; if account info exists but has no customer type, null is
            // put, whereas AccountType above falls back to "1".
            jsonParams.put("AddressSubType", SessionManager.getAccountInfo() != null ? SessionManager.getAccountInfo().getCustomerType() : "");
        }
        ApiRequest.post$default(repo, "https://api.utility.example/API/Efficiency/GetEnergyEfficiency", "GET_EFFICIENCY", jsonParams, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void viewSavingTip(int promotionId) {
        // A logged-out caller sends only PromotionId; a logged-in caller adds AccountNumber and
        // UserId, each "" if missing.
        AppDataApi repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("PromotionId", Integer.valueOf(promotionId));
        if (SessionManager.isLoggedIn()) {
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            jsonParams.put("AccountNumber", (accountInfo != null ? accountInfo.getAccountNumber() : null) != null ? accountInfo.getAccountNumber() : "");
            AccountInfo accountInfo2 = SessionManager.getAccountInfo();
            jsonParams.put("UserId", (accountInfo2 != null ? accountInfo2.getUserId() : null) != null ? accountInfo2.getUserId() : "");
        }
        ApiRequest.post$default(repo, "https://api.utility.example/API/Efficiency/ViewSavingTip", "VIEW_EFFICIENCY", jsonParams, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void likeSavingTip(String accountNumber, int promotionId, String islike, String userId) {
        // The account and user ids come from the caller rather than the session and are sent as
        // given, null included.
        AppDataApi repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("PromotionId", Integer.valueOf(promotionId));
        jsonParams.put("AccountNumber", accountNumber);
        jsonParams.put("UserId", userId);
        // A case-insensitive match on "0" sends IsLike 0; any other value, including null or
        // "false", sends 1.
        if (StringsKt.equals(islike, "0", true)) {
            jsonParams.put("IsLike", 0);
        } else {
            jsonParams.put("IsLike", 1);
        }
        ApiRequest.post$default(repo, "https://api.utility.example/API/Efficiency/LikeSavingTip", "LIKE_EFFICIENCY", jsonParams, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void addSavingTip(String accountNumber, int promotionId, String isDeleted) {
        // Unlike the session-based senders, this one sends Userid (lower-case i) even when logged
        // out, as "" then; IsDeleted goes as the caller's string.
        AppDataApi repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("PromotionId", Integer.valueOf(promotionId));
        jsonParams.put("AccountNumber", accountNumber);
        jsonParams.put("IsDeleted", isDeleted);
        jsonParams.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        jsonParams.put("Userid", (accountInfo != null ? accountInfo.getUserId() : null) != null ? accountInfo.getUserId() : "");
        ApiRequest.post$default(repo, "https://api.utility.example/API/Efficiency/AddDeleteSavingTips", "ADD_SAVING_TIP", jsonParams, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void addOrDeleteSavingTip(String promotionId, String isDeleted) {
        // PromotionId is sent as a string here, not as an integer as in the other methods.
        AppDataApi repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("PromotionId", promotionId);
        if (SessionManager.isLoggedIn()) {
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            jsonParams.put("AccountNumber", (accountInfo != null ? accountInfo.getAccountNumber() : null) != null ? accountInfo.getAccountNumber() : "");
            AccountInfo accountInfo2 = SessionManager.getAccountInfo();
            jsonParams.put("Userid", (accountInfo2 != null ? accountInfo2.getUserId() : null) != null ? accountInfo2.getUserId() : "");
        } else {
            // A logged-out request uses account "0" and omits Userid.
            jsonParams.put("AccountNumber", "0");
        }
        jsonParams.put("IsDeleted", isDeleted);
        jsonParams.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // The tag differs from addSavingTip's although the endpoint is the same, so this reply
        // goes to savingTipsResult.
        ApiRequest.post$default(repo, "https://api.utility.example/API/Efficiency/AddDeleteSavingTips", "AddDeleteSavingTips", jsonParams, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void getDrGridData(String mode) {
        // Sends the session account, the caller's mode, the configured time offset and the user
        // id. The calling thread blocks while the configuration loads, for as long as FetchTask
        // takes.
        AppDataApi repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        jsonParams.put("AccountNumber", (accountInfo != null ? accountInfo.getAccountNumber() : null) != null ? accountInfo.getAccountNumber() : "");
        jsonParams.put("Mode", mode);
        // Load the app configuration on a background thread and wait for it
        FetchTask fetchTask = new FetchTask(0);
        // A new single-thread executor per call; shutdown right after submit still lets the
        // submitted task run and then lets the thread end.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(fetchTask);
        service.shutdown();
        Object fetched;
        try {
            // Waits for FetchTask; an interruption or a task failure is logged and treated as no
            // configuration.
            fetched = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            fetched = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            fetched = null;
        }
        // Expects FetchTask(0) to yield an AppConfig; a null result, or a null offset, sends
        // offSet as "".
        AppConfig appConfig = (AppConfig) fetched;
        jsonParams.put("offSet", (appConfig != null ? appConfig.getTimeOffset() : null) != null ? appConfig.getTimeOffset() : "");
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        jsonParams.put("UserID", (accountInfo2 != null ? accountInfo2.getUserId() : null) != null ? accountInfo2.getUserId() : "");
        ApiRequest.post$default(repo, "https://api.utility.example/API/DR/GetDRGridData", "GETDRDATA", jsonParams, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    // endregion

    /** The failure channel under the name WaysToSaveDetailFragment observes (= messages). */
    public final MutableLiveData<TransactionResponse> errorResponse = messages;

    /** Leaves an enrolled programme; the reply (Status 1) goes to unenrollResult (UNENROLL_EFFICIENCY). */
    public final void unEnrollProgram(String accountNumber, int promotionId, String userId) {
        // Unlike the other senders, this one skips the requireNonNull check and sends the caller's
        // ids unchanged.
        HashMap<String, Object> jsonParams = new HashMap<String, Object>();
        jsonParams.put("PromotionId", Integer.valueOf(promotionId));
        jsonParams.put("AccountNumber", accountNumber);
        jsonParams.put("UserId", userId);
        ApiRequest.post$default(getRepository(), "https://api.utility.example/API/Efficiency/UnEnrollProgram", "UNENROLL_EFFICIENCY", jsonParams, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /** Drops the promotion from the saved list (AddDeleteSavingTips with IsDeleted "true"). */
    public final void removeEfficiency(int promotionId) {
        // Goes through addOrDeleteSavingTip, so the reply lands in savingTipsResult and a
        // logged-out caller sends account "0".
        addOrDeleteSavingTip(String.valueOf(promotionId), "true");
    }

    /** The failure channel under the name EfficiencyRecommendationFragment observes (= messages). */
    public final MutableLiveData<TransactionResponse> errorMessage = messages;

    /** Asks the neighbour comparison and goal settings (AccountNumber, LanguageCode, UserId); the reply goes to recommendations. */
    public final void getRecommendations(HashMap<String, String> params) {
        // The caller's map is copied into a HashMap<String, Object>, so later edits to params do
        // not change this body; a null params throws NullPointerException here.
        ApiRequest.post$default(getRepository(), "https://api.utility.example/API/Efficiency/GetRecommendation", "RECOMMENDATIONS", new HashMap<String, Object>(params), null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /** Asks the area efficiency ranking (AccountNumber, LanguageCode, UserID); the reply goes to efficiencyRank. */
    public final void getEfficiencyRank(HashMap<String, String> params) {
        // Copies params the same way as getRecommendations; the reply is routed by the
        // GetEfficiencyRank tag.
        ApiRequest.post$default(getRepository(), "https://api.utility.example/API/Efficiency/GetEfficiencyRank", "GetEfficiencyRank", new HashMap<String, Object>(params), null, null, false, false, 0, null, false, null, false, 4088, null);
    }
}
