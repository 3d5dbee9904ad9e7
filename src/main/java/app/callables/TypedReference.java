/*
 * Marks a Reference as tied to a type T, adding no members.
 */
package app.callables;

public interface TypedReference<T> extends Reference {}
