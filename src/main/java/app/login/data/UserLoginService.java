/*
 * Sends user-login requests and supplies LoginResponseParser to parse their replies.
 */
package app.login.data;

import java.util.HashMap;

import api.request.ApiRequest;
import app.network.ApiResponseParser;
import kotlin.LazyKt;
import kotlin.Lazy;
import network.ResponseListener;

public final class UserLoginService extends ApiRequest {

    /**
     * Created on the first getParser call and reused afterwards by this service instance.
     */
    public final Lazy parserDelegate = LazyKt.lazy(ParserInitializer.INSTANCE);

    public UserLoginService(ResponseListener responseListener) {
        super(responseListener);
    }

    @Override
    public ApiResponseParser getParser() {
        return (ApiResponseParser) parserDelegate.getValue();
    }

    public final void fetchUserSetting(String str, String userId) {
        HashMap hashMap = new HashMap<>();
        // The user id travels as the UserID entry of the request map.
        hashMap.put("UserID", userId);
        ApiRequest.postRequest(this, "https://api.utility.example/Service/UserLogin/GetUserSetting", str, hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Passes null where fetchUserSetting passes its map.
     */
    public final void fetchUserId(String str) {
        ApiRequest.postRequest(this, "https://api.utility.example/API/UserLogin/GetId", str, null, null, null, false, false, 0, null, false, null, false, 3580, null);
    }
}
