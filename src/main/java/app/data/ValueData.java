/*
 * A plain Serializable record whose fields are all strings. They start empty, so unset readings
 * show as blank.
 */
package app.data;

import java.io.Serializable;

/**
 * One month of consumption in the neighbour comparison (NeighbourComparison.parse): month
 * and year of the reading, the power and gas consumed, and the series type; also the low and high
 * values ValueEntry plots.
 */
public final class ValueData implements Serializable {
    public String mod = "";
    public String yod = "";
    public String powerConsumed = "";
    public String gasConsumed = "";
    public String type = "";
    /** The low / high value of a ranged chart point (ValueEntry). */
    public String lowValue = "0";
    /**
     * Both bounds default to "0" rather than empty, so an unset point still holds a number that
     * can be parsed.
     */
    public String highValue = "0";
}
