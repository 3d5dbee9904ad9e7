/*
 * Single public field that stays null until the caller writes it.
 */
package state;

/** A mutable holder a lambda shares with its caller (InputFieldBuilder's previous-text slot for CursorRestoreWatcher). */
public final class MutableValue<T> {
    public T value;
}
