/*
 * Looks up dependencies keyed by DemandResponseFragment. Implementations supply plain, deferred
 * and set providers. The default methods build on these and turn a Class into a key with
 * DemandResponseFragment.of.
 */
package app.component;

import java.util.Set;

import deps.Deferred;
import deps.Provider;

public interface DependencyContainer
{
    <T> Provider<T> getProvider(DemandResponseFragment<T> demandResponseFragment);

    <T> Deferred<T> getDeferredProvider(DemandResponseFragment<T> demandResponseFragment);

    <T> Provider<Set<T>> getSetProvider(DemandResponseFragment<T> demandResponseFragment);

    /**
     * Goes through getOrNull, so a missing provider yields null rather than an exception.
     */
    default <T> T get(Class<T> anInterface) {
        return getOrNull(DemandResponseFragment.of(anInterface));
    }

    default <T> Set<T> getSet(DemandResponseFragment<T> demandResponseFragment) {
        // Calls get on the result directly, so it relies on getSetProvider returning a non-null
        // provider.
        return (Set<T>) getSetProvider(demandResponseFragment).get();
    }

    default <T> T getOrNull(DemandResponseFragment<T> demandResponseFragment) {
        Provider<T> provider = getProvider(demandResponseFragment);
        // A null provider means nothing is registered for the key. Otherwise the provider is asked
        // on every call.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    default <T> Provider<T> getProviderOf(Class<T> anInterface) {
        return getProvider(DemandResponseFragment.of(anInterface));
    }

    default <T> Deferred<T> getDeferred(Class<T> anInterface) {
        return getDeferredProvider(DemandResponseFragment.of(anInterface));
    }
}
