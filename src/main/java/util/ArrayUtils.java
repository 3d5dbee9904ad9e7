/*
 * Maps a 1-based savings type to a 0-based array index by subtracting one, with no range check.
 */
package util;

/**
 * Index of a 1-based savings type in its "when" table (DrEventDetailFragment: 1 total,
 * 2 monthly, 3 yearly give 0, 1, 2).
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static int typeIndex(int type) {
        return type - 1;
    }
}
