/*
 * Parses a JSON array string of banner objects for a function bound to a BillingResponseParser
 * receiver. It returns ApiResult.Success with the built list, or the OutlinedHelpers.parseFailure
 * result when the text is not a valid array.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Objects;

import androidx.activity.result.OutlinedHelpers;

import result.ApiResult;

import app.util.UiUtilsKt;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.util.SessionManager;

/**
 * Produces one empty entry per banner element. The list length matches the array length.
 */
public final class BannerDetailsParser extends FunctionReferenceImpl implements Function1 {
    public BannerDetailsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBannerDetails", "parseBannerDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        String p0 = (String) obj;
        // Sits outside the try, so a missing receiver throws NullPointerException instead of
        // producing a failure result.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // Throws JSONException when the text is not a JSON array, for example a top-level
            // object; the catch below turns that into the failure result.
            JSONArray jsonArray = new JSONArray(p0);
            ArrayList arrayList = new ArrayList(jsonArray.length());
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject bannerObject = jsonArray.optJSONObject(i);
                // A non-object element is replaced by an empty object, so it is read like an
                // object that has none of the keys.
                if (bannerObject == null) {
                    bannerObject = new JSONObject();
                }
                // Each entry is a fresh empty object. None of the banner fields below are stored
                // on it.
                Object sessionManager = new Object();
                UiUtilsKt.nullToEmpty(bannerObject.optString("BannerContent"));
                UiUtilsKt.nullToEmpty(bannerObject.optString("BannerOriginalContent"));
                UiUtilsKt.nullToEmpty(bannerObject.optString("BannerName"));
                UiUtilsKt.nullToEmpty(bannerObject.optString("Alternatetext"));
                UiUtilsKt.nullToEmpty(bannerObject.optString("LinkURL"));
                UiUtilsKt.nullToEmpty(bannerObject.optString("Description"));
                arrayList.add(sessionManager);
            }
            // An input of "[]" reaches this line with no iterations and returns Success with an
            // empty list.
            return new ApiResult.Success(arrayList);
        } catch (Exception e) {
            return OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
