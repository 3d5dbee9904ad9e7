/*
 * Mutable label/value string pair that starts as "". Only setLabel checks for null; direct writes
 * to the public fields do not.
 */
package app.model3;

import kotlin.jvm.internal.Intrinsics;

public final class LabelPair {
    public String label;
    public String value;

    public LabelPair() {
        this.label = "";
        this.value = "";
    }

    public final void setLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.label = str;
    }
}
