/*
 * Single shared instance. onChanged does nothing, and call() returns the client held by the
 * ServiceLocator instance's current value.
 */
package app.contact;

import app.profile.ChangeListener;
import rpc.RpcCallback;
import rpc.RpcClientFactory;
import rpc.RpcClientHolder;
import service.ServiceLocator;

public final class FaqListener implements ChangeListener, RpcCallback {
    public static final FaqListener INSTANCE = new FaqListener();

    @Override
    public void onChanged() {
    }

    @Override
    public Object call() {
        RpcClientHolder holder = RpcClientFactory.holder;
        return ServiceLocator.instance.get().getClient();
    }
}
