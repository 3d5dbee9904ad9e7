/*
 * Loads startup configuration. Each fetch method posts one tagged request through a lazily built
 * ResponseApiClient. Later, onResponse routes each successful result by its tag into its own
 * MutableLiveData for observers, and sends failures of every tag to the inherited client LiveData
 * as a TransactionResponse. fetchMaintenance, fetchMobileValidation and isUpdateNeeded first run a
 * local lookup task on a single-thread executor used once and wait for it, so they block the
 * calling thread until the task ends.
 */
package startup;

import androidx.lifecycle.MutableLiveData;

import api.request.ApiRequest;
import api.ResponseApiClient;
import app.config.PreferenceHelper;
import app.guestuser.GuestApiClient;
import app.login.data.UserLoginService;
import app.model3.AppConfig;
import app.model3.ConfigResponse;
import app.model3.ControlProperty;
import app.model3.DurationDetail;
import app.model3.FeatureStatus;
import app.model3.ListEntry;
import app.model3.LocalizedControl;
import app.model3.ServiceMaster;
import app.model3.StringTriple;
import app.network.TransactionResponse;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;

import kotlin.text.StringsKt;

import kotlin.Lazy;

import app.loader.ConfigQueryTask;
import app.loader.FetchTask;

import logging.ErrorLogger;

