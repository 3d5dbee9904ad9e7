/*
 * Acts as the bound function PreferenceService passes to parseResponse2 for UPDATE_PREFERENCE. It
 * returns the content string unparsed inside ApiResult.Success, and that string is "{}" when the
 * response had no Content.
 */
package app.preference;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import result.ApiResult;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final /* synthetic */ class UpdatePreferenceResponseParser extends FunctionReferenceImpl implements Function1 {
    public UpdatePreferenceResponseParser(Object preferenceService) {
        super(1, preferenceService, PreferenceService.class, "parsUpdatePreferenceResponse", "parsUpdatePreferenceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        String p0 = (String) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        PreferenceService preferenceService = (PreferenceService) this.receiver;
        Objects.requireNonNull(preferenceService);
        try {
            // Nothing is parsed here, so any content text, even text that is not JSON, becomes a
            // success.
            return new ApiResult.Success<>(p0);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
