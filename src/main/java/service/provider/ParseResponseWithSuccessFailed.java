/*
 * A function object for the saved-form existence check. Unlike its siblings it parses nothing
 * itself and delegates to parseResponseWithSuccessFailed on the ServiceResponseParser given to its
 * constructor.
 */
package service.provider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import result.ApiResult;

public final class ParseResponseWithSuccessFailed extends FunctionReferenceImpl implements Function1 {
    public ParseResponseWithSuccessFailed(Object receiver) {
        super(1, receiver, ServiceResponseParser.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    public final ApiResult<Object> invoke(String p0) {
        // The cast relies on the receiver being a ServiceResponseParser; any other receiver throws
        // ClassCastException.
        return ((ServiceResponseParser) this.receiver).parseResponseWithSuccessFailed(p0);
    }

    /** The raw Function1 entry point. */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
