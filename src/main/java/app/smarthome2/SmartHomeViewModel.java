/*
 * Issues smart-home device and thermostat requests through a lazily created ParserHolder and
 * exposes each reply as a LiveData value. Request methods build a parameter map, partly from
 * SessionManager's current account, and call ApiRequest.makeRequest with a tag. onResponse matches
 * that tag, checks the payload's type and posts it to the matching MutableLiveData; a Failure goes
 * to the inherited client LiveData. Every MutableLiveData has a LiveData alias pointing at the
 * same object, set up in the constructor, as a read-only handle for observers.
 */
package app.smarthome2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import api.request.ApiRequest;

import app.model3.AccountInfo;

import app.network.TransactionResponse;

import app.smarthome.ParserHolder;

import app.viewmodel.BaseViewModel;

import com.pelnelio.scm.module.smart_home.model.dataset_honeywell.HoneywellAllLocationResult;

import devices.CheckStateResult;
import devices.DeviceListResult;
import devices.RefreshTokenResult;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import result.ApiResult;

import app.util.SessionManager;

import java.util.HashMap;

public final class SmartHomeViewModel extends BaseViewModel {
    /**
     * Read-only alias of allLocations. It is the same object, so values posted to allLocations are
     * seen here.
     */
    public final LiveData<HoneywellAllLocationResult> allLocationsLiveData;
    public final MutableLiveData<HoneywellAllLocationResult> allLocations;
    public final Lazy api$delegate = LazyKt.lazy(new ParserHolderFactory());
    public final LiveData<DeviceListResult> devicesLiveData;
    /**
     * Created at its declaration rather than in the constructor. Field initializers run before the
     * constructor body, so devices is already non-null when devicesLiveData is aliased to it.
     */
    public final MutableLiveData<DeviceListResult> devices = new MutableLiveData<>();
    public final LiveData<String> ecobeePinLiveData;
    public final MutableLiveData<String> ecobeePin;
    public final LiveData<String> honeywellSavedRefreshTokenLiveData;
    public final MutableLiveData<String> honeywellSavedRefreshToken;
    public final LiveData<String> honeywellTokenLiveData;
    public final MutableLiveData<String> honeywellToken;
    public final LiveData<String> refreshTokenLiveData;
    public final MutableLiveData<String> refreshToken;
    public final LiveData<RefreshTokenResult> savedRefreshTokenLiveData;
    public final MutableLiveData<RefreshTokenResult> savedRefreshToken;
    public final LiveData<CheckStateResult> thermostatLiveData;
    public final MutableLiveData<CheckStateResult> thermostat;
    public final LiveData<String> thermostatSettingLiveData;
    public final MutableLiveData<String> thermostatSetting;
    public final LiveData<String> thermostatUrlLiveData;
    public final MutableLiveData<String> thermostatUrl;

    /**
     * The Function0 handed to LazyKt.lazy. Its invoke runs once, on the first getApi() call, and
     * passes this view model into the ParserHolder.
     */
    private final class ParserHolderFactory extends Lambda implements Function0 {
        public ParserHolderFactory() {
            super(0);
        }

        @Override
        public final ParserHolder invoke() {
            return new ParserHolder(SmartHomeViewModel.this);
        }
    }

    /**
     * The cast holds because the factory only returns a ParserHolder. The default lazy mode is
     * synchronized, so every caller gets one shared instance.
     */
    public final ParserHolder getApi() {
        return (ParserHolder) this.api$delegate.getValue();
    }

    /**
     * Each pair gets one new MutableLiveData assigned to both its writable field and its LiveData
     * field. A postValue on one is therefore observed through the other.
     */
    public SmartHomeViewModel() {
        this.devicesLiveData = this.devices;
        MutableLiveData<CheckStateResult> mutableLiveData = new MutableLiveData<>();
        this.thermostat = mutableLiveData;
        this.thermostatLiveData = mutableLiveData;
        MutableLiveData<String> mutableLiveData2 = new MutableLiveData<>();
        this.thermostatUrl = mutableLiveData2;
        this.thermostatUrlLiveData = mutableLiveData2;
        MutableLiveData<String> mutableLiveData3 = new MutableLiveData<>();
        this.ecobeePin = mutableLiveData3;
        this.ecobeePinLiveData = mutableLiveData3;
        MutableLiveData<String> mutableLiveData4 = new MutableLiveData<>();
        this.honeywellToken = mutableLiveData4;
        this.honeywellTokenLiveData = mutableLiveData4;
        MutableLiveData<String> mutableLiveData5 = new MutableLiveData<>();
        this.honeywellSavedRefreshToken = mutableLiveData5;
        this.honeywellSavedRefreshTokenLiveData = mutableLiveData5;
        MutableLiveData<RefreshTokenResult> mutableLiveData6 = new MutableLiveData<>();
        this.savedRefreshToken = mutableLiveData6;
        this.savedRefreshTokenLiveData = mutableLiveData6;
        MutableLiveData<String> mutableLiveData7 = new MutableLiveData<>();
        this.refreshToken = mutableLiveData7;
        this.refreshTokenLiveData = mutableLiveData7;
        MutableLiveData<HoneywellAllLocationResult> mutableLiveData8 = new MutableLiveData<>();
        this.allLocations = mutableLiveData8;
        this.allLocationsLiveData = mutableLiveData8;
        MutableLiveData<String> mutableLiveData9 = new MutableLiveData<>();
        this.thermostatSetting = mutableLiveData9;
        this.thermostatSettingLiveData = mutableLiveData9;
    }

