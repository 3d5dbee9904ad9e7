/*
 * Answers a revoke-guest response with the localized ML_ACCOUNT_REMOVED text as the success
 * payload. The body is null-checked but its content is ignored, so success depends only on the
 * resource lookup.
 */
package app.guestuser;

import java.util.Objects;

import result.ApiResult;

import resources.ResourceStrings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RevokeGuestUserHandler extends FunctionReferenceImpl implements Function1 {
    public RevokeGuestUserHandler(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseRevokeGuestUserResponseData",
                "parseRevokeGuestUserResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String response = (String) p0;
        Intrinsics.checkNotNullParameter(response, "p0");

        // This receiver check sits outside the try, so a null router throws rather than returning
        // a failure result.
        Objects.requireNonNull((GuestRequestRouter) this.receiver);
        try {
            String message = ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_ACCOUNT_REMOVED);
            return new ApiResult.Success<>(message);
        } catch (Exception ex) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(ex, "Some Error Occurred");
        }
    }
}
