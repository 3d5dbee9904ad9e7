/*
 * A function object for the tracking-details tag. Like the tracking parser, it returns the body
 * unchanged as ApiResult.Success and goes through parseResponse, with exceptions turned into a
 * parseFailure result that carries a generic message.
 */
package service.provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

public final class ParseTrackingDetailData extends FunctionReferenceImpl implements Function1 {
    public ParseTrackingDetailData(Object receiver) {
        super(1, receiver, ServiceResponseParser.class, "parseTrackingDetailData", "parseTrackingDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    public final ApiResult<String> invoke(String p0) {
        ApiResult result;
        try {
            result = new ApiResult.Success<>(p0);
        } catch (Exception e) {
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }

    /** The raw Function1 entry point. */
    @Override
    public Object invoke(Object p0) {
        // Casts to String, so any other argument type throws ClassCastException.
        return invoke((String) p0);
    }
}
