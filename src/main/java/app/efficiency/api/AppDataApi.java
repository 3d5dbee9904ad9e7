/*
 * Issues utility API requests for one response listener, which is checked non-null on
 * construction. The response parser sits in a lazy holder, so FaqParserFactory builds it on the
 * first createParser call and that instance is reused afterwards. getHouseholdInfo builds its form
 * from the session account and posts it under the caller's tag.
 */
package app.efficiency.api;

import app.network.ApiResponseParser;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;

import kotlin.LazyKt;

import network.ResponseListener;

public final class AppDataApi extends api.request.ApiRequest {
    public final Lazy parser;

    public AppDataApi(ResponseListener responseListener) {
        super(responseListener);
        Intrinsics.checkNotNullParameter(responseListener, "callback");
        this.parser = LazyKt.lazy(FaqParserFactory.INSTANCE);
    }

    @Override
    public ApiResponseParser createParser() {
        return (ApiResponseParser) this.parser.getValue();
    }

    /** Asks the household data of the default account (energy assistance form one); the
     *  reply (tag GET_HOUSE_HOLD_DATA) is the raw JSON text. */
    public final void getHouseholdInfo(String requestTag) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        app.model3.AccountInfo account = app.util.SessionManager.getAccountInfo();
        // A missing account or a null field becomes an empty string, so both keys are always sent.
        params.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        params.put("UserId", account != null && account.getUserId() != null ? account.getUserId() : "");
        api.request.ApiRequest.post$default(this, "https://api.utility.example/API/Efficiency/GetHouseHoldInfo", requestTag, params, null, null, false, false, 0, null, false, null, false, 4088, null);
    }
}
