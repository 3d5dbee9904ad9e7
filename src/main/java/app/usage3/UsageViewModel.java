/*
 * Holds the usage screens' data in LiveData fields and fills them from network calls. Each fetch
 * method reads the signed-in account from SessionManager and turns missing account fields into
 * empty strings. It builds a parameter map and hands it to ApiRequest with a tag, through one
 * lazily created UsageApiClient. onResponse then routes each result by that tag: a success is cast
 * and posted to the matching LiveData, and a failure is posted as a TransactionResponse to the
 * inherited client LiveData. Every tag sent by a fetch method here has a case in onResponse, so a
 * new request needs both a fetch method and a matching case.
 */
package app.usage3;

import androidx.lifecycle.MutableLiveData;

import app.config.PreferenceHelper;
import app.model3.AccountInfo;
import app.network.TransactionResponse;
import usage.ComparisonData;
import usage.FilterItem;
import usage.MeterDetails;
import usage.MeterReadingData;
import usage.ProjectedUsage;
import usage.RateInfo;
import usage.ServiceData;
import usage.UsageSummary;
import usage.DemandResponseSummary;
import usage.UsageSummaryData;
import usage.WeatherDay;
import app.usage.UsageApiClient;
import app.viewmodel.BaseViewModel;

import api.request.ApiRequest;

import kotlin.text.StringsKt;

import kotlin.Lazy;

import result.ApiResult;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import app.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Results for different tags land in separate fields, so requests running at the same time do not
 * overwrite each other. Two requests with the same tag share one field, and whichever result is
 * posted last is the one that stays.
 */
public final class UsageViewModel extends BaseViewModel {

    public final MutableLiveData<UsageSummary> compareData;
    /**
     * Declared as a raw Lazy, so getClient casts its value to UsageApiClient. The client is built
     * on first access, not when the view model is constructed.
     */
    public final Lazy client2;
    public final MutableLiveData<ComparisonData> compareElectric;
    public final MutableLiveData<ComparisonData> compareGas;
    public final MutableLiveData<ComparisonData> compareUtilityElectricNeighbour;
    public final MutableLiveData<ComparisonData> compareUtilityGasNeighbour;
    public final MutableLiveData<ComparisonData> compareUtilityWaterNeighbour;
    public final MutableLiveData<ComparisonData> compareWater;
    public final MutableLiveData<ComparisonData> compareZipElectricNeighbour;
    public final MutableLiveData<ComparisonData> compareZipGasNeighbour;
    public final MutableLiveData<ComparisonData> compareZipWaterNeighbour;
    /**
     * Each reading list is filled by the onResponse case named after it; for example,
     * GET_DEMAND_ELECTRIC fills demandElectric and GET_NET_USAGE fills netUsage.
     */
    public final MutableLiveData<ArrayList<MeterReadingData>> demandElectric;
    public final MutableLiveData<DemandResponseSummary> demandResponse;
    public final MutableLiveData<ArrayList<MeterReadingData>> demandWater;
    public final MutableLiveData<ArrayList<MeterReadingData>> electric;
    public final MutableLiveData<ArrayList<MeterReadingData>> gas;
    public final MutableLiveData<ArrayList<MeterReadingData>> generation;
    /**
     * Filled by GET_HIGH_USAGE_DATA, and only when the payload really is a ServiceData.
     */
    public final MutableLiveData<ServiceData> highUsageData;
    /**
     * Filled by SET_HIGH_USAGE_DATA, and only when the payload really is a String.
     */
    public final MutableLiveData<String> highUsageText;
    /**
     * Receives the GET_METER_TYPE answer, which fetchHasNonAmiMeter and loadMeterTypes request.
     */
    public MutableLiveData<String> meterType;
    public final MutableLiveData<ArrayList<MeterReadingData>> netUsage;
    /**
     * Receives the GET_OPT_IN_CAMPAIGN list that fetchOptInCampaign requests.
     */
    public MutableLiveData<ArrayList<FilterItem>> optInCampaign;
    public final MutableLiveData<ProjectedUsage> projectedElectric;
    public final MutableLiveData<ProjectedUsage> projectedGas;
    public final MutableLiveData<ProjectedUsage> projectedWater;
    public final MutableLiveData<UsageSummaryData> usage;
    /**
     * Holds the GET_USAGE_HISTORY payload as a String, cast but not parsed here.
     */
    public final MutableLiveData<String> usageHistory;
    public final MutableLiveData<ArrayList<MeterDetails>> usageMeters;
    public final MutableLiveData<ArrayList<RateInfo>> usageRates;
    public final MutableLiveData<ArrayList<MeterReadingData>> water;
    public final MutableLiveData<ArrayList<WeatherDay>> weatherData;

