package app.callables;

import function.Function1;

/**
 * Reads values from an instance.
 *
 * @param <T> the instance type
 * @param <V> the result type.
 */
public interface Accessor<T, V> extends ValueCallable<V>, Function1<T, V> {

    /**
     * Reads the value from instance.
     *
     * @param instance the instance to read.
     * @return  the value read from instance.
     */
    V get(T instance);

    Binding<T, V> binding();

    /**
     * A binding is both a ResultCallable and a Function1 over the same T and V.
     */
    interface Binding<T, V> extends ResultCallable<V>, Function1<T, V> {
    }
}
