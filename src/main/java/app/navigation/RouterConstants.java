/*
 * Zero is the value callers put under the ROUTE extra.
 */
package app.navigation;

/** Route numbers of IntentRouter: the default (launcher) route. */
public final class RouterConstants {
    public static final int defaultRoute = 0;
}
