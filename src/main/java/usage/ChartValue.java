/*
 * A chart entry that exposes a float value and can be ordered against other entries.
 */
package usage;

public interface  ChartValue extends Comparable<ChartValue> {
     float getValue();
}
