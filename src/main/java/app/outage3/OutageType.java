/*
 * Two outage categories: current and planned.
 */
package app.outage3;

public enum OutageType {
  CURRENT,
  PLANNED;
}
