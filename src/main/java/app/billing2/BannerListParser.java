/*
 * Parses a JSON array string into Banner values through Banner.CREATOR.fromJson, one per element
 * in order. It is a one-argument function bound to a BillingResponseParser receiver and returns
 * ApiResult.Success or the OutlinedHelpers.parseFailure result.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import appconfig.Banner;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BannerListParser extends FunctionReferenceImpl implements Function1 {
    public BannerListParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBannerData", "parseBannerData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        // The list is created before the try, but it is returned only on the success path.
        ArrayList arrayList = new ArrayList();
        try {
            JSONArray jsonArray = new JSONArray(p0);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject yields null for a non-object element, and fromJson receives that
                // null as is.
                arrayList.add(Banner.CREATOR.fromJson(jsonArray.optJSONObject(i)));
            }
            // Any parse failure discards the partial list and returns the OutlinedHelpers.parseFailure failure instead.
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
