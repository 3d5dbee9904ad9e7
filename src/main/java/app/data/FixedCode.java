/*
 * Holds one code string that the constructor always sets to "14", replacing the "" initialiser.
 */
package app.data;

public final class FixedCode {
    public String code = "";

    public FixedCode() {
        this.code = "14";
    }
}
