/*
 * Function reference for LINK_ACCOUNT and DELETE_ACCOUNT that passes the body to the bound
 * parser's parseWholeResponse and returns that result unchanged.
 */
package app.account;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import result.ApiResult;

public final class ResponseParser extends FunctionReference implements Function1 {
    @Override
    public final Object invoke(Object str$) {
        String str = (String) str$;
        // There is no null check or try here, so any exception from parseWholeResponse reaches the
        // caller.
        return ((AccountResponseParser) this.receiver).parseWholeResponse(str);
    }

    public ResponseParser(Object obj) {
        super(1, obj, AccountResponseParser.class, "parseResponseWithSuccessFailed",
                "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
