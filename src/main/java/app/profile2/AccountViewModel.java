/*
 * Sends the account screens' requests and turns their answers into LiveData streams. Each request
 * method builds a parameter map that includes the language code read through PreferenceHelper. It
 * then posts the map through ApiRequest, with the lazily made AccountApi and a tag. onResponse
 * routes a success by its tag to one stream, and sends any failure, with its tag, to the inherited
 * client stream as a TransactionResponse. Many public fields and getters are second names for the
 * same stream objects, so screens that observe different names see the same posts.
 */
package app.profile2;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import accountinfo.model.AccountInfoParcel;
import accountinfo.model.UserSettings;
import accountinfo.model.UserSettings;

import app.account.api.AccountApi;
import app.model3.AccountInfo;
import app.config.PreferenceHelper;
import app.login.data.UserLoginService;
import app.network.TransactionResponse;
import api.request.ApiRequest;
import app.viewmodel.BaseViewModel;
import app.util.SessionManager;

import kotlin.LazyKt;
import kotlin.Lazy;
import result.ApiResult;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
public final class AccountViewModel extends BaseViewModel {
    public final MutableLiveData<AccountInfoParcel> customerInfo;
    public final MutableLiveData<String> deleteAccountResult;
    public final MutableLiveData<String> updateProfileResult;
    public final MutableLiveData<String> templateId;
    public final MutableLiveData<ArrayList<AccountInfo>> accountAddresses;
    public final MutableLiveData<ArrayList<UserSettings>> accountSettings;
    public final MutableLiveData<ArrayList<UserSettings>> addressProfile;
    public final MutableLiveData<ArrayList<UserSettings>> notifications;
    public final MutableLiveData<String> templateIdResult;
    /** The account list's third message stream (app.account2.ServiceAccountFragment, ObserverDispatcher kind 1); no request of this view model posts to it. */
    public final MutableLiveData<String> errorResult = new MutableLiveData<>();
    /**
     * The constructor builds both lazies around local factory classes, which pass this view model
     * to the new AccountApi or UserLoginService. Kotlin's lazy creates each object once, on the
     * first getValue.
     */
    public final Lazy apiClient;
    public final Lazy dataService;

    /*
     * The streams under the names the service-account detail screen (app.address.ServiceAccountDetailFragment)
     * observes, each the stream of the request it sends: settings (GET_ACCOUNT_SETTING_INFO), the account list
     * (GET_ACCOUNT_ADDRESS_TAG), the bill-delivery answer (UPDATE_USER_PROFILE_TAG), the unlink answer, the saved
     * address profile (LOAD_ADDRESS_PROFILE), the saved notification profile (UPDATE_NOTIFICATION_TAG) and the
     * failures. nicknameUpdateData: no request of this view model answers it.
     */
    public final MutableLiveData<ArrayList<UserSettings>> accountSettingsData;
    public final MutableLiveData<ArrayList<AccountInfo>> accountAddressData;
    public final MutableLiveData<String> nicknameUpdateData = new MutableLiveData<>();
    public final MutableLiveData<String> paperlessUpdateData;
    public final MutableLiveData<String> deleteAccountData;
    public final MutableLiveData<ArrayList<UserSettings>> mailingAddressData;
    public final MutableLiveData<ArrayList<UserSettings>> serviceAddressData;
    public final MutableLiveData<TransactionResponse> messageResults;
    /** dataService, typed, as the detail screen reads it. */
    public final Lazy<UserLoginService> loginService;

    public AccountViewModel() {
        super();
        final class ApiClientFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new AccountApi(AccountViewModel.this);
            }

