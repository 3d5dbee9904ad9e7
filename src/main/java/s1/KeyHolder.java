/*
 * Holds three final fields of type Object, each fixed by its initializer for every instance.
 */
package s1;

/**
 * The three parts of the key AppTheme.encodeKeyParts joins. The parts are hidden values of the
 * host build and are not in this source; this stand-in holds empty parts.
 */
public final class KeyHolder {
    public final Object first = "";
    public final Object second = "";
    public final Object third = "";
}
