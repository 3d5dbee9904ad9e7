/*
 * Holds one name and value pair of strings, both empty by default.
 */
package app.billing;

public final class NameValue {
    public String name = "";
    public String value = "";
}
