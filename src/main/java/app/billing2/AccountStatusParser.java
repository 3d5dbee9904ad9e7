/*
 * Takes the first entry of the response's Data array and wraps its eStatus string in
 * ApiResult.Success; an empty or absent Data array yields a Failure with an empty message.
 * Exceptions are not turned into results but rethrown unchanged.
 */
package app.billing2;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AccountStatusParser extends FunctionReferenceImpl implements Function1 {
    public AccountStatusParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseAccountStatus", "parseAccountStatus(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        try {
            String p02 = (String) o;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
            BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
            Objects.requireNonNull(billingResponseParser);
            // Without a Data array optJSONArray returns null, which fails like an empty
            // array.
            JSONArray optJSONArray = new JSONObject(p02).optJSONArray("Data");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(0);
                return new ApiResult.Success<>(optJSONObject.optString("eStatus"));
            }
            return new ApiResult.Failure("");
        } catch (Throwable throwable) {
            // Because sneakyThrow is declared to return RuntimeException, the call can sit in a
            // throw statement and invoke needs no return after the catch; the method itself throws
            // before anything is returned.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
