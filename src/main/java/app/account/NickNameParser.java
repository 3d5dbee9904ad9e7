/*
 * Function reference for nickname updates that returns an empty-string success for any non-null
 * body without reading it.
 */
package app.account;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import result.ApiResult;

import kotlin.jvm.internal.Intrinsics;
public final class NickNameParser extends FunctionReference implements Function1 {
    @Override
    public final Object invoke(Object str$) {
        String str = (String) str$;
        Intrinsics.checkNotNullParameter(str, "p0");
        // The cast and the null check throw if the reference was bound to anything other than a
        // non-null AccountResponseParser.
        Objects.requireNonNull((AccountResponseParser) this.receiver);
        try {
            ApiResult.Success success = new ApiResult.Success("");
            return success;
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    public NickNameParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseNickNameUpdateData",
                "parseNickNameUpdateData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
