/*
 * Pairs a display label with a key, both starting as empty strings.
 */
package usage;

public final class FilterItem {
    public String label = "";
    public String key = "";
}
