package q5;

import network.RequestSender;

/**
 * Static slots GlobalAccess's lazy api client reads and fills: u holds the client once built, v the
 * certificate pins handed to its PinConfig (none are known here, so none are pinned).
 */
public final class a_2 {
    public static RequestSender u;
    public static String[] v = new String[0];
}
