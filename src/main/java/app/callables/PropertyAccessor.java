package app.callables;

/**
 * @param <T>  the instance type
 * @param <V>  the property value type
 */
public interface PropertyAccessor<T, V> extends Accessor<T, V>, ValueCallable<V> {
}
