package app.sap.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

import result.ApiResult;

/**
 * Hands the whole response to the receiver's generic success/failure parsing unchanged.
 */
public final class SuccessFailureParser extends FunctionReference implements Function1<String,ApiResult<Object>>{
    public SuccessFailureParser(Object tagResponseParser) {
        super(1,tagResponseParser, TagResponseParser.class, "parseResponseWithSuccessFailed",
                "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;"
                ,0);
    }

    @Override
    public ApiResult<Object> invoke(String apiResponse){
        return ((TagResponseParser) receiver).parseWholeResponse(apiResponse);
    }
}
