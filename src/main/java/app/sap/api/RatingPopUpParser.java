/*
 * Wraps an app-rating response in AppRatingInfo for both "SET_RATING_TAG" and "GET_RATING_TAG",
 * which TagResponseParser sends through parseDataResponse, so setting and reading the rating share
 * this parsing.
 */
package app.sap.api;

import appconfig.AppRatingInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONObject;

public final class RatingPopUpParser extends FunctionReference implements Function1 {
    public RatingPopUpParser(Object tagResponseParser) {
        super(1,tagResponseParser, TagResponseParser.class, "parseRatingPopUp",
                "parseRatingPopUp(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);
    }

    public ApiResult<Object> invoke(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");
        try {
            // No status field is checked: the outcome depends only on whether the body is a JSON
            // object the AppRatingInfo constructor accepts, and exceptions become failures with
            // the generic message.
            AppRatingInfo result = new AppRatingInfo(new JSONObject(apiResponse));
            return new ApiResult.Success(result);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }

    /** Function1's raw invoke (the generic Function1 clashed with FunctionReference's raw Function). */
    @Override
    public Object invoke(Object p0) {
        return invoke((String) p0);
    }
}
