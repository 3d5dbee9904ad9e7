/*
 * Holds one key/value pair from the metric-system section. Both strings start empty, and the
 * setters throw on null through Kotlin's Intrinsics check. The public order field is not part of
 * the JSON mapping.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MetricEntry {
    @SerializedName("Key")
    private String key;
    public int order;
    @SerializedName("Value")
    private String value;

    public MetricEntry() {
        this.key = "";
        this.value = "";
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

    @Override
    public String toString() {
        // Joins key and value with one space, so key "A" and value "B" give "A B".
        return this.key + " " + this.value;
    }
}
