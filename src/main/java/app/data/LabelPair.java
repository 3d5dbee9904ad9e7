/*
 * Mutable pair of a code and its description, both starting as empty strings.
 */
package app.data;

public final class LabelPair {
    public String code = "";
    public String description = "";
}
