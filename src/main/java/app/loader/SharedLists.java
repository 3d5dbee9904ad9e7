/*
 * Holds one process-wide mutable list of strings.
 */
package app.loader;

import java.util.ArrayList;

public final class SharedLists {
    public static final SharedLists NONE = null;

    public static final ArrayList<String> items = new ArrayList<>();
}
