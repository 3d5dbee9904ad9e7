/*
 * A chart value backed by one monthly usage record, with a name, label and unit for display.
 */
package usage;

public final class ChartEntry implements ChartValue {
    public MonthlyUsage usage;
    public String name;
    public String label;
    public String unit;

    @Override
    public float getValue() {
        return (float)usage.usage;
    }

    @Override
    public int compareTo(ChartValue o) {
        ChartValue entry = (ChartValue) o;
        // Sorts by usage in ascending order; for example, 3.5 comes before 10.0, and Float.compare
        // places NaN after every number.
        return Float.compare(getValue(), entry.getValue());
    }

    public ChartEntry(MonthlyUsage monthlyusage, String name, String label, String unit) {
        this.usage = monthlyusage;
        this.name = name;
        this.label = label;
        this.unit = unit;
    }
}
