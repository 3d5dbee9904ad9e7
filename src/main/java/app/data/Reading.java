/*
 * Mutable value range with a label; both bounds start at 0 and priority starts at 1.
 */
package app.data;

public final class Reading {
    public double lowValue;
    public double highValue;
    public String label = "";
    public int priority = 1;
}
