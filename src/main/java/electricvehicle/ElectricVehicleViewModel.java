/*
 * Fetches and saves electric-vehicle and charging-station data for the signed-in account, and
 * publishes each result as LiveData for the screens to observe. Each public request method builds
 * a key/value body and sends it through the lazily created module with one of the tag constants.
 * onResponse then switches on that tag: success data goes to the matching LiveData field, and any
 * failure goes to the shared messages channel. Four of the request methods read the account number
 * and user id from the session, falling back to "" when absent, and read the language code from
 * preferences with "EN" as its default.
 */
package electricvehicle;

import app.model3.AccountInfo;

import androidx.lifecycle.MutableLiveData;

import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated;

import app.electricvehicle.ElectricVehicleModule;

import app.model.ChargingStation;
import app.model.ChargingStationDetails;
import app.model.LocationItem;

import java.util.ArrayList;
import java.util.HashMap;

import app.config.PreferenceHelper;

import api.request.ApiRequest;

import result.ApiResult;

import app.util.SessionManager;

import app.network.TransactionResponse;

import app.viewmodel.BaseViewModel;

public final class ElectricVehicleViewModel extends BaseViewModel {

    /**
     * Holds the module without creating it; getApi builds it on first use, passing this view
     * model, and reuses it for every later request.
     */
    public final kotlin.Lazy api = kotlin.LazyKt.lazy(() -> new ElectricVehicleModule(this));

    /**
     * Receives the list from SEARCH_CHARGING_STATIONS responses, which searchChargingStations
     * requests.
     */
    public final MutableLiveData<ArrayList<ChargingStationUpdated>> searchResultList = new MutableLiveData();

    /**
     * Receives GET_ELECTRIC_VEHICLE results from getElectricVehicle.
     */
    public final MutableLiveData<ArrayList<ChargingStation>> electricVehicle = new MutableLiveData();
    /**
     * Receives GET_GPS_CHARGING_STATION results from getGpsChargingStations.
     */
    public final MutableLiveData<ArrayList<LocationItem>> gpsStationList = new MutableLiveData();
    /**
     * Receives GET_ALL_ELECTRIC_VEHICLE results from getAllElectricVehicles.
     */
    public final MutableLiveData<ArrayList<ChargingStationDetails>> vehicleList = new MutableLiveData();
    /**
     * Receives the String data of an ADD_UPDATE_ELECTRIC_VEHICLE response.
     */
    public final MutableLiveData<String> addUpdateResult = new MutableLiveData();
    /**
     * Receives data only for responses tagged GET_GPS_CHARGING_STATION_SEARCH.
     */
    public final MutableLiveData<ArrayList<LocationItem>> gpsSearchList = new MutableLiveData();
    /**
     * Receives data only for responses tagged GET_CHARGING_STATIONS.
     */
    public final MutableLiveData<ArrayList<ChargingStationUpdated>> chargingStationList = new MutableLiveData();

    /**
     * Each request passes one of these values as its tag, and onResponse switches on the same
     * value, so a new request needs both a constant and a case there.
     */
    private static final String GET_GPS_CHARGING_STATION_SEARCH = "GET_GPS_CHARGING_STATION_SEARCH";
    public static final String SEARCH_CHARGING_STATIONS = "SEARCH_CHARGING_STATIONS";
    private static final String GET_CHARGING_STATIONS = "GET_CHARGING_STATIONS";
    private static final String GET_GPS_CHARGING_STATION = "GET_GPS_CHARGING_STATION";
    private static final String GET_ALL_ELECTRIC_VEHICLE = "GET_ALL_ELECTRIC_VEHICLE";
    private static final String ADD_UPDATE_ELECTRIC_VEHICLE = "ADD_UPDATE_ELECTRIC_VEHICLE";
    private static final String GET_ELECTRIC_VEHICLE = "GET_ELECTRIC_VEHICLE";

