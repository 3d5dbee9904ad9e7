/*
 * Two mutable static slots shared by the whole process: client is null until something assigns it,
 * and pins starts as an empty array.
 */
package q5;

import network.RequestSender;

/**
 * Static slots GlobalAccess's lazy api client reads and fills: the client once built, and the
 * certificate pins handed to its PinConfig (none are known here, so none are pinned).
 */
public final class ApiClientHolder {
    public static RequestSender client;
    public static String[] pins = new String[0];
}
