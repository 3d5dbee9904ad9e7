/*
 * Turns a GET_ACCOUNT_BY_ID response body into an AccountInfo wrapped in a success result, or into
 * a failure result when the body cannot be read.
 */
package app.account;

import java.util.Objects;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import result.ApiResult;

import accountinfo.model.AccountInfo;

import kotlin.jvm.internal.Intrinsics;
public final class AccountOverviewParser extends FunctionReference implements Function1 {
    @Override
    public final Object invoke(Object str$) {
        String str = (String) str$;
        Intrinsics.checkNotNullParameter(str, "p0");
        // The receiver is only null-checked, and parsing uses none of its state.
        Objects.requireNonNull((AccountResponseParser) this.receiver);
        try {
            AccountInfo fromJson = AccountInfo.CREATOR.fromJson(new JSONObject(str));
            return new ApiResult.Success(fromJson);
        } catch (Exception e) {
            // Any exception, including malformed JSON from the JSONObject constructor, becomes a
            // failure result with the generic message instead of reaching the caller.
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    public AccountOverviewParser(Object obj) {
        super(1, obj, AccountResponseParser.class, "parseAccountOverviewData",
                "parseAccountOverviewData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
