/*
 * Mutable holder of three public strings, each starting empty.
 */
package app.model3;

public final class StringTriple {

    public String first = "";

    public String second = "";

    public String third = "";
}