    public UsageViewModel() {
        // LazyKt.lazy without a mode argument synchronizes its initializer. The first getClient
        // call on any thread creates the single UsageApiClient, and later calls reuse it. The
        // client is given this view model when it is built.
        this.client2 = LazyKt.lazy(new Function0<UsageApiClient>() {
            @Override
            public UsageApiClient invoke() {
                return new UsageApiClient(UsageViewModel.this);
            }
        });
        // Each LiveData starts with no value, so getValue returns null until the matching response
        // is posted. Observers that attach early see nothing until then.
        this.compareData = new MutableLiveData<>();
        this.usage = new MutableLiveData<>();
        this.demandResponse = new MutableLiveData<>();
        this.highUsageData = new MutableLiveData<>();
        this.highUsageText = new MutableLiveData<>();
        this.usageMeters = new MutableLiveData<>();
        this.usageRates = new MutableLiveData<>();
        this.weatherData = new MutableLiveData<>();
        this.optInCampaign = new MutableLiveData<>();
        this.meterType = new MutableLiveData<>();
        this.electric = new MutableLiveData<>();
        this.demandElectric = new MutableLiveData<>();
        this.netUsage = new MutableLiveData<>();
        this.water = new MutableLiveData<>();
        this.demandWater = new MutableLiveData<>();
        this.gas = new MutableLiveData<>();
        this.generation = new MutableLiveData<>();
        this.compareElectric = new MutableLiveData<>();
        this.compareWater = new MutableLiveData<>();
        this.compareGas = new MutableLiveData<>();
        this.projectedElectric = new MutableLiveData<>();
        this.projectedWater = new MutableLiveData<>();
        this.projectedGas = new MutableLiveData<>();
        this.compareZipElectricNeighbour = new MutableLiveData<>();
        this.compareUtilityElectricNeighbour = new MutableLiveData<>();
        this.compareZipWaterNeighbour = new MutableLiveData<>();
        this.compareUtilityWaterNeighbour = new MutableLiveData<>();
        this.compareZipGasNeighbour = new MutableLiveData<>();
        this.usageHistory = new MutableLiveData<>();
        this.compareUtilityGasNeighbour = new MutableLiveData<>();
    }

