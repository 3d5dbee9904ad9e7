package app.callables;

import lazy.ValueProvider;

/**
 * A callable whose operation produces a result.
 *
 * @param <R> the result type.
 */
public interface ResultCallable<R> extends NamedCallable<R>, ValueProvider<R> {
}
