/*
 * A NamedCallable whose call result is typed V, adding no members.
 */
package app.callables;

public interface ValueCallable<V> extends NamedCallable<V> {
}
