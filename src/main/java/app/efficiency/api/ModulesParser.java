/*
 * Parses an FAQ modules reply into a list of FaqModule id-and-name pairs and wraps the list in
 * ApiResult.Success. It is a function object bound to a FaqResponseParser, which uses it for the
 * GET_FAQ_MODULES tag. Unlike FaqDataParser, it tolerates a missing array and elements that are
 * not objects.
 */
package app.efficiency.api;

import androidx.activity.result.OutlinedHelpers;

import app.faq.FaqModule;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Objects;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ModulesParser extends FunctionReferenceImpl implements Function1 {

    public ModulesParser(Object obj) {
        super(1, obj, FaqResponseParser.class, "parseFaqModules", "parseFaqModules(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String p0 = (String) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        final FaqResponseParser faqResponseParser = (FaqResponseParser) this.receiver;
        Objects.requireNonNull(faqResponseParser);
        try {
            JSONObject jsonObject = new JSONObject(p0);
            JSONArray jsonArray = jsonObject.optJSONArray("modules");
            // An absent or non-array modules key counts as empty, so the result is Success with an
            // empty list, not a failure.
            if (jsonArray == null) {
                jsonArray = new JSONArray();
            }
            final ArrayList modules = new ArrayList();
            int length = jsonArray.length();
            for (int index = 0; index < length; index++) {
                // Elements that are not objects are skipped rather than failing the reply; for
                // example [{"moduleId":3,"moduleName":"Billing"}, 5] gives one module, id 3 named
                // Billing.
                if (jsonArray.opt(index) instanceof JSONObject) {
                    JSONObject jsonObject2 = jsonArray.optJSONObject(index);
                    Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(index)");
                    // Missing keys default to id 0 and an empty name.
                    int optInt = jsonObject2.optInt("moduleId", 0);
                    String optString = jsonObject2.optString("moduleName", "");
                    Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"moduleName\", \"\")");
                    modules.add(new FaqModule(optInt, optString));
                }
            }
            return new ApiResult.Success<>(modules);
        } catch (Exception e) {
            // Any exception, such as malformed JSON, goes to OutlinedHelpers.parseFailure with a fallback message instead
            // of propagating.
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
