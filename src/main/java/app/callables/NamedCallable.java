package app.callables;

/**
 * A named operation that can be called with arguments.
 *
 * @param <R> the return type.
 */
public interface NamedCallable<R> {

    /**
     *  Returns the callable name.
     */
     String getName();

    /**
     * Performs the operation using the given args.
     *
     * @param args the optional arguments.
     * @return   the operation result.
     */
    R call(Object... args);
}
