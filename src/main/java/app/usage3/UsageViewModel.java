package app.usage3;

import androidx.lifecycle.q_2;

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
import usage.UsageSummary2;
import usage.UsageSummary3;
import usage.WeatherDay;
import app.usage.UsageApiClient;
import util.LoginSession;
import app.viewmodel.BaseViewModel;

import api.request.ApiRequest;

import text.StringUtils;

import lazy.Lazy;

import result.ApiResult;

import lazyinit.LazyFactory;

import function.Function0;

import app.util.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class UsageViewModel extends BaseViewModel {

    /**
     * Each holder receives exactly one response tag in onResponse. Several requests can share a
     * result type, as the ComparisonData holders do, but they still need separate tags to reach
     * separate holders.
     */
    public final q_2<UsageSummary> compareData;
    public final Lazy client2;
    public final q_2<ComparisonData> compareElectric;
    public final q_2<ComparisonData> compareGas;
    public final q_2<ComparisonData> compareUtilityElectricNeighbour;
    public final q_2<ComparisonData> compareUtilityGasNeighbour;
    public final q_2<ComparisonData> compareUtilityWaterNeighbour;
    public final q_2<ComparisonData> compareWater;
    public final q_2<ComparisonData> compareZipElectricNeighbour;
    public final q_2<ComparisonData> compareZipGasNeighbour;
    public final q_2<ComparisonData> compareZipWaterNeighbour;
    public final q_2<ArrayList<MeterReadingData>> demandElectric;
    public final q_2<UsageSummary2> demandResponse;
    public final q_2<ArrayList<MeterReadingData>> demandWater;
    public final q_2<ArrayList<MeterReadingData>> electric;
    public final q_2<ArrayList<MeterReadingData>> gas;
    public final q_2<ArrayList<MeterReadingData>> generation;
    public final q_2<ServiceData> highUsageData;
    public final q_2<String> highUsageText;
    /**
     * Unlike the other holders this one is not final, so it may be reassigned. Observers attached
     * to the old instance would then stop getting updates.
     */
    public q_2<String> meterType;
    public final q_2<ArrayList<MeterReadingData>> netUsage;
    public q_2<ArrayList<FilterItem>> optInCampaign;
    public final q_2<ProjectedUsage> projectedElectric;
    public final q_2<ProjectedUsage> projectedGas;
    public final q_2<ProjectedUsage> projectedWater;
    public final q_2<UsageSummary3> usage;
    public final q_2<String> usageHistory;
    public final q_2<ArrayList<MeterDetails>> usageMeters;
    public final q_2<ArrayList<RateInfo>> usageRates;
    public final q_2<ArrayList<MeterReadingData>> water;
    public final q_2<ArrayList<WeatherDay>> weatherData;

    public UsageViewModel() {
        // The client is built lazily on first use and takes this view model as its callback owner.
        // Responses therefore come back through onResponse, keyed by the tag passed with each
        // request.
        this.client2 = LazyFactory.lazy(new Function0<UsageApiClient>() {
            @Override
            public UsageApiClient invoke() {
                return new UsageApiClient(UsageViewModel.this);
            }
        });
        this.compareData = new q_2<>();
        this.usage = new q_2<>();
        this.demandResponse = new q_2<>();
        this.highUsageData = new q_2<>();
        this.highUsageText = new q_2<>();
        this.usageMeters = new q_2<>();
        this.usageRates = new q_2<>();
        this.weatherData = new q_2<>();
        this.optInCampaign = new q_2<>();
        this.meterType = new q_2<>();
        this.electric = new q_2<>();
        this.demandElectric = new q_2<>();
        this.netUsage = new q_2<>();
        this.water = new q_2<>();
        this.demandWater = new q_2<>();
        this.gas = new q_2<>();
        this.generation = new q_2<>();
        this.compareElectric = new q_2<>();
        this.compareWater = new q_2<>();
        this.compareGas = new q_2<>();
        this.projectedElectric = new q_2<>();
        this.projectedWater = new q_2<>();
        this.projectedGas = new q_2<>();
        this.compareZipElectricNeighbour = new q_2<>();
        this.compareUtilityElectricNeighbour = new q_2<>();
        this.compareZipWaterNeighbour = new q_2<>();
        this.compareUtilityWaterNeighbour = new q_2<>();
        this.compareZipGasNeighbour = new q_2<>();
        this.usageHistory = new q_2<>();
        this.compareUtilityGasNeighbour = new q_2<>();
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        // Success results are routed by request tag to the matching holder. A null tag, or a tag
        // not listed below, is dropped without any signal. Each cast has to match the type the
        // client produces for that tag, or a ClassCastException is thrown here.
        if (result instanceof ApiResult.Success) {
            if (tag != null) {
                switch (tag) {
                    case "GET_USAGE":
                        this.usage.k((UsageSummary3) ((ApiResult.Success) result).data);
                        return;
                    case "GET_USAGE_HISTORY":
                        this.usageHistory.k((String) ((ApiResult.Success) result).data);
                        return;
                    case "GET_PROJECTED_ELECTRIC":
                        this.projectedElectric.k((ProjectedUsage) ((ApiResult.Success) result).data);
                        return;
                    case "GET_PROJECTED_GAS":
                        this.projectedGas.k((ProjectedUsage) ((ApiResult.Success) result).data);
                        return;
                    case "GET_PROJECTED_WATER":
                        this.projectedWater.k((ProjectedUsage) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE":
                        this.compareData.k((UsageSummary) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_ELECTRIC":
                        this.compareElectric.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_WATER":
                        this.compareWater.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_GAS":
                        this.compareGas.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_UTILITY_WATER_NEIGHBOUR":
                        this.compareUtilityWaterNeighbour.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR":
                        this.compareUtilityElectricNeighbour.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_ZIP_WATER_NEIGHBOUR":
                        this.compareZipWaterNeighbour.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR":
                        this.compareZipElectricNeighbour.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_ZIP_GAS_NEIGHBOUR":
                        this.compareZipGasNeighbour.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_COMPARE_UTILITY_GAS_NEIGHBOUR":
                        this.compareUtilityGasNeighbour.k((ComparisonData) ((ApiResult.Success) result).data);
                        return;
                    case "GET_USAGE_RATES":
                        // The raw ArrayList cast is unchecked, so element types are never verified
                        // at this point. A mismatch only shows up when an observer reads the
                        // elements.
                        this.usageRates.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_USAGE_METER":
                        this.usageMeters.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_ELECTRIC":
                        this.electric.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_DEMAND_ELECTRIC":
                        this.demandElectric.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_NET_USAGE":
                        this.netUsage.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_WATER":
                        this.water.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_DEMAND_WATER":
                        this.demandWater.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_GAS":
                        this.gas.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_GENERATION":
                        this.generation.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_WEATHER_DATA":
                        this.weatherData.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_HIGH_USAGE_DATA":
                        // Only a ServiceData payload is forwarded. Any other payload type,
                        // including null, is dropped quietly and highUsageData keeps its previous
                        // value.
                        if (((ApiResult.Success) result).data instanceof ServiceData) {
                            this.highUsageData.k((ServiceData) ((ApiResult.Success) result).data);
                            return;
                        }
                        return;
                    case "SET_HIGH_USAGE_DATA":
                        // Only a String payload is forwarded. Any other payload type is ignored,
                        // so highUsageText is left as it was.
                        if (((ApiResult.Success) result).data instanceof String) {
                            this.highUsageText.k((String) ((ApiResult.Success) result).data);
                            return;
                        }
                        return;
                    case "GET_METER_TYPE":
                        this.meterType.k((String) ((ApiResult.Success) result).data);
                        return;
                    case "GET_OPT_IN_CAMPAIGN":
                        this.optInCampaign.k((ArrayList) ((ApiResult.Success) result).data);
                        return;
                    case "GET_DEMAND_RESPONSE":
                        this.demandResponse.k((UsageSummary2) ((ApiResult.Success) result).data);
                        return;
                    default:
                        return;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // Failures for every tag share one error holder. The tag is passed into the
            // TransactionResponse so observers can tell which request failed. The trailing numeric
            // arguments are passed through unchanged.
            q_2 errors = this.client;
            String message = ((ApiResult.Failure) result).errorMessage;
            String code = ((ApiResult.Failure) result).errorCode;
            errors.k(new TransactionResponse(tag, message, code, 0, 0, 24));
        }
    }

    /**
     * Missing account info or missing fields are sent as empty strings rather than omitted, so the
     * request always carries all three keys.
     */
    public final void fetchMultiMeterUsage(String meterType) {
        UsageApiClient client = getClient();
        HashMap<String, Object> hashMap = new HashMap<>();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String accountNumber = "";
        String userId;
        if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
            userId = "";
        }
        // The key here is "UserID", while fetchHasNonAmiMeter sends "UserId". Server-side key
        // matching decides whether that difference matters, so keep each key as it is.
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

    /**
     * The result arrives under GET_METER_TYPE and is forwarded to meterType as a String.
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
        // The language falls back to "EN" when no preference is stored.
        hashMap.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        ApiRequest.post$default(usageApiClient, "https://api.utility.example/API/Billing/GetHasNonAMIMeter", "GET_METER_TYPE", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * The projected fetches send the utility account number under "AccountNumber", not the plain
     * account number.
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
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        // Customer types whose code starts with "1" are sent as Type "0", and every other type,
        // including a null customer type or missing account info, is sent as "1". The trailing 2
        // is passed through to StringUtils unchanged.
        hashMap.put("Type", StringUtils.startsWith(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false, 2) ? "0" : "1");
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/ProjectedElectric", "GET_PROJECTED_ELECTRIC", hashMap, false, false, 0, null, false, 248, null);
    }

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
        hashMap.put("Type", StringUtils.startsWith(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false, 2) ? "0" : "1");
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/ProjectedGas", "GET_PROJECTED_GAS", hashMap, false, false, 0, null, false, 248, null);
    }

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
        hashMap.put("Type", StringUtils.startsWith(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false, 2) ? "0" : "1");
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/ProjectedWater", "GET_PROJECTED_WATER", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Every value comes from the session or the arguments, and null account fields become empty
     * strings. The result is delivered under GET_USAGE as a UsageSummary3.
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
        hashMap.put("LanguageCode",
                (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code",
                        "EN", null, 4));
        hashMap.put("Type", type);
        hashMap.put("Mode", mode);
        // The hourly type, season, currency flag, group, utility id and enterprise flag are sent
        // as fixed values on every call.
        hashMap.put("HourlyType", "H");
        hashMap.put("SeasonType", "0");
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String utilityAccountNumber = "";
        String customerTypeDesc;
        if (accountInfo == null || (customerTypeDesc = accountInfo.getCustomerTypeDesc()) == null) {
            customerTypeDesc = "";
        }
        hashMap.put("UserType", customerTypeDesc);
        // The "all" match ignores case, and "all" is sent as an empty MeterNumber rather than left
        // out. The fetchElectric family instead omits the key entirely.
        if (StringUtils.equalsIgnoreCase(meterNumber, "all", true)) {
            hashMap.put("MeterNumber", "");
        } else {
            hashMap.put("MeterNumber", meterNumber);
        }
        // IsCSR is always false for requests built here.
        hashMap.put("IsCSR", false);

        // Determine UsageType based on serviceType
        String usageType = "";
        // Only 1, 2 and 3 map to their own UsageType codes. Every other value, including 0 and
        // negatives, falls through to "PV" and is handled as generation in the branch below.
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
            hashMap.put("UsageOrGeneration", true);
            hashMap.put("IsLastTendays", true);
            // This replaces the caller's Mode put earlier in the method, so any service type other
            // than 1, 2 or 3 is always sent with Mode "M", whatever was passed in.
            hashMap.put("Mode", "M");
        } else {
            // Case 1, 2, or 3
            hashMap.put("UsageType", usageType);
            hashMap.put("UsageOrGeneration", false);
            hashMap.put("IsLastTendays", false);
        }

        hashMap.put("IsNetUsage", isNetUsage);
        hashMap.put("IsUSD", false);
        hashMap.put("GroupId", "0");
        hashMap.put("Granularity", granularity);
        hashMap.put("StartDate", startDate);
        // fromDate is sent under the lowercase key "date", separately from StartDate.
        hashMap.put("date", fromDate);
        hashMap.put("EndDate", endDate);

        // Determine Direction based on isNetUsage and serviceType values
        String direction = isNetUsage ? "" : (serviceType == 3) ? "" : "E";
        // Service type 4 overrides the default export direction with "I" when net usage is off.
        // Service type 3 keeps an empty direction, and net usage always forces an empty direction
        // whatever the service type. For example, (isNetUsage=false, serviceType=4) gives "I",
        // (false, 1) gives "E", (false, 3) gives "", and (true, 4) gives "".
        if (!isNetUsage && serviceType == 4) direction = "I";
        hashMap.put("Direction", direction);

        hashMap.put("IsEnterpriseUser", false);
        hashMap.put("UtilityId", "0");
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        String userId;
        if (accountInfo2 == null || (userId = accountInfo2.getUserId()) == null) {
            userId = "";
        }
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
     * A null customer type description is sent as an empty UserType.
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
        hashMap.put("AccountNumber", utilityAccountNumber);
        // Any casing of "All" leaves MeterNumber out of the query, so the request covers every
        // meter on the account. A null meterNumber reaches StringUtils as it stands, and what
        // happens then depends on that helper.
        if (!StringUtils.equalsIgnoreCase(meterNumber, "All", true)) {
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
        ApiRequest.get$default(client, "https://api.utility.example/Service/Electric", "GET_ELECTRIC", hashMap, false, false, 0, null, false, 248, null);
    }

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
        if (!StringUtils.equalsIgnoreCase(meterNumber, "All", true)) {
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
     * This builds the same keys as fetchElectric, only in a different order. HashMap does not
     * preserve insertion order in any case.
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
        if (!StringUtils.equalsIgnoreCase(meterNumber, "All", true)) {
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
        hashMap.put("Periodicity", periodicity);
        ApiRequest.get$default(client, "https://api.utility.example/SCM_10.0_S-UsageAPI/api/V1/Generation", "GET_GENERATION", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * The outer map wraps the model data with a method name and a verb. isPreLogin is 0 when the
     * session is logged in and 1 otherwise.
     */
    public final void fetchUsageHistory(String contractAccountNo) {
        try {
            UsageApiClient uClient = getClient();
            JSONObject jsonObject = new JSONObject();
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            // putOpt leaves out a null value, so without account info the contractAccountNumber
            // key is simply absent.
            jsonObject.putOpt("contractAccountNumber", accountInfo != null ? accountInfo.getUtilityAccountNumberValue() : null);
            jsonObject.putOpt("requestType", 0);
            jsonObject.putOpt("deviceId", "");
            jsonObject.putOpt("meterID", "");

            JSONObject jsonInput = new JSONObject();

            HashMap<String, Object> inputMap = new HashMap<>();
            inputMap.put("Method", "UsageHistory");
            inputMap.put("modelData", jsonObject);
            inputMap.put("MethodType", "POST");
            inputMap.put("jsonInput", jsonInput);
            LoginSession sInstance = LoginSession.instance;
            // LoginSession.instance is used without a null check, so it has to be set before this
            // method runs.
            inputMap.put("isPreLogin", sInstance.isLoggedIn() ? 0 : 1);

            ApiRequest.post$default(uClient, "https://api.utility.example/Service/SAPODataAPI/ODataSAPAPI", "GET_USAGE_HISTORY", inputMap, null, null, false, false, 0, null, false, null, false, 4088, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each call returns the same lazily created client instance.
     */
    public final UsageApiClient getClient() {
        return (UsageApiClient) this.client2.getValue();
    }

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
        if (!StringUtils.equalsIgnoreCase(meterNumber, "All", true)) {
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
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
