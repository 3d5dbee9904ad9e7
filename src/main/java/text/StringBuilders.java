/*
 * Returns a fresh, still open builder holding text then suffix, so callers can keep appending.
 */
package text;

/** A builder started with a text and a suffix (AutoPayFragment's "address - " label). */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder withSuffix(String text, String suffix) {
        return new StringBuilder().append(text).append(suffix);
    }
}
