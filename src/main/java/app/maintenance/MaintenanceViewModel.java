/*
 * Gathers login, site status, account addresses, outage count and supported-language results, each
 * delivered into its own LiveData. Two request clients are created lazily with this view model.
 * fetchSiteStatus posts a site-status request through the login client under the
 * GET_MAINTAINANCE_TAG tag, and onResponse matches that tag to publish the result in
 * maintenanceStatus. Failures, except those tagged IPIFY_TAG, go to the inherited client LiveData
 * as a TransactionResponse.
 */
package app.maintenance;

import androidx.lifecycle.MutableLiveData;

import api.request.ApiRequest;

import app.login.data.UserLoginService;
import app.model3.AccountInfo;
import app.network.TransactionResponse;
import app.outage2.OutageRepository;
import result.ApiResult;
import app.userdata.Maintenance;
import app.userdata.UserProfile;
import app.viewmodel.BaseViewModel;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MaintenanceViewModel extends BaseViewModel {

    /**
     * accountRepository lazily holds the UserLoginService returned by getSiteRepository;
     * maintenanceRepository lazily holds an OutageRepository.
     */
    public final Lazy accountRepository;
    public final Lazy maintenanceRepository;
    public final MutableLiveData<UserProfile> loginAuth;
    public final MutableLiveData<Maintenance> maintenanceStatus;
    public final MutableLiveData<ArrayList<AccountInfo>> accountAddresses;
    public final MutableLiveData<Integer> outageCount;
    public final MutableLiveData<Boolean> supportedLanguages;

    public MaintenanceViewModel() {
        super();

        final class SiteRepositoryFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return new UserLoginService(MaintenanceViewModel.this);
            }

            SiteRepositoryFactory() {
                super(0);
            }
        }

        this.accountRepository = LazyKt.lazy(new SiteRepositoryFactory());

        final class AccountRepositoryFactory extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return new OutageRepository(MaintenanceViewModel.this);
            }

            AccountRepositoryFactory() {
                super(0);
            }
        }

        this.maintenanceRepository = LazyKt.lazy(new AccountRepositoryFactory());
        this.loginAuth = new MutableLiveData();
        this.maintenanceStatus = new MutableLiveData();
        this.accountAddresses = new MutableLiveData();
        this.outageCount = new MutableLiveData();
        this.supportedLanguages = new MutableLiveData();
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            if (tag == null) {
                return;
            }

            // Cases are chosen by the tag's hash and then confirmed with equals, so a hash
            // collision cannot misroute data. None of the cases ends with break, so control falls
            // into every later case, but each later equals check fails and nothing more is posted.
            switch (tag.hashCode()) {
                case -3125156: {
                    if (tag.equals("OUTAGE_COUNT_TAG")) {
                        Object data = ((ApiResult.Success) result).data;
                        outageCount.postValue((Integer) data);
                    }
                }
                case 933269657: {
                    if (tag.equals("LOGIN_AUTH_TAG")) {
                        Object data = ((ApiResult.Success) result).data;
                        loginAuth.postValue((UserProfile) data);
                    }
                }
                case 1133571466: {
                    if (tag.equals("SUPPORTED_LANGUAGES")) {
                        // supportedLanguages records true only when the data is a List; other data
                        // posts nothing, and false is never posted here.
                        if (((ApiResult.Success) result).data instanceof List) {
                            supportedLanguages.postValue(true);
                        }
                    }
                }
                case 1134379732: {
                    if (tag.equals("GET_ACCOUNT_ADDRESS_TAG")) {
                        Object data = ((ApiResult.Success) result).data;
                        accountAddresses.postValue((ArrayList<AccountInfo>) data);
                    }
                }
                case -130205442: {
                    if (tag.equals("GET_MAINTAINANCE_TAG")) {
                        Object data = ((ApiResult.Success) result).data;
                        maintenanceStatus.postValue((Maintenance) data);
                    }
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // Objects.equals tolerates a null tag, so a failure with a null tag is still reported.
            if (!Objects.equals("IPIFY_TAG", tag)) {
                client.postValue(new TransactionResponse(tag, ((ApiResult.Failure) result).message, ((ApiResult.Failure) result).code, 0, 0, 24));
            }
        }
    }

    /**
     * Sends the site-status request with one offset parameter; the response arrives in onResponse
     * under GET_MAINTAINANCE_TAG and is posted to maintenanceStatus.
     */
    public final void fetchSiteStatus(String offset) {
        HashMap hashMap = new HashMap();

        // A null, empty or whitespace-only offset falls back to -330; for example "  " sends -330,
        // while "60" is sent unchanged.
        if (offset == null || StringsKt.isBlank(offset)) {
            hashMap.put("offset", "-330");
        } else {
            hashMap.put("offset", offset);
        }

        // Calling getSiteRepository here creates the UserLoginService on the first fetch if it
        // does not exist yet.
        ApiRequest.post$default(getSiteRepository(), "https://gateway.example/API/UserLogin/GetSiteStatus", "GET_MAINTAINANCE_TAG", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * The cast relies on accountRepository's factory returning a UserLoginService.
     */
    public final UserLoginService getSiteRepository() {
        return (UserLoginService) accountRepository.getValue();
    }
}
