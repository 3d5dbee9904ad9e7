/*
 * Decodes a personal-info response into ProfileDetails for "TAG_PERSONAL_INFO", which
 * TagResponseParser sends through parseDataResponse; success wraps the details, and any exception
 * from JSON parsing or ProfileDetails.fromJson becomes a failure with the generic message.
 */
package app.sap.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import org.json.JSONObject;

import profile.ProfileDetails;

public final class PersonalInfoParser extends FunctionReference implements Function1 {
    public PersonalInfoParser(Object tagResponseParser) {
        super(1,tagResponseParser, TagResponseParser.class, "parsePersonalInfo",
                "parsePersonalInfo(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",0);

    }

    public ApiResult<Object> invoke(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");
        try {
            // The whole body is treated as the profile object and no status field is checked, so
            // any object fromJson accepts is a Success.
            ProfileDetails profileDetails = ProfileDetails.fromJson(new JSONObject(apiResponse));
            return new ApiResult.Success(profileDetails);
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
