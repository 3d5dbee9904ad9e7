/*
 * Binds the update-guest tag to the router's parseResponseWithSuccessFailed, the same method the
 * invite tag uses, so both requests share one success-or-failure reading of the response.
 */
package app.guestuser;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class UpdateGuestUserHandler extends FunctionReferenceImpl implements Function1 {
    public UpdateGuestUserHandler(Object receiver) {
        super(1, receiver, GuestRequestRouter.class, "parseResponseWithSuccessFailed",
                "parseResponseWithSuccessFailed(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object response) {
        String responseString = (String) response;
        GuestRequestRouter handler = (GuestRequestRouter) this.receiver;
        return handler.parseResponseWithSuccessFailed(responseString);
    }
}
