package app.data;

import usage.ChartValue;

/**
 * 차트에 쓰는 연도별 값입니다. 값은 문자열로 보관하고 읽을 때 float로 변환합니다.
 */
public final class YearValue implements ChartValue {
    public String value;
    public String year;
    public String label;
    public int rank;
    /** The label is the month name (DispatchingObserver kind 16 reads it under this name). */
    public String getMonthName() { return label; }

    /** rank holds the bar colour, as in DoubleValue (EfficiencyRankFragment's accessors). */
    public int getColor() { return rank; }
    public void setColor(int color) { this.rank = color; }
    public String getLabel() { return label; }
    public String getYear() { return year; }

    public YearValue(String value, String year, String label) {
        this.value = value;
        this.year = year;
        this.label = label;
    }

    @Override
    public float getValue() {
        String value = this.value;
        return value != null ? Float.parseFloat(value) : 0f;
    }

    @Override
    public int compareTo(ChartValue o) {
        ChartValue other = (ChartValue) o;
        return Float.compare(this.getValue(), other.getValue());
    }
}
