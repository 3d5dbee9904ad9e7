/*
 * Holds a mutable pair of key and value strings; the second constructor stores its id argument as
 * key.
 */
package app.model2;

public final class FieldResponse {
    public String key;
    public String value;

    /**
     * The default pair holds two empty strings rather than nulls.
     */
    public FieldResponse() {
        this("", "");
    }

    public FieldResponse(String id, String value) {
        this.key = id;
        this.value = value;
    }
}
