/*
 * Static flags shared by the whole process and read through the getters below; they start as
 * false, false and 0, so homeType 0 is not the multi-family value.
 */
package app.util;

/**
 * The current account's menu switches NavigationMenuHelper reads for its titles: service turn on/off
 * offered, balance billing, and the home type (1 = multi-family). Nothing in the sources sets them,
 * so the menus show their default titles (the localized turn on/off text, "Current Bill", "About My
 * Home").
 */
public final class AccountState {
    private AccountState() {
    }

    public static boolean turnOnOffEnabled;
    public static boolean balanceBillEnabled;
    public static int homeType;

    public static boolean isTurnOnOffEnabled() {
        return turnOnOffEnabled;
    }

    public static boolean isBalanceBillEnabled() {
        return balanceBillEnabled;
    }

    public static int getHomeType() {
        return homeType;
    }
}
