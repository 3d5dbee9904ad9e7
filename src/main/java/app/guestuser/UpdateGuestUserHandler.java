package app.guestuser;

import vk.l_2;

import wk.f_2;

/**
 * Update responses use the same success/failed parsing as invites, so both report outcomes alike.
 */
public final class UpdateGuestUserHandler extends f_2 implements l_2 {
    public UpdateGuestUserHandler(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseResponseWithSuccessFailed",
                "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object i(Object response) {
        String responseString = (String) response;
        GuestRequestRouter handler = (GuestRequestRouter) q;
        return handler.parseResponseWithSuccessFailed(responseString);
    }
}
