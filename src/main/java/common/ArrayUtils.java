/*
 * Turns a 1-based type code into the 0-based index of its table by subtracting one. Every method
 * returns the same value, so code 1 gives 0 and code 3 gives 2.
 */
package common;

/**
 * The index a 1-based type code takes in a "when" table (the efficiency screens' tip type:
 * 1 savings -> 0, 2 educational -> 1; an application status 1..3 -> 0..2). The other names are the
 * same lookup as other callers spell it.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static int getIndex(int type) {
        // There is no range check: code 0 gives -1, and a code past the table gives an index past
        // it.
        return type - 1;
    }

    public static int toIndex(int type) {
        return getIndex(type);
    }

    public static int process(int type) {
        return getIndex(type);
    }

    public static int show(int type) {
        return getIndex(type);
    }
}
