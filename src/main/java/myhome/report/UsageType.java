/*
 * Names the two utilities the home report switches between: power and water.
 */
package myhome.report;

public enum UsageType {
    POWER,
    WATER;

    UsageType() {
    }
}
