/*
 * Parses a FAQ reply body into a list of FaqItem objects and wraps the list in ApiResult.Success.
 * It is a one-argument function object bound to a FaqResponseParser receiver, which hands it to
 * parseDataResponse for the GET_FAQ tag. invoke checks that the receiver is non-null, then reads
 * each element of the FaqList array in order.
 */
package app.efficiency.api;

import androidx.activity.result.OutlinedHelpers;

import app.faq.FaqItem;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Objects;

import result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FaqDataParser extends FunctionReferenceImpl implements Function1 {

    public FaqDataParser(Object obj) {
        super(1, obj, FaqResponseParser.class, "parseFaqData", "parseFaqData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String p0 = (String) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        final FaqResponseParser faqResponseParser = (FaqResponseParser) this.receiver;
        Objects.requireNonNull(faqResponseParser);
        try {
            final ArrayList appDataModelList = new ArrayList();
            JSONObject jsonObject = new JSONObject(p0);
            // optJSONArray returns null when FaqList is absent or not an array; length() then
            // throws, so the reply becomes a failure rather than an empty list.
            JSONArray jsonArray = jsonObject.optJSONArray("FaqList");
            int length = jsonArray.length();
            int index = 0;
            while (index < length) {
                JSONObject jsonObject2 = jsonArray.optJSONObject(index);
                // A non-object element yields null here, the check throws, and the whole reply
                // fails.
                Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(i)");
                FaqItem faqItem = new FaqItem();
                // Missing fields default to 0 for SrNo and to empty text, so {"SrNo":2} gives item
                // 2 with a blank question and answer.
                faqItem.setSerialNumber(jsonObject2.optInt("SrNo"));
                String optString = jsonObject2.optString("FAQ");
                Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"FAQ\")");
                faqItem.setQuestion(optString);
                String optString2 = jsonObject2.optString("Answer");
                Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"Answer\")");
                faqItem.setAnswer(optString2);
                appDataModelList.add(faqItem);
                index++;
            }
            return new ApiResult.Success<>(appDataModelList);
        } catch (Exception e) {
            // Any exception goes to OutlinedHelpers.parseFailure with a fallback message, so partial lists are never
            // returned.
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
