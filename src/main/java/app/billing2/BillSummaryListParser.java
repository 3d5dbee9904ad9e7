/*
 * Adapts a bound BillingResponseParser into a Kotlin one-argument function, so the bill-summary
 * parse can be passed where a Function1 is expected. invoke turns the JSON reply string into a
 * list of BillHeader objects wrapped in ApiResult.Success, or into an error result when parsing
 * fails.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import app.billing.BillHeader;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BillSummaryListParser extends FunctionReferenceImpl implements Function1 {
    public BillSummaryListParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "getBillingSummer", "getBillingSummer(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Builds one header per "Table1" row; a missing table or non-object row throws and the whole
     * call returns an error.
     */
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        // The receiver's cast and null check run before the try, so a wrong or missing receiver
        // throws instead of becoming an error result.
        Objects.requireNonNull((BillingResponseParser) receiver);
        ApiResult result;
        try {
            ArrayList list = new ArrayList<>();
            JSONArray array = new JSONObject(response).optJSONArray("Table1");
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "table1Obj.optJSONObject(i)");
                list.add(BillHeader.fromJson(item));
            }
            result = new ApiResult.Success<>(list);
        } catch (Exception e) {
            // Any failure, including malformed JSON, becomes the parse-failure result with a
            // generic message.
            result = androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
        return result;
    }
}
