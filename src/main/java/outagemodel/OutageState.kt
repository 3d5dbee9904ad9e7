/*
 * Both parts start null and are filled separately, so either can be present without the other.
 */
package outagemodel

/** What the outage screen has loaded so far: the current and the planned outages. */
class OutageState {
    var current: CurrentOutageData? = null
    var planned: PlannedOutageBundle? = null
}
