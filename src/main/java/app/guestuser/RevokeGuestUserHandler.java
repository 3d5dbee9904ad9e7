package app.guestuser;

import java.util.Objects;

import model.ApiResult;

import resources.ResourceStrings;

import vk.l_2;

import w2.d_2;

import wk.f_2;

public final class RevokeGuestUserHandler extends f_2 implements l_2 {
    public RevokeGuestUserHandler(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseRevokeGuestUserResponseData",
                "parseRevokeGuestUserResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * The response body is only checked for null; its content is ignored and success is always the
     * localized removal message.
     */
    @Override
    public Object i(Object p0) {
        String response = (String) p0;
        d_2.o(response, "p0");

        Objects.requireNonNull((GuestRequestRouter) q);
        try {
            String message = ResourceStrings.getString(com.pelnelio.ugi.R.string.ML_ACCOUNT_REMOVED);
            return new ApiResult.Success<>(message);
        } catch (Exception ex) {
            return androidx.activity.result.d_2.x(ex, "Some Error Occurred");
        }
    }
}
