package app.guestuser;

import java.util.Objects;

import model.ApiResult;

import resources.ResourceStrings;

import vk.l_2;

import w2.d_2;

import wk.f_2;

public final class ResendInvitationHandler extends f_2 implements l_2 {
    public ResendInvitationHandler(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseResendActivationLinkResponseData",
                "parseResendActivationLinkResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Like revoke, the body is not parsed; any non-null response yields the localized
     * link-instruction message.
     */
    @Override
    public Object i(Object response) {
        String resp = (String) response;

        d_2.o(resp, "p0");

        Objects.requireNonNull((GuestRequestRouter) q);
        try {
            String message = ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_LINK_INSTRUCTION);
            return new ApiResult.Success<>(message);
        } catch (Exception ex) {
            return androidx.activity.result.d_2.x(ex, "Some Error Occurred");
        }
    }
}