    public final void fetchDevices() {
        ParserHolder api = getApi();
        // Sends no parameters. The reply reaches devices only if its payload is a
        // DeviceListResult.
        ApiRequest.makeRequest(api, "https://utility-api.example/API/SmartHome/GetSmartDevices", "GET_DEVICES", new HashMap<>(),
                null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    public final void checkThermostatInDb(String mode) {
        ParserHolder api = getApi();
        HashMap map = new HashMap<>();
        AccountInfo account = SessionManager.getCurrentAccount();
        // When no account is selected, null is passed as the account number along with the map,
        // the two keys and the mode.
        android.support.v4.media.DataHelpers.putTwo(account != null ? account.getAccountNumber() : null, map, "AccountNumber", "Mode", mode);
        ApiRequest.makeRequest(api, "https://utility-api.example/API/SmartHome/CheckUserThermostatInDb", "GET_THERMOSTATE_IN_DB",
                map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * The reply is handled under GET_SAVED_REFRESH_HONEY_TOKEN and posted to savedRefreshToken
     * only as a RefreshTokenResult.
     */
    public final void fetchSavedRefreshToken() {
        ParserHolder api = getApi();
        HashMap map = new HashMap<>();
        AccountInfo account = SessionManager.getCurrentAccount();
        String userId;
        // An empty string is sent when there is no current account or its user id is null.
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        map.put("UserId", userId);
        // The current account is looked up a second time here. If none is selected, a null account
        // number is passed on with the two keys and the value "NA".
        AccountInfo account2 = SessionManager.getCurrentAccount();
        android.support.v4.media.DataHelpers.putTwo(account2 != null ? account2.getAccountNumber() : null, map, "AccountNumber", "RefreshToken", "NA");
        // AccessToken and LoginToken are sent as the fixed string "NA", like RefreshToken above.
        map.put("AccessToken", "NA");
        map.put("LoginToken", "NA");
        ApiRequest.makeRequest(api, "https://utility-api.example/API/HoneyWell/GetExistingToken", "GET_SAVED_REFRESH_HONEY_TOKEN",
                map, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        // A Success with a null or unknown tag posts nothing. Every case checks the payload's
        // type, and a payload of any other type is dropped without posting.
        if (result instanceof ApiResult.Success) {
            if (tag != null) {
                switch (tag) {
                    case "GET_SAVED_REFRESH_HONEY_TOKEN": {
                        Object data = ((ApiResult.Success) result).data;
                        if (data instanceof RefreshTokenResult) {
                            this.savedRefreshToken.postValue((RefreshTokenResult) data);
                        }
                        break;
                    }
                    case "GET_THERMOSTAT_URL": {
                        Object data2 = ((ApiResult.Success) result).data;
                        if (data2 instanceof String) {
                            this.thermostatUrl.postValue((String) data2);
                        }
                        break;
                    }
                    case "GET_ECOBEE_PIN": {
                        Object data3 = ((ApiResult.Success) result).data;
                        if (data3 instanceof String) {
                            this.ecobeePin.postValue((String) data3);
                        }
                        break;
                    }
                    case "HONEYWELL_SAVE_REFRESH_TOKEN": {
                        Object data4 = ((ApiResult.Success) result).data;
                        if (data4 instanceof String) {
                            this.honeywellSavedRefreshToken.postValue((String) data4);
                        }
                        break;
                    }
                    case "GET_HONEYWELL_REFRESH_TOKEN": {
                        Object data5 = ((ApiResult.Success) result).data;
                        if (data5 instanceof String) {
                            this.refreshToken.postValue((String) data5);
                        }
                        break;
                    }
                    case "GET_DEVICES": {
                        Object data6 = ((ApiResult.Success) result).data;
                        if (data6 instanceof DeviceListResult) {
                            this.devices.postValue((DeviceListResult) data6);
                        }
                        break;
                    }
                    case "GET_THERMOSTATE_IN_DB": {
                        Object data7 = ((ApiResult.Success) result).data;
                        if (data7 instanceof CheckStateResult) {
                            this.thermostat.postValue((CheckStateResult) data7);
                        }
                        break;
                    }
                    case "GET_ALL_LOCATION_HONEYWELL": {
                        Object data8 = ((ApiResult.Success) result).data;
                        if (data8 instanceof HoneywellAllLocationResult) {
                            this.allLocations.postValue((HoneywellAllLocationResult) data8);
                        }
                        break;
                    }
                    case "GET_HONEYWELL_TOKEN_NET": {
                        Object data9 = ((ApiResult.Success) result).data;
                        if (data9 instanceof String) {
                            this.honeywellToken.postValue((String) data9);
                        }
                        break;
                    }
                    case "SET_HONEYWELL_THERMOSTAT": {
                        Object data10 = ((ApiResult.Success) result).data;
                        if (data10 instanceof String) {
                            this.thermostatSetting.postValue((String) data10);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // Failures are not split by tag. The tag, message and code are copied into a
            // TransactionResponse on client, and the tag may be null.
            ApiResult.Failure failure = (ApiResult.Failure) result;
            this.client.postValue(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
        }
    }
}