import result.ApiResult;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class StartupViewModel extends BaseViewModel {
    /**
     * Each LiveData holds the latest result for one tag. In this class it is written only from
     * onResponse, with postValue, which may be called off the main thread.
     */
    public final MutableLiveData<ArrayList<ServiceMaster>> masterUrls = new MutableLiveData<>();
    public final MutableLiveData<ConfigResponse> allUrls = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<LocalizedControl>> multilingualLabels = new MutableLiveData<>();
    public final MutableLiveData<DurationDetail> maintenanceStatus = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<FeatureStatus>> hideShowFeatures = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ListEntry>> guestRoles = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<ControlProperty>> mobileValidations = new MutableLiveData<>();
    public final MutableLiveData<StringTriple> loginId = new MutableLiveData<>();
    public final MutableLiveData<Boolean> languagesSupported = new MutableLiveData<>();
    /**
     * The lazy runs each factory at most once, on the first getValue, and caches the client it
     * returns.
     */
    public final Lazy registrationClient$delegate = LazyKt.lazy(new RegistrationClientFactory());
    public final Lazy featureClient$delegate = LazyKt.lazy(new FeatureClientFactory());
    public final Lazy languageClient$delegate = LazyKt.lazy(new LanguageClientFactory());

    /**
     * This is an inner class, so invoke can pass the enclosing view model to the client's
     * constructor.
     */
    public final class RegistrationClientFactory extends Lambda implements Function0 {
        public RegistrationClientFactory() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return new ResponseApiClient(StartupViewModel.this);
        }
    }

    /**
     * Builds a UserLoginService with this view model as its constructor argument, on the first use
     * of featureClient$delegate.
     */
    public final class FeatureClientFactory extends Lambda implements Function0 {
        public FeatureClientFactory() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return new UserLoginService(StartupViewModel.this);
        }
    }

    /**
     * Builds a GuestApiClient with this view model as its constructor argument, on the first use
     * of languageClient$delegate.
     */
    public final class LanguageClientFactory extends Lambda implements Function0 {
        public LanguageClientFactory() {
            super(0);
        }

        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return new GuestApiClient(StartupViewModel.this);
        }
    }

    /**
     * The first call creates the client, and later calls return the same instance.
     */
    public final ResponseApiClient getRegistrationClient() {
        return (ResponseApiClient) this.registrationClient$delegate.getValue();
    }

    public final void fetchAllUrls() {
        ResponseApiClient registrationClient = getRegistrationClient();
        Objects.requireNonNull(registrationClient);
        new HashMap<>();
        // post$default is the Kotlin default-argument bridge. The int before the final null is a
        // bit mask telling it which preceding arguments to replace with their defaults, so it must
        // match the arguments actually passed.
        ApiRequest.post$default(registrationClient, "https://api.example/API/UserLogin/GetAllUrlInfo", "GET_ALL_URL_TAG", null, null, null, false, false, 0, null, false, null, false, 4092, null);
    }

    public final void fetchHideShowFeatures() {
        ResponseApiClient registrationClient = getRegistrationClient();
        Objects.requireNonNull(registrationClient);
        HashMap hashMap = new HashMap();
        hashMap.put("LastUpdatedDate", "");
        hashMap.put("Mode", "0");
        hashMap.put("FeatureId", "0");
        ApiRequest.post$default(registrationClient, "https://api.example/API/UserLogin/GetSetFeature", "GET_HIDE_SHOW_TAG", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void fetchLoginId() {
        ResponseApiClient registrationClient = getRegistrationClient();
        Objects.requireNonNull(registrationClient);
        ApiRequest.post$default(registrationClient, "https://api.example/API/UserLogin/GetId", "USERLOGIN_GETID", null, null, null, false, false, 0, null, false, null, false, 3580, null);
    }

    public final void fetchMaintenance() {
        ResponseApiClient registrationClient = getRegistrationClient();
        FetchTask fetchTask = new FetchTask(0);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // The executor still runs the already queued task after shutdown and then lets its thread
        // end. get below blocks this thread until the task finishes.
        Future submit = newSingleThreadExecutor.submit(fetchTask);
        newSingleThreadExecutor.shutdown();
        Object obj = null;
        try {
            obj = submit.get();
        } catch (InterruptedException e) {
            // On interruption or task failure, obj stays null, which leads to the device-offset
            // fallback below.
            ErrorLogger.log(e);
        } catch (ExecutionException e2) {
            ErrorLogger.log(e2);
        }
        AppConfig appConfig = (AppConfig) obj;
        String timeOffset = appConfig == null ? null : appConfig.getTimeOffset();
        if (timeOffset == null) {
            // Fall back to the device's GMT offset in minutes
            Date time = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
            // The GMT calendar supplies only the instant. Pattern "Z" formats it in the
            // formatter's default time zone, giving text such as "+0530".
            String localTime = new SimpleDateFormat("Z", Locale.getDefault()).format(time);
            String sign = localTime.substring(0, 1);
            String hours = localTime.substring(1, 3);
            String minutes = localTime.substring(3, 5);
            int hourMinutes = Integer.parseInt(hours) * 60;
            // The result is the sign followed by the total minutes: "+0530" gives 5*60+30, so
            // "+330", and "-0800" gives "-480".
            timeOffset = sign + (Integer.parseInt(minutes) + hourMinutes);
        }
        Objects.requireNonNull(registrationClient);
        HashMap hashMap = new HashMap();
        // Either the AppConfig offset or the computed one is sent as "offset".
        hashMap.put("offset", timeOffset);
        ApiRequest.post$default(registrationClient, "https://api.example/API/UserLogin/GetSiteStatus", "GET_MAINTENANCE_TAG", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void fetchMasterUrls() {
        ResponseApiClient registrationClient = getRegistrationClient();
        Objects.requireNonNull(registrationClient);
        ApiRequest.post$default(registrationClient, "https://api.example/API/UserLogin/GetMasterDataStatus", "GET_MASTER_URL_TAG", null, null, null, false, false, 0, null, false, null, false, 4092, null);
    }

    public final void fetchMobileValidation() {
        ResponseApiClient registrationClient = getRegistrationClient();
        ConfigQueryTask configQueryTask = new ConfigQueryTask("6", 1);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future submit = newSingleThreadExecutor.submit(configQueryTask);
        newSingleThreadExecutor.shutdown();
        Object obj;
        try {
            // This blocks the same way as in fetchMaintenance; an interrupted or failed lookup
            // yields an empty string instead of throwing.
            obj = submit.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            obj = "";
        } catch (ExecutionException e2) {
            ErrorLogger.log(e2);
            obj = "";
        }
        String lastUpdateDate = (String) obj;
        Objects.requireNonNull(registrationClient);
        HashMap hashMap = new HashMap();
        // The language code comes from preferences, with "EN" passed as the default.
        hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
        ApiRequest.post$default(registrationClient, "https://api.example/API/Configuration/GetSetValidationMob", "MOBILE_VALIDATION_TAG", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void fetchMultilingual() {
        ResponseApiClient registrationClient = getRegistrationClient();
        Objects.requireNonNull(registrationClient);
        ApiRequest.post$default(registrationClient, "https://api.example/API/Configuration/GetMultilingual", "GET_MULTILINGUAL_TAG", null, null, null, false, false, 0, null, false, null, false, 4092, null);
    }

    public final boolean isUpdateNeeded(String str) {
        // Two lookups run for the same key, with second argument 1 and then 3, each on its own
        // single-thread executor and each waited for in turn.
        ConfigQueryTask configQueryTask = new ConfigQueryTask(str, 1);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future submit = newSingleThreadExecutor.submit(configQueryTask);
        newSingleThreadExecutor.shutdown();
        // The value stays empty if the lookup is interrupted or fails, which makes the method
        // return true.
        String str2 = "";
        try {
            Object obj = submit.get();
            str2 = (String) obj;
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e2) {
            ErrorLogger.log(e2);
        }
        ConfigQueryTask configQueryTask2 = new ConfigQueryTask(str, 3);
        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
        Future submit2 = newSingleThreadExecutor2.submit(configQueryTask2);
        newSingleThreadExecutor2.shutdown();
        String str3 = "";
        try {
            str3 = (String) submit2.get();
        } catch (InterruptedException e3) {
            ErrorLogger.log(e3);
        } catch (ExecutionException e4) {
            ErrorLogger.log(e4);
        }
        // An update is needed unless the first value passes isNotBlank and equals the second
        // ignoring case. For example, "v2" and "V2" give false, "" gives true, and "a" and "b"
        // give true.
        if (!UiUtilsKt.isNotBlank(str2) || !StringsKt.equals(str2, str3, true)) {
            return true;
        }
        return false;
    }

    @Override // app.viewmodel.BaseViewModel
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        // Success results are routed by tag; a null tag, or a tag with no case below, is ignored.
        if (apiResult instanceof ApiResult.Success) {
            if (str != null) {
                // The hashCode switch only preselects a case; each case confirms the tag with
                // equals and returns on a mismatch.
                switch (str.hashCode()) {
                    case -1030912731:
                        if (!str.equals("GET_MAINTENANCE_TAG")) {
                            return;
                        }
                        // Cases without a type check cast the data directly, so the parser for
                        // that tag must return the type cast to here, or the cast throws.
                        this.maintenanceStatus.postValue((DurationDetail) ((ApiResult.Success) apiResult).data);
                        return;
                    case -586050575:
                        if (!str.equals("MOBILE_VALIDATION_TAG")) {
                            return;
                        }
                        Object data = ((ApiResult.Success) apiResult).data;
                        // Data of any other type is dropped without being posted.
                        if (data instanceof ArrayList) {
                            this.mobileValidations.postValue((ArrayList) data);
                            return;
                        }
                        return;
                    case -368736848:
                        if (!str.equals("USERLOGIN_GETID")) {
                            return;
                        }
                        this.loginId.postValue((StringTriple) ((ApiResult.Success) apiResult).data);
                        return;
                    case -268017597:
                        if (!str.equals("GET_ALL_URL_TAG")) {
                            return;
                        }
                        this.allUrls.postValue((ConfigResponse) ((ApiResult.Success) apiResult).data);
                        return;
                    case -115321395:
                        if (!str.equals("GET_GUEST_ROLES")) {
                            return;
                        }
                        Object data2 = ((ApiResult.Success) apiResult).data;
                        if (data2 instanceof ArrayList) {
                            this.guestRoles.postValue((ArrayList) data2);
                            return;
                        }
                        return;
                    case 701119605:
                        if (!str.equals("GET_MULTILINGUAL_TAG")) {
                            return;
                        }
                        this.multilingualLabels.postValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        return;
                    case 1133571466:
                        if (!str.equals("SUPPORTED_LANGUAGES")) {
                            return;
                        }
                        Object data3 = ((ApiResult.Success) apiResult).data;
                        // Only a signal is posted: when the data is a List, observers get TRUE,
                        // not the list itself.
                        if (data3 instanceof List) {
                            this.languagesSupported.postValue(Boolean.TRUE);
                            return;
                        }
                        return;
                    case 1135850572:
                        if (!str.equals("GET_HIDE_SHOW_TAG")) {
                            return;
                        }
                        this.hideShowFeatures.postValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        return;
                    case 2049345494:
                        if (!str.equals("GET_MASTER_URL_TAG")) {
                            return;
                        }
                        this.masterUrls.postValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        return;
                    default:
                        return;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // Every failure, including one with a null tag, is forwarded with its code and
            // message. Results that are neither Success nor Failure are ignored.
            this.client.postValue(new TransactionResponse(str, ((ApiResult.Failure) apiResult).code, ((ApiResult.Failure) apiResult).message, 0, 0, 24));
        }
    }
}
