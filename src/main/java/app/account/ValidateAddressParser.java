/*
 * Function reference for VALIDATE_ADDRESS_DQM_NEW that returns the raw body string as the success
 * value and leaves reading it to the caller.
 */
package app.account;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import result.ApiResult;

import kotlin.jvm.internal.Intrinsics;
public final class ValidateAddressParser extends FunctionReference implements Function1 {
    @Override
    public final Object invoke(Object str$) {
        String str = (String) str$;
        Intrinsics.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((AccountResponseParser) this.receiver);
        // Nothing after the null checks can throw, so there is no try block and no failure result.
        return new ApiResult.Success(str);
    }

    public ValidateAddressParser(Object obj) {
        super(1, obj, AccountResponseParser.class, "validateAddressParser",
                "validateAddressParser(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
