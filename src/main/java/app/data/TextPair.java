/*
 * Mutable name and note strings, both starting empty rather than null.
 */
package app.data;

public final class TextPair {
    public String name = "";
    public String note = "";
}