            public ApiClientFactory() {
                super(0);
            }
        }
        this.apiClient = LazyKt.lazy(new ApiClientFactory());
        final class DataServiceFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new UserLoginService(AccountViewModel.this);
            }

            public DataServiceFactory() {
                super(0);
            }
        }
        this.dataService = LazyKt.lazy(new DataServiceFactory());
        this.customerInfo = new MutableLiveData<>();
        new MutableLiveData<>();
        this.deleteAccountResult = new MutableLiveData<>();
        this.updateProfileResult = new MutableLiveData<>();
        this.templateId = new MutableLiveData<>();
        this.accountAddresses = new MutableLiveData<>();
        this.accountSettings = new MutableLiveData<>();
        this.addressProfile = new MutableLiveData<>();
        this.notifications = new MutableLiveData<>();
        this.templateIdResult = new MutableLiveData<>();
        // From here on the assignments copy references, not values. For example,
        // accountSettingsData and accountSettings are one LiveData, so a post under
        // GET_ACCOUNT_SETTING_INFO reaches observers of both names.
        this.accountSettingsData = accountSettings;
        this.accountAddressData = accountAddresses;
        this.paperlessUpdateData = updateProfileResult;
        this.deleteAccountData = deleteAccountResult;
        this.mailingAddressData = addressProfile;
        this.serviceAddressData = notifications;
        // messageResults is not a new stream but the inherited client, the one onResponse posts
        // every failure to, so observers of either name see the same TransactionResponse values.
        this.messageResults = client;
        // This is an unchecked cast of the same Lazy as dataService, so both names give one
        // UserLoginService.
        this.loginService = (Lazy<UserLoginService>) dataService;
    }


    /**
     * The first call creates the AccountApi; later calls, including those through getRepository
     * and getAccountService, return that same instance.
     */
    public final AccountApi getApiClient() {
        return (AccountApi) this.apiClient.getValue();
    }

    /*
     * The streams and calls under the names app.address.ServiceAccountFragment (the service-account
     * list) uses: update = the profile with the accounts, serviceAddressSetDefault = the set-default
     * answer, updateValue = the account list fetched after it (loginService sends that request).
     */
    public final MutableLiveData<AccountInfoParcel> getUpdate() {
        return customerInfo;
    }

    public final MutableLiveData<String> getServiceAddressSetDefault() {
        return updateProfileResult;
    }

    public final MutableLiveData<ArrayList<AccountInfo>> getUpdateValue() {
        return accountAddresses;
    }

    /** The account requests (AccountApi) under the names the detail screen and its observers call. */
    public final AccountApi getRepository() {
        return getApiClient();
    }

    public final AccountApi getAccountService() {
        return getApiClient();
    }

    /** updateBillDelivery under the name the detail screen's delivery-method listener calls. */
    public final void updateDeliveryMethod(String userId, String utilityAccountNumber, String deliveryOption, boolean allAccounts, String email) {
        updateBillDelivery(userId, utilityAccountNumber, deliveryOption, allAccounts, email);
    }

    /** Makes the account the user's default (SetDefaultAccount; the answer comes on serviceAddressSetDefault). */
    public final void updateUserProfile(String accountNumber, String serviceAddressId) {
        // Only the account number and the session's user ID are sent. serviceAddressId plays no
        // part in the request.
        setDefaultAccount(SessionManager.getUserId(), accountNumber);
    }


    /**
     * The result arrives in onResponse under LOAD_CUSTOMER_INFO_TAG.
     */
    public final void loadCustomerInfo(String userId, String utilityaccountnumber, String serviceaccountNumber, String customerNO) {
        AccountApi api = this.getApiClient();
        HashMap map = new HashMap<>();
        // Keys are sent exactly as written, so their spelling and case matter and differ between
        // requests, such as UserID here and UserId in updateBillDelivery. Here
        // serviceaccountNumber goes under AccountNumber and utilityaccountnumber under
        // UtilityAccountNumber.
        map.put("Ismobile", 0);
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("UserID", userId);
        map.put("UtilityAccountNumber", utilityaccountnumber);
        map.put("IsUserProfileInfo", Boolean.TRUE);
        map.put("AccountNumber", serviceaccountNumber);
        map.put("CustomerNo", customerNO);
        ApiRequest.post(api, "https://utility-api.example/API/Account/GetMyAccountProfile", "LOAD_CUSTOMER_INFO_TAG", map,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }


    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        // Each tag's success payload must already have the type its stream holds, since it is cast
        // without a check, except under LOAD_CUSTOMER_INFO_TAG. A success with a null or unlisted
        // tag posts nothing, and so does a result that is neither Success nor Failure.
        if (result instanceof ApiResult.Success) {
            if (tag != null) {
                // postValue lets this callback run off the main thread. If two posts to one stream
                // arrive before the main thread delivers them, observers receive only the later
                // value.
                switch (tag) {
                    case "UPDATE_NOTIFICATION_TAG":
                        this.notifications.postValue((ArrayList) ((ApiResult.Success) result).data);
                        break;
                    // SetDefaultAccount and SetBillDelivery both use this tag, and
                    // UPDATE_BIllING_ADDRESS_TAG posts to the same stream. An observer of
                    // updateProfileResult therefore cannot tell from the value alone which request
                    // answered.
                    case "UPDATE_USER_PROFILE_TAG":
                        this.updateProfileResult.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    case "LOAD_ADDRESS_PROFILE":
                        this.addressProfile.postValue((ArrayList) ((ApiResult.Success) result).data);
                        break;
                    case "LOAD_CUSTOMER_INFO_TAG":
                        {
                            Object data = ((ApiResult.Success) result).data;
                            // A payload of any other type is dropped, so customerInfo keeps its
                            // previous value.
                            if (data instanceof AccountInfoParcel) {
                                this.customerInfo.postValue((AccountInfoParcel) data);
                            }
                            break;
                        }
                    case "GET_TEMPLATE_ID_MY_HOME_TAG":
                        this.templateIdResult.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    case "UPDATE_BIllING_ADDRESS_TAG":
                        this.updateProfileResult.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    case "GET_ACCOUNT_SETTING_INFO":
                        this.accountSettings.postValue((ArrayList) ((ApiResult.Success) result).data);
                        break;
                    case "GET_ACCOUNT_ADDRESS_TAG":
                        this.accountAddresses.postValue((ArrayList) ((ApiResult.Success) result).data);
                        break;
                    case "DELETE_ACCOUNT_INFO_TAG":
                        this.deleteAccountResult.postValue((String) ((ApiResult.Success) result).data);
                        break;
                    default:
                        break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            // The failure's tag is passed on as received, so an observer can tell which request
            // failed; the code and message come from the Failure.
            this.client.postValue(new TransactionResponse(tag, failure.code, failure.message, 0, 0, 24));
        }
    }


    public final void deleteAccount(String userId, String serviceaccountNumber, String accountNumber) {
        AccountApi api = this.getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("UserID", userId);
        // Here the serviceaccountNumber parameter is sent as UtilityAccountNumber and
        // accountNumber as AccountNumber, the opposite pairing to loadCustomerInfo, where
        // serviceaccountNumber goes under AccountNumber.
        map.put("AccountNumber", accountNumber);
        map.put("UtilityAccountNumber", serviceaccountNumber);
        // 4088 marks the trailing arguments as left at their defaults.
        ApiRequest.post(api, "https://utility-api.example/Service/Account/DeleteAccount", "DELETE_ACCOUNT_INFO_TAG", map,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }


    /**
     * Only LanguageCode, UserID and AccountNumber are sent; updateUserProfile reaches this method
     * with the session's user ID.
     */
    public final void setDefaultAccount(String userId, String serviceaccountNumber) {
        AccountApi api = this.getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("UserID", userId);
        map.put("AccountNumber", serviceaccountNumber);
        ApiRequest.post(api, "https://utility-api.example/API/Account/SetDefaultAccount", "UPDATE_USER_PROFILE_TAG", map,
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }


    public final void updateBillDelivery(String userId, String utilityaccountnumber, String billorpaperr, boolean isSelectedAllAcc,
            String emaildelivery) {
        AccountApi api = this.getApiClient();
        HashMap map = new HashMap<>();
        // billorpaperr is sent unchanged under BillDeliveryOpt. isSelectedAllAcc goes into the map
        // as a boxed Boolean rather than as text.
        map.put("BillDeliveryOpt", billorpaperr);
        map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("IsSelectedAllAcc", isSelectedAllAcc);
        map.put("Utilityaccountnumber", utilityaccountnumber);
        map.put("EmailId_BillDelivery", emaildelivery);
        map.put("UserId", userId);
        ApiRequest.post(api, "https://utility-api.example/API/Account/SetBillDelivery", "UPDATE_USER_PROFILE_TAG", map, null,
                null, false, false, 0, null, false, null, false, 4088, null);
    }

    /** The e-billing dialog's save (EbillingSaveListener): "ebilling"/"paper", all accounts or not, the e-mail address. */
    public final void updateProfile(String accountNumber, String userId, String billOrPaper, boolean allAccounts, String email) { updateBillDelivery(userId, accountNumber, billOrPaper, allAccounts, email); }
}
