/*
 * Creates a new CompositeDisposable on each invoke. BaseViewModel hands INSTANCE to a lazy, so
 * each view model holds one, created on first use and disposed in onCleared.
 */
package app.viewmodel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import io.reactivex.disposables.CompositeDisposable;

public final class ClientFactory extends Lambda implements Function0 {
    public static final ClientFactory INSTANCE = new ClientFactory();

    public ClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new CompositeDisposable();
    }
}
