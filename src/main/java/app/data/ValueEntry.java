/*
 * Chart value whose number is parsed on each getValue call, from the ValueData's highValue when
 * useHigh is true and from its lowValue otherwise. compareTo orders entries by that parsed float.
 */
package app.data;

import usage.ChartValue;

import kotlin.jvm.internal.Intrinsics;

public final class ValueEntry implements ChartValue {

    public ValueData valueInfo;

    public String lowText;
    public String highText;
    public int order;

    public String valueText;

    public boolean useHigh;

    public ValueEntry(ValueData valueData, String value, String lowText, String label, String highText, boolean useHigh) {
        Intrinsics.checkNotNullParameter(valueData, "valueData");
        Intrinsics.checkNotNullParameter(value, "value");
        this.valueInfo = valueData;
        this.valueText = value;
        this.lowText = lowText;
        this.highText = highText;
        this.useHigh = useHigh;
    }

    @Override // java.lang.Comparable
    public int compareTo(ChartValue obj) {
        ChartValue chartValue = (ChartValue) obj;
        Intrinsics.checkNotNullParameter(chartValue, "other");
        return Float.compare(getValue(), chartValue.getValue());
    }

    @Override // usage.ChartValue
    public float getValue() {
        // For example, highValue "12.5" with useHigh true gives 12.5f. A non-numeric string throws
        // NumberFormatException, which also surfaces through compareTo.
        return Float.parseFloat(this.useHigh ? this.valueInfo.highValue : this.valueInfo.lowValue);
    }
}
