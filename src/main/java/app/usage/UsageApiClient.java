/*
 * Sends neighbour usage comparison requests for electricity, gas and water through ApiRequest.get.
 * The three fetch methods build the same query of PostalCode, Type and SegmentId from the
 * session's AccountInfo and the given utility type, and differ only in endpoint. Responses are
 * parsed by the handler from createHandler. That handler is a UsageResponseParser, made once
 * through apiLazy and ApiFactory and reused after that.
 */
package app.usage;

import api.request.ApiRequest;

import app.model3.AccountInfo;
import app.network.ApiResponseParser;

import network.ResponseListener;

import app.util.SessionManager;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class UsageApiClient extends ApiRequest {

    // The response parser is created on first use
    public final Lazy apiLazy = LazyKt.lazy(ApiFactory.instance);

    public UsageApiClient(ResponseListener callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser createHandler() {
        // The first call runs ApiFactory.invoke; every later call returns that same parser.
        return (ApiResponseParser) apiLazy.getValue();
    }

    public final void fetchElectricNeighbourUsage(String tag, String utilityType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // PostalCode is sent as an empty string, never omitted, when there is no account or its
        // zip code is null.
        String postalCode = "";
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            String postalCode2 = accountInfo.getZipCode();
            
            if (postalCode2 == null)
            {
                postalCode2 = "";
            }
            
            postalCode = postalCode2;
        }
        hashMap.put("PostalCode", postalCode);
        hashMap.put("Type", utilityType);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        // SegmentId is "1" only when the customer type equals "1" exactly, case-sensitive; a null
        // account or type compares unequal. Example: type "1" gives "1", while type "2" or null
        // gives "2".
        hashMap.put("SegmentId", !StringsKt.equals(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false) ? "2" : "1");
        ApiRequest.get(this, "https://usage-api.utility.example/SCM_10.0_S-UsageAPI/api/V1/CompareElectricNeighbour", tag, hashMap,
                false, false, 0, null, false, 248, null);
    }

    /**
     * Builds the same query as the electric request; only the endpoint differs.
     */
    public final void fetchGasNeighbourUsage(String tag, String utilityType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        String postalCode = "";
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            String postalCode2 = accountInfo.getZipCode();
            
            if (postalCode2 == null)
            {
                postalCode2 = "";
            }
            postalCode = postalCode2;
        }
        hashMap.put("PostalCode", postalCode);
        hashMap.put("Type", utilityType);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        hashMap.put("SegmentId", !StringsKt.equals(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false) ? "2" : "1");
        ApiRequest.get(this, "https://usage-api.utility.example/SCM_10.0_S-UsageAPI/api/V1/CompareGasNeighbour", tag, hashMap,
                false, false, 0, null, false, 248, null);
    }

    /**
     * Same query again, sent to the water endpoint.
     */
    public final void fetchWaterNeighbourUsage(String tag, String utilityType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        String postalCode = "";
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            String postalCode2 = accountInfo.getZipCode();
            
            if (postalCode2 == null)
            {
                postalCode2 = "";
            }
            postalCode = postalCode2;
        }
        hashMap.put("PostalCode", postalCode);
        hashMap.put("Type", utilityType);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        hashMap.put("SegmentId", !StringsKt.equals(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false) ? "2" : "1");
        ApiRequest.get(this, "https://usage-api.utility.example/SCM_10.0_S-UsageAPI/api/V1/CompareWaterNeighbour", tag, hashMap,
                false, false, 0, null, false, 248, null);
    }

    /**
     * A no-argument Kotlin function, with arity 0 set by super(0), whose invoke builds a new
     * UsageResponseParser on each call. apiLazy calls it at most once.
     */
    public static final class ApiFactory extends Lambda implements Function0 {
        public static final ApiFactory instance = new ApiFactory();

        public ApiFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new UsageResponseParser();
        }
    }
}
