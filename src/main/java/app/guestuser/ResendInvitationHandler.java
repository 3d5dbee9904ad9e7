/*
 * Answers a resend-invitation response with the localized ML_LINK_INSTRUCTION text as the success
 * payload. The body is checked for null but never read, so any non-null body succeeds.
 */
package app.guestuser;

import java.util.Objects;

import result.ApiResult;

import resources.ResourceStrings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ResendInvitationHandler extends FunctionReferenceImpl implements Function1 {
    public ResendInvitationHandler(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseResendActivationLinkResponseData",
                "parseResendActivationLinkResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object response) {
        String resp = (String) response;

        Intrinsics.checkNotNullParameter(resp, "p0");

        // This receiver check runs before the try, so a null router throws rather than returning a
        // failure result.
        Objects.requireNonNull((GuestRequestRouter) this.receiver);
        try {
            // Only a failure of this string lookup reaches the catch and becomes the generic
            // failure result.
            String message = ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_LINK_INSTRUCTION);
            return new ApiResult.Success<>(message);
        } catch (Exception ex) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(ex, "Some Error Occurred");
        }
    }
}
