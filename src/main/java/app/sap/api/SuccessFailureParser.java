/*
 * Hands a response to the bound TagResponseParser's parseWholeResponse; TagResponseParser uses it
 * for username, email, security-question, phone/email and name updates.
 */
package app.sap.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import result.ApiResult;

public final class SuccessFailureParser extends FunctionReference implements Function1 {
    public SuccessFailureParser(Object tagResponseParser) {
        super(1,tagResponseParser, TagResponseParser.class, "parseResponseWithSuccessFailed",
                "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
                ,0);
    }

    public ApiResult<Object> invoke(String apiResponse){
        // receiver is the object given to the constructor; the cast throws ClassCastException if
        // it is not a TagResponseParser.
        return ((TagResponseParser) receiver).parseWholeResponse(apiResponse);
    }

    /** Function1's raw invoke (the generic Function1 clashed with FunctionReference's raw Function). */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
