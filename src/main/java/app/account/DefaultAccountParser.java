/*
 * Function reference for the default service address update: it ignores the body's content and
 * reports success with an empty string for any non-null input.
 */
package app.account;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import result.ApiResult;

import kotlin.jvm.internal.Intrinsics;
public final class DefaultAccountParser extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object p0$) {
        String p0 = (String) p0$;
        // This check runs before the try, so a null body throws instead of becoming a failure
        // result.
        Intrinsics.checkNotNullParameter(p0, "p0");
        Objects.requireNonNull((AccountResponseParser) this.receiver);
        try{
            return new ApiResult.Success("");
        }catch(Exception e){
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    public DefaultAccountParser(Object receiver) {
        super(1, receiver, AccountResponseParser.class, "parseDefaultAccountData",
                "parseDefaultAccountData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
