/*
 * Binds the invite-user tag to the router's parseResponseWithSuccessFailed, forwarding the raw
 * response text straight to it and returning its result unchanged.
 */
package app.guestuser;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InviteGuestUserHandler extends FunctionReferenceImpl implements Function1 {
    public InviteGuestUserHandler(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseResponseWithSuccessFailed", "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object obj) {
        return ((GuestRequestRouter) this.receiver).parseResponseWithSuccessFailed((String) obj);
    }
}
