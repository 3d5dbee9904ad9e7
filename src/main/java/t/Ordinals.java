/*
 * Builds the array 1..count; for example upTo(3) gives {1, 2, 3}, zero gives an empty array and a
 * negative count throws.
 */
package t;

/** Outlined helper: the 1-based ordinals of an int-coded enumeration. */
public final class Ordinals {
    private Ordinals() {
    }

    /** 1, 2, ..., count. */
    public static int[] upTo(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
