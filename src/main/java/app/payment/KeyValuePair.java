/*
 * Mutable string pair whose key and value both start empty.
 */
package app.payment;

public final class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair() {
        this.key = "";
        this.value = "";
    }
}
