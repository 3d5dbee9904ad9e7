package app.usage;

import api.request.ApiRequest;

import app.model3.AccountInfo;
import app.network.ApiResponseParser;

import network.ResponseListener;

import app.util.SessionManager;

import java.util.HashMap;

public final class UsageApiClient extends ApiRequest {

    // The response parser is created on first use
    public final lk.d_2 apiLazy = q5.a_2.y(ApiFactory.instance);

    public UsageApiClient(ResponseListener callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser createHandler() {
        return (ApiResponseParser) apiLazy.getValue();
    }

    /**
     * Sends postal code, the given utility type and a segment id to the electric comparison
     * endpoint; the gas and water methods below differ only in address.
     */
    public final void fetchElectricNeighbourUsage(String tag, String utilityType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Empty when no account is signed in or it has no postal code.
        String postalCode = "";
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            String postalCode2 = accountInfo.getPostalCode();
            
            if (postalCode2 == null)
            {
                postalCode2 = "";
            }
            
            postalCode = postalCode2;
        }
        hashMap.put("PostalCode", postalCode);
        hashMap.put("Type", utilityType);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        // SegmentId is "1" when the customer type matches "1", otherwise "2", including when there
        // is no account or no type.
        hashMap.put("SegmentId", !el.i_2.k0(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false, 2) ? "2" : "1");
        ApiRequest.get(this, "https://usage-api.utility.example/SCM_10.0_S-UsageAPI/api/V1/CompareElectricNeighbour", tag, hashMap,
                false, false, 0, null, false, 248, null);
    }

    /**
     * Same request as the electric one, sent to the gas comparison endpoint.
     */
    public final void fetchGasNeighbourUsage(String tag, String utilityType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        String postalCode = "";
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            String postalCode2 = accountInfo.getPostalCode();
            
            if (postalCode2 == null)
            {
                postalCode2 = "";
            }
            postalCode = postalCode2;
        }
        hashMap.put("PostalCode", postalCode);
        hashMap.put("Type", utilityType);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        hashMap.put("SegmentId", !el.i_2.k0(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false, 2) ? "2" : "1");
        ApiRequest.get(this, "https://usage-api.utility.example/SCM_10.0_S-UsageAPI/api/V1/CompareGasNeighbour", tag, hashMap,
                false, false, 0, null, false, 248, null);
    }

    /**
     * Same request as the electric one, sent to the water comparison endpoint.
     */
    public final void fetchWaterNeighbourUsage(String tag, String utilityType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        String postalCode = "";
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        if (accountInfo != null) {
            String postalCode2 = accountInfo.getPostalCode();
            
            if (postalCode2 == null)
            {
                postalCode2 = "";
            }
            postalCode = postalCode2;
        }
        hashMap.put("PostalCode", postalCode);
        hashMap.put("Type", utilityType);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        hashMap.put("SegmentId", !el.i_2.k0(accountInfo2 != null ? accountInfo2.getCustomerType() : null, "1", false, 2) ? "2" : "1");
        ApiRequest.get(this, "https://usage-api.utility.example/SCM_10.0_S-UsageAPI/api/V1/CompareWaterNeighbour", tag, hashMap,
                false, false, 0, null, false, 248, null);
    }

    /**
     * Supplies a new UsageResponseParser when the lazy field is first read.
     */
    public static final class ApiFactory extends wk.g_2 implements vk.a_2 {
        public static final ApiFactory instance = new ApiFactory();

        public ApiFactory() {
            super(0);
        }

        @Override
        public Object d() {
            return new UsageResponseParser();
        }
    }
}
