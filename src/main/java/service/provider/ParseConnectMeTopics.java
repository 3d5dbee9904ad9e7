/*
 * Parses the connect-me topics response body as a JSON array of request reasons and returns them
 * in a new RequestOptions wrapped in ApiResult.Success. Any exception, such as a body that is not
 * a JSON array, becomes a parseFailure result.
 */
package service.provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

import org.json.JSONArray;

import app.service.request.RequestOptions;
import app.service.request.RequestReason;

public final class ParseConnectMeTopics extends FunctionReferenceImpl implements Function1 {
    public ParseConnectMeTopics(Object receiver) {
        super(1, receiver, ServiceResponseParser.class, "parseConnectMeTopics", "parseConnectMeTopics(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    public final ApiResult<RequestOptions> invoke(String p0) {
        ApiResult result;
        try {
            JSONArray array = new JSONArray(p0);
            RequestOptions options = new RequestOptions();
            // Clearing first leaves the list holding only the reasons parsed from this body, which
            // go to fromJsonArray with false.
            options.reasons.clear();
            options.reasons.addAll(RequestReason.fromJsonArray(array, false));
            result = new ApiResult.Success<>(options);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    /** The raw Function1 entry point. */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