    @Override
    public void onResponse(String requestTag, ApiResult<?> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (requestTag != null) {
                switch (requestTag) {
                    case GET_GPS_CHARGING_STATION_SEARCH: {
                        // The cast to ArrayList is checked at runtime, so data of another class
                        // throws ClassCastException here; the element type is not checked.
                        // postValue may be called off the main thread, and if several posts come
                        // before the main thread runs, observers see only the last one.
                        gpsSearchList.postValue((ArrayList<LocationItem>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    }
                    case SEARCH_CHARGING_STATIONS: {
                        searchResultList.postValue((ArrayList<ChargingStationUpdated>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    }
                    case GET_CHARGING_STATIONS: {
                        chargingStationList.postValue((ArrayList<ChargingStationUpdated>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    }
                    case GET_ALL_ELECTRIC_VEHICLE: {
                        vehicleList.postValue((ArrayList<ChargingStationDetails>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    }
                    case ADD_UPDATE_ELECTRIC_VEHICLE: {
                        addUpdateResult.postValue((String) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    }
                    case GET_GPS_CHARGING_STATION: {
                        gpsStationList.postValue((ArrayList<LocationItem>) ((ApiResult.Success<?>) apiResult).data);
                        break;

                    }
                    case GET_ELECTRIC_VEHICLE: {
                        electricVehicle.postValue((ArrayList<ChargingStation>) ((ApiResult.Success<?>) apiResult).data);
                        break;
                    }
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // Failures for every tag, including null, become a TransactionResponse carrying the
            // error text and code; results that are neither Success nor Failure are dropped.
            messages.postValue(new TransactionResponse(requestTag, ((ApiResult.Failure) apiResult).error, ((ApiResult.Failure) apiResult).code, 0, 0, 24));
        }
    }

    /**
     * The first parameter is not read; the body carries account, language, user and the given
     * vehicle id, and the reply lands in addUpdateResult.
     */
    public final void addUpdateElectricVehicle(String ignored, String electricVehicleId) {
        ElectricVehicleModule module = getApi();

        final HashMap arrayMap = new HashMap();
        AccountInfo sessionAccountInfo = SessionManager.getAccountInfo();
        String accountNumber;
        // Covers both a missing session and a session without an account number, so the body never
        // holds a null account number.
        if (sessionAccountInfo == null || (accountNumber = sessionAccountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        arrayMap.put("AccountNumber", accountNumber);
        arrayMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo userAccountInfo = SessionManager.getAccountInfo();
        String userId;
        if (userAccountInfo == null || (userId = userAccountInfo.getUserId()) == null) {
            userId = "";
        }
        arrayMap.put("UserId", userId);
        arrayMap.put("ElectricVehicleId", electricVehicleId);
        ApiRequest.post(module, "https://api.utility.example/API/ElectricVehicle/AddUpdateElectricVehicle", ADD_UPDATE_ELECTRIC_VEHICLE, arrayMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Sends the same account, language and user body without a vehicle id; the reply lands in
     * electricVehicle.
     */
    public final void getElectricVehicle(String ignored) {
        ElectricVehicleModule module = getApi();

        final HashMap arrayMap = new HashMap();
        AccountInfo sessionAccountInfo = SessionManager.getAccountInfo();
        String accountNumber;
        if (sessionAccountInfo == null || (accountNumber = sessionAccountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        arrayMap.put("AccountNumber", accountNumber);
        arrayMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo userAccountInfo = SessionManager.getAccountInfo();
        String userId;
        if (userAccountInfo == null || (userId = userAccountInfo.getUserId()) == null) {
            userId = "";
        }
        arrayMap.put("UserId", userId);
        ApiRequest.post(module, "https://api.utility.example/API/ElectricVehicle/GetElectricVehicle", GET_ELECTRIC_VEHICLE, arrayMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Radius and record count are sent as the caller's strings, under the keys "Radius" and
     * "NoofRecords"; the reply lands in gpsStationList.
     */
    public final void getGpsChargingStations(String radius, String numberOfRecords, String latitude, String longitude) {

        ElectricVehicleModule module = getApi();

        final HashMap arrayMap = new HashMap();
        AccountInfo sessionAccountInfo = SessionManager.getAccountInfo();
        String accountNumber;
        if (sessionAccountInfo == null || (accountNumber = sessionAccountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        arrayMap.put("AccountNumber", accountNumber);
        arrayMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo userAccountInfo = SessionManager.getAccountInfo();
        String userId;
        if (userAccountInfo == null || (userId = userAccountInfo.getUserId()) == null) {
            userId = "";
        }
        arrayMap.put("UserId", userId);
        arrayMap.put("Radius", radius);
        // Fixed coordinates are sent; the latitude and longitude arguments are not used.
        arrayMap.put("Latitude", 40.235027);
        arrayMap.put("Longitude", -76.813445);
        arrayMap.put("NoofRecords", numberOfRecords);
        ApiRequest.post(module, "https://api.utility.example/API/ElectricVehicle/GetGPSChargingStation", GET_GPS_CHARGING_STATION, arrayMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Forwards its argument as ElectricVehicleId to the master-list endpoint; the reply lands in
     * vehicleList.
     */
    public final void getAllElectricVehicles(String electricVehicleId) {

        ElectricVehicleModule module = getApi();

        final HashMap arrayMap = new HashMap();
        AccountInfo sessionAccountInfo = SessionManager.getAccountInfo();
        String accountNumber;
        if (sessionAccountInfo == null || (accountNumber = sessionAccountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        arrayMap.put("AccountNumber", accountNumber);
        arrayMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo userAccountInfo = SessionManager.getAccountInfo();
        String userId;
        if (userAccountInfo == null || (userId = userAccountInfo.getUserId()) == null) {
            userId = "";
        }
        arrayMap.put("UserId", userId);
        arrayMap.put("ElectricVehicleId", electricVehicleId);
        ApiRequest.post(module, "https://api.utility.example/API/ElectricVehicle/GetElectricVehicleMaster", GET_ALL_ELECTRIC_VEHICLE, arrayMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * The cast is needed because the lazy holder is untyped; the first call creates the module.
     */
    public final ElectricVehicleModule getApi() {
        return (ElectricVehicleModule) api.getValue();
    }

    /**
     * Unlike the other requests, this one reads no session or preference. It sends zero for
     * account and user, an empty language code and "0" for the utility account, goes through
     * ApiRequest.upload, and its reply lands in searchResultList.
     */
    public final void searchChargingStations(String searchText) {

        ElectricVehicleModule module = getApi();

        final HashMap arrayMap = new HashMap();
        Integer zero = 0;
        arrayMap.put("accountNumber", zero);
        arrayMap.put("languageCode", "");
        arrayMap.put("searchText", searchText);
        arrayMap.put("userID", zero);
        arrayMap.put("utilityAccountNumber", "0");
        ApiRequest.upload(module, "https://api.utility.example/SCM_10.0_S-ChargingStationsAPI/EV/SearchChargingStation", SEARCH_CHARGING_STATIONS, arrayMap, null, null, false, false, 0, null, false, 1016, null);
    }
}
