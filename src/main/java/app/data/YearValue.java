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

    public YearValue(String value, String year, String label) {
        this.value = value;
        this.year = year;
        this.label = label;
    }

    @Override
    public float getValue() {
        String value = this.value;
        return value != null ? Float.parseFloat(value) : null;
    }

    @Override
    public int compareTo(Object o) {
        ChartValue other = (ChartValue) o;
        return Float.compare(this.getValue(), other.getValue());
    }
}
