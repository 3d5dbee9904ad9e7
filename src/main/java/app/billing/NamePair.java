/*
 * Holds a single name and value string pair, both empty by default.
 */
package app.billing;

public final class NamePair {

    public String name = "";
    public String value = "";
}
