package app.guestuser;

import vk.l_2;

import wk.f_2;

/**
 * Delegates invite responses to the router's shared success/failed parser.
 */
public final class InviteGuestUserHandler extends f_2 implements l_2 {
    public InviteGuestUserHandler(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object i(Object obj) {
        return ((GuestRequestRouter) q).parseResponseWithSuccessFailed((String) obj);
    }
}
