/*
 * Process-wide static registry: an enabled flag, a list of named entries each holding string
 * values, and a set of names; nothing here keeps the list and set in step.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EntryRegistry {
    public static boolean enabled = false;

    public static final List<Entry> entries = new ArrayList<>();
    public static final Set<String> names = new HashSet<>();


    public static class Entry {
        public String name;
        public List<String> values;

        public Entry(String name, List<String> values) {
            this.name = name;
            this.values = values;
        }
    }

}
