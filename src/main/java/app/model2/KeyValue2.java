package app.model2;

public final class KeyValue2 {
    public String key;
    public String value;

    /**
     * The default pair holds two empty strings rather than nulls.
     */
    public KeyValue2() {
        this("", "");
    }

    public KeyValue2(String id, String value) {
        this.key = id;
        this.value = value;
    }
}
