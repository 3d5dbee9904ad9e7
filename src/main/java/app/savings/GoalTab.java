/*
 * The two tabs of the annual goal screen: the goal view and the enlisted tips.
 */
package app.savings;

public enum GoalTab {
    ANNUAL,
    TIP;

    private GoalTab() {
    }
}