    /**
     * A result that is neither Success nor Failure falls through both branches and is ignored.
     */
    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // Switching on a null String would throw NullPointerException, so a success that
            // arrives with no tag is dropped here.
            if (tag != null) {
                switch (tag) {
                    case "GET_USAGE":
                        // postValue accepts calls from a background thread and delivers the value
                        // on the main thread. If several posts to one field arrive before that
                        // happens, observers get only the last. A payload of the wrong type throws
                        // ClassCastException at the cast, while a null payload is posted as null.
                        this.usage.postValue((UsageSummaryData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_USAGE_HISTORY":
                        this.usageHistory.postValue((String) ((ApiResult.Success) result).data);
                        return;
                    case "GET_PROJECTED_ELECTRIC":
                        this.projectedElectric.postValue((ProjectedUsage) ((ApiResult.Success) result).data);
                        return;
                    case "GET_PROJECTED_GAS":
                        this.projectedGas.postValue((ProjectedUsage) ((ApiResult.Success) result).data);
                        return;
                    case "GET_PROJECTED_WATER":
                        this.projectedWater.postValue((ProjectedUsage) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE":
                        this.compareData.postValue((UsageSummary) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_ELECTRIC":
                        this.compareElectric.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_WATER":
                        this.compareWater.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_GAS":
                        this.compareGas.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_UTILITY_WATER_NEIGHBOUR":
                        this.compareUtilityWaterNeighbour.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR":
                        this.compareUtilityElectricNeighbour.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_ZIP_WATER_NEIGHBOUR":
                        this.compareZipWaterNeighbour.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR":
                        this.compareZipElectricNeighbour.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_ZIP_GAS_NEIGHBOUR":
                        this.compareZipGasNeighbour.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_UTILITY_GAS_NEIGHBOUR":
                        this.compareUtilityGasNeighbour.postValue((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_USAGE_RATES":
                        // The raw ArrayList casts check only that the payload is a list. The
                        // element type is never checked here, so a list of the wrong kind fails
                        // later, when an observer reads an element.
                        this.usageRates.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_USAGE_METER":
                        this.usageMeters.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_ELECTRIC":
                        this.electric.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_DEMAND_ELECTRIC":
                        this.demandElectric.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_NET_USAGE":
                        this.netUsage.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_WATER":
                        this.water.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_DEMAND_WATER":
                        this.demandWater.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_GAS":
                        this.gas.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_GENERATION":
                        this.generation.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_WEATHER_DATA":
                        this.weatherData.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_HIGH_USAGE_DATA":
                        // Unlike the plain casts above, this case tests the type first. A null or
                        // non-ServiceData payload is dropped and leaves highUsageData untouched.
                        if (((ApiResult.Success) result).data instanceof ServiceData) {
                            this.highUsageData.postValue((ServiceData) ((ApiResult.Success) result).data);
                            return;
                        }
                        return;
                    case "SET_HIGH_USAGE_DATA":
                        // The same guard applies here: a null or non-String payload leaves
                        // highUsageText unchanged.
                        if (((ApiResult.Success) result).data instanceof String) {
                            this.highUsageText.postValue((String) ((ApiResult.Success) result).data);
                            return;
                        }
                        return;
                    case "GET_METER_TYPE":
                        this.meterType.postValue((String) ((ApiResult.Success) result).data);
                        return;
                    case "GET_OPT_IN_CAMPAIGN":
                        this.optInCampaign.postValue((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_DEMAND_RESPONSE":
                        this.demandResponse.postValue((DemandResponseSummary) ((ApiResult.Success) result).data);
                        return;
                    // Tags with no case are ignored, so a response posts nothing unless its tag is
                    // listed above.
                    default:
                        return;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // client here is the error LiveData inherited from BaseViewModel, not the
            // UsageApiClient that getClient returns. Failures from every request in this class are
            // posted to this one field.
            MutableLiveData<TransactionResponse> errors = this.client;
            String message = ((ApiResult.Failure) result).errorMessage;
            int code = ((ApiResult.Failure) result).code;
            // The request's tag is passed on unchanged, even when it is null, so an observer can
            // tell which request failed. The last three arguments are fixed values.
            errors.postValue(new TransactionResponse(tag, message, code, 0, 0, 24));
        }
    }

    /**
     * Sends UserID, AccountNumber and the given MeterType by POST under GET_USAGE_METER, and
     * onResponse posts the resulting list to usageMeters. Account info is read from SessionManager
     * again for each field.
     */
    public final void fetchMultiMeterUsage(String meterType) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String accountNumber = "";
        String userId;
        // The assignment inside the condition runs only when accountInfo is non-null, so a missing
        // session and a null user id both end in an empty string.
        if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
            userId = "";
        }
        hashMap.put("UserID", userId);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String number = accountInfo2.getAccountNumber();
            if (number != null) {
                accountNumber = number;
            }
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("MeterType", meterType);
        ApiRequest.post$default(client, "https://api.utility.example/API/Usage/GetMultiMeter", "GET_USAGE_METER", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /** The name the comparison's retry (MessageActionClickListener case 12) calls. */
    public final void loadMeterTypes() {
        // Delegates so that the retry and the first load send the identical request; the answer
        // lands in meterType.
        fetchHasNonAmiMeter();
    }

    /**
     * Sends the user id, account number and utility account number with the saved language code
     * under GET_METER_TYPE. Each account field falls back to an empty string on its own, so a
     * session with only some fields set sends those and blanks for the rest.
     */
    public final void fetchHasNonAmiMeter() {
        UsageApiClient usageApiClient = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String str = "";
        String userId;
        if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
            userId = "";
        }
        hashMap.put("UserId", userId);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        String accountNumber;
        if (accountInfo2 == null || (accountNumber = accountInfo2.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        AccountInfo accountInfo3 = SessionManager.getAccountInfo();
        if (accountInfo3 != null) {
            String utilityAccountNumber = accountInfo3.getUtilityAccountNumberValue();
            if (utilityAccountNumber != null) {
                str = utilityAccountNumber;
            }
        }
        hashMap.put("UtilityAccountNumber", str);
        // The language code is read from saved preferences, with EN passed as the default.
        hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        ApiRequest.post$default(usageApiClient, "https://api.utility.example/API/Billing/GetHasNonAMIMeter", "GET_METER_TYPE", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Requests projected electric usage by GET with the dates passed through unchanged. The
     * AccountNumber parameter carries the utility account number, not the account number that the
     * POST requests send under the same key.
     */
    public final void fetchProjectedElectric(String startDate, String endDate) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String utilityAccountNumber;
        if (accountInfo == null || (utilityAccountNumber = accountInfo.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        hashMap.put("AccountNumber", utilityAccountNumber);
        hashMap.put("StartDate", startDate);
        hashMap.put("EndDate", endDate);
        // Example: customer type 12 becomes the string "12", which starts with "1", so Type is
        // "0". With no account, String.valueOf gives the string "null", which does not start with
        // "1", so Type is "1".
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        // Customer types whose code starts with "1" are sent as Type "0", and every other type,
        // including a null customer type or missing account info, is sent as "1".
        hashMap.put("Type", StringsKt.startsWith(String.valueOf(accountInfo2 != null ? accountInfo2.getCustomerType() : null), "1", false) ? "0" : "1");
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/ProjectedElectric", "GET_PROJECTED_ELECTRIC", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Uses the same parameters and Type rule as fetchProjectedElectric, sent to the gas endpoint
     * under GET_PROJECTED_GAS.
     */
    public final void fetchProjectedGas(String startDate, String endDate) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String utilityAccountNumber;
        if (accountInfo == null || (utilityAccountNumber = accountInfo.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        hashMap.put("AccountNumber", utilityAccountNumber);
        hashMap.put("StartDate", startDate);
        hashMap.put("EndDate", endDate);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        hashMap.put("Type", StringsKt.startsWith(String.valueOf(accountInfo2 != null ? accountInfo2.getCustomerType() : null), "1", false) ? "0" : "1");
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/ProjectedGas", "GET_PROJECTED_GAS", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Uses the same parameters and Type rule as fetchProjectedElectric, sent to the water endpoint
     * under GET_PROJECTED_WATER.
     */
    public final void fetchProjectedWater(String startDate, String endDate) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String utilityAccountNumber;
        if (accountInfo == null || (utilityAccountNumber = accountInfo.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        hashMap.put("AccountNumber", utilityAccountNumber);
        hashMap.put("StartDate", startDate);
        hashMap.put("EndDate", endDate);

        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        hashMap.put("Type", StringsKt.startsWith(String.valueOf(accountInfo2 != null ? accountInfo2.getCustomerType() : null), "1", false) ? "0" : "1");
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/ProjectedWater", "GET_PROJECTED_WATER", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Every value comes from the session or the arguments, and null account fields become empty
     * strings. The result is delivered under GET_USAGE as a UsageSummaryData.
     */
    public final void fetchUsageGeneration(
            String type,
            String mode,
            int serviceType,
            String granularity,
            String startDate,
            String endDate,
            boolean isNetUsage,
            String filter,
            String meterNumber,
            String fromDate
    ) {
        UsageApiClient client = getClient();
        HashMap hashMap = new HashMap();
        // The raw HashMap takes strings and booleans side by side; the booleans are stored as
        // Boolean objects.
        hashMap.put("LanguageCode",
                (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code",
                        "EN", null, 4));
        hashMap.put("Type", type);
        hashMap.put("Mode", mode);
        // HourlyType and SeasonType are always sent as these fixed strings, whatever the arguments
        // are.
        hashMap.put("HourlyType", "H");
        hashMap.put("SeasonType", "0");
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String utilityAccountNumber = "";
        String customerTypeDesc;
        if (accountInfo == null || (customerTypeDesc = accountInfo.getCustomerTypeDesc()) == null) {
            customerTypeDesc = "";
        }
        hashMap.put("UserType", customerTypeDesc);
        // Any casing of "all" clears MeterNumber to an empty string, whereas fetchElectric and its
        // siblings leave the key out. A null meterNumber does not equal "all", so it is stored as
        // null.
        if (StringsKt.equals(meterNumber, "all", true)) {
            hashMap.put("MeterNumber", "");
        } else {
            hashMap.put("MeterNumber", meterNumber);
        }
        hashMap.put("IsCSR", false);

        // Determine UsageType based on serviceType
        String usageType = "";
        // The service type maps to a UsageType code: 1 gives "e", 2 gives "W", 3 gives "g", and
        // any other value, including 0 or a negative number, gives "PV".
        switch (serviceType) {
            case 1:
                usageType = "e";
                break;
            case 2:
                usageType = "W";
                break;
            case 3:
                usageType = "g";
                break;
            default:
                usageType = "PV";
                break;
        }

        // Set values based on serviceType
        if (serviceType != 1 && serviceType != 2 && serviceType != 3) {
            // Any other service type
            hashMap.put("UsageType", usageType);
            // Only service types outside 1 to 3 set UsageOrGeneration and IsLastTendays to true;
            // types 1 to 3 send false for both.
            hashMap.put("UsageOrGeneration", true);
            hashMap.put("IsLastTendays", true);
            // This put replaces the mode argument stored earlier, so for these service types the
            // caller's mode is discarded and "M" is sent.
            hashMap.put("Mode", "M");
        } else {
            // Case 1, 2, or 3
            hashMap.put("UsageType", usageType);
            hashMap.put("UsageOrGeneration", false);
            hashMap.put("IsLastTendays", false);
        }

        // isNetUsage is sent as given, and it also feeds the Direction choice below.
        hashMap.put("IsNetUsage", isNetUsage);
        hashMap.put("IsUSD", false);
        hashMap.put("GroupId", "0");
        hashMap.put("Granularity", granularity);
        hashMap.put("StartDate", startDate);
        // fromDate goes under the lowercase key "date", separate from StartDate and EndDate.
        hashMap.put("date", fromDate);
        hashMap.put("EndDate", endDate);

        // Determine Direction based on isNetUsage and serviceType values
        String direction = isNetUsage ? "" : (serviceType == 3) ? "" : "E";
        // This line runs after the default above, so type 4 without net usage has its "E" replaced
        // by "I". Examples: (1, not net) gives "E", (3, not net) gives "", (4, not net) gives "I",
        // (5, not net) gives "E", and (4, net) gives "".
        if (!isNetUsage && serviceType == 4) direction = "I";
        hashMap.put("Direction", direction);

        // These enterprise and utility fields are always sent as fixed values, with no link to the
        // session.
        hashMap.put("IsEnterpriseUser", false);
        hashMap.put("UtilityId", "0");
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        String userId;
        if (accountInfo2 == null || (userId = accountInfo2.getUserId()) == null) {
            userId = "";
        }
        // Each account field below re-reads the session and falls back to an empty string by
        // itself.
        hashMap.put("UserID", userId);
        AccountInfo accountInfo3 = SessionManager.getAccountInfo();
        String accountNumber;
        if (accountInfo3 == null || (accountNumber = accountInfo3.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        AccountInfo accountInfo4 = SessionManager.getAccountInfo();
        if (accountInfo4 != null) {
            String value = accountInfo4.getUtilityAccountNumberValue();
            if (value != null) {
                utilityAccountNumber = value;
            }
        }
        hashMap.put("UtilityAccountNumber", utilityAccountNumber);

        ApiRequest.post$default(client, "https://api.utility.example/Service/Usage/GetUsageGeneration", "GET_USAGE", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }


    /**
     * Requests electric readings by GET under GET_ELECTRIC, and onResponse posts the resulting
     * list to electric.
     */
    public final void fetchElectric(String meterNumber, String from, String to, String uom, String periodicity) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userType = "";
        String utilityAccountNumber;
        if (accountInfo == null || (utilityAccountNumber = accountInfo.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        // As with the projected requests, AccountNumber here holds the utility account number.
        hashMap.put("AccountNumber", utilityAccountNumber);
        // Any casing of "All" leaves MeterNumber out of the query, so the request covers every
        // meter on the account. A null meterNumber is not "All", so the key is sent with no value.
        if (!StringsKt.equals(meterNumber, "All", true)) {
            hashMap.put("MeterNumber", meterNumber);
        }
        // From, To, Uom and Periodicity are passed through unchanged; a null argument is stored as
        // null.
        hashMap.put("From", from);
        hashMap.put("To", to);
        hashMap.put("Uom", uom);
        hashMap.put("Periodicity", periodicity);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String customerTypeDesc = accountInfo2.getCustomerTypeDesc();
            if (customerTypeDesc != null) {
                userType = customerTypeDesc;
            }
        }
        // UserType is the customer type description, or an empty string when the session lacks it.
        hashMap.put("UserType", userType);
        ApiRequest.get$default(client, "https://api.utility.example/Service/Electric", "GET_ELECTRIC", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Follows the same parameter rules as fetchElectric, sent to the gas endpoint under GET_GAS;
     * the list lands in gas.
     */
    public final void fetchGas(String meterNumber, String from, String to, String uom, String periodicity) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userType = "";
        String utilityAccountNumber;
        if (accountInfo == null || (utilityAccountNumber = accountInfo.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        hashMap.put("AccountNumber", utilityAccountNumber);
        // As in fetchElectric, any casing of "All" leaves MeterNumber out of the request.
        if (!StringsKt.equals(meterNumber, "All", true)) {
            hashMap.put("MeterNumber", meterNumber);
        }
        hashMap.put("From", from);
        hashMap.put("To", to);
        hashMap.put("Uom", uom);
        hashMap.put("Periodicity", periodicity);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String customerTypeDesc = accountInfo2.getCustomerTypeDesc();
            if (customerTypeDesc != null) {
                userType = customerTypeDesc;
            }
        }
        hashMap.put("UserType", userType);
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/Gas", "GET_GAS", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Follows the same parameter rules as fetchElectric, sent under GET_GENERATION; the list lands
     * in generation.
     */
    public final void fetchGeneration(String meterNumber, String from, String to, String uom, String periodicity) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userType = "";
        String utilityAccountNumber;
        if (accountInfo == null || (utilityAccountNumber = accountInfo.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        hashMap.put("AccountNumber", utilityAccountNumber);
        if (!StringsKt.equals(meterNumber, "All", true)) {
            hashMap.put("MeterNumber", meterNumber);
        }
        hashMap.put("From", from);
        hashMap.put("To", to);
        hashMap.put("Uom", uom);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String customerTypeDesc = accountInfo2.getCustomerTypeDesc();
            if (customerTypeDesc != null) {
                userType = customerTypeDesc;
            }
        }
        hashMap.put("UserType", userType);
        // Periodicity is added last here. That changes nothing, since a HashMap keeps no insertion
        // order.
        hashMap.put("Periodicity", periodicity);
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/Generation", "GET_GENERATION", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Sends a wrapped request by POST under GET_USAGE_HISTORY. Method names the operation,
     * modelData carries the account fields, and MethodType names the verb.
     */
    public final void fetchUsageHistory(String contractAccountNo) {
        try {
            UsageApiClient uClient = getClient();
            JSONObject jsonObject = new JSONObject();
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            // putOpt skips a null value, so with no session or no utility account number the
            // contractAccountNumber key is absent rather than empty.
            jsonObject.putOpt("contractAccountNumber", accountInfo != null ? accountInfo.getUtilityAccountNumberValue() : null);
            // requestType is fixed at 0, and deviceId and meterID are sent as empty strings.
            jsonObject.putOpt("requestType", 0);
            jsonObject.putOpt("deviceId", "");
            jsonObject.putOpt("meterID", "");

            // jsonInput is sent as an empty JSON object.
            JSONObject jsonInput = new JSONObject();

            HashMap<String, Object> inputMap = new HashMap<>();
            inputMap.put("Method", "UsageHistory");
            inputMap.put("modelData", jsonObject);
            inputMap.put("MethodType", "POST");
            inputMap.put("jsonInput", jsonInput);
            // isPreLogin is 0 when a user is logged in and 1 otherwise.
            inputMap.put("isPreLogin", SessionManager.isLoggedIn() ? 0 : 1);

            ApiRequest.post$default(uClient, "https://api.utility.example/Service/SAPODataAPI/ODataSAPAPI", "GET_USAGE_HISTORY", inputMap, null, null, false, false, 0, null, false, null, false, 4088, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the same client on every call; the first call creates it.
     */
    public final UsageApiClient getClient() {
        return (UsageApiClient) this.client2.getValue();
    }

    /**
     * Follows the same parameter rules as fetchElectric, sent to the water endpoint under
     * GET_WATER; the list lands in water.
     */
    public final void fetchWater(String meterNumber, String from, String to, String uom, String periodicity) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String userType = "";
        String utilityAccountNumber;
        if (accountInfo == null || (utilityAccountNumber = accountInfo.getUtilityAccountNumberValue()) == null) {
            utilityAccountNumber = "";
        }
        hashMap.put("AccountNumber", utilityAccountNumber);
        // As in fetchElectric, any casing of "All" leaves MeterNumber out of the request.
        if (!StringsKt.equals(meterNumber, "All", true)) {
            hashMap.put("MeterNumber", meterNumber);
        }
        hashMap.put("From", from);
        hashMap.put("To", to);
        hashMap.put("Uom", uom);
        hashMap.put("Periodicity", periodicity);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        if (accountInfo2 != null) {
            String customerTypeDesc = accountInfo2.getCustomerTypeDesc();
            if (customerTypeDesc != null) {
                userType = customerTypeDesc;
            }
        }
        hashMap.put("UserType", userType);
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/Water", "GET_WATER", hashMap, false, false, 0, null, false, 248, null);
    }

    // Rethrows checked JSON exceptions without declaring them
    /**
     * The demand-response campaigns the account opted in to; the answer comes under
     * GET_OPT_IN_CAMPAIGN as a list of FilterItem (label: campaign name, key: campaign id).
     */
    public final void fetchOptInCampaign() {
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        // Uses an empty string when there is no session or the account number is null.
        String accountNumber = accountInfo != null && accountInfo.getAccountNumber() != null ? accountInfo.getAccountNumber() : "";
        hashMap.put("AccountNumber", accountNumber);
        ApiRequest.post$default(getClient(), "https://api.utility.example/API/Usage/GetOptInCampaign", "GET_OPT_IN_CAMPAIGN", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Actual against expected usage over the campaign's events; the answer comes under
     * GET_DEMAND_RESPONSE as a DemandResponseSummary.
     */
    public final void fetchDemandResponse(String campaignId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        // Uses an empty string when there is no session or the account number is null, as in
        // fetchOptInCampaign.
        String accountNumber = accountInfo != null && accountInfo.getAccountNumber() != null ? accountInfo.getAccountNumber() : "";
        hashMap.put("AccountNumber", accountNumber);
        // campaignId is passed through unchanged and is stored as null if null is given.
        hashMap.put("CampaignId", campaignId);
        ApiRequest.post$default(getClient(), "https://api.utility.example/API/Usage/GetDemandResponseUsage", "GET_DEMAND_RESPONSE", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * T is erased, so the cast inside checks nothing, and the throwable leaves unchanged even when
     * it is a checked exception. The method never returns. Its RuntimeException return type only
     * lets the caller write it as a throw statement with nothing needed after it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
