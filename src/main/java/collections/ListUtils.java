/*
 * Small static list helpers; the private constructor keeps the class from being instantiated.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.model3.AccountInfo;

/** List helpers its callers use. */
public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        // Copies the items into an ArrayList, so the result can grow, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** The user's service accounts with the default account first, the others in their order. */
    public static void sortList(List<AccountInfo> accounts) {
        // Sorts in place, and Collections.sort is stable: [A, B default, C] becomes [B, A, C].
        Collections.sort(accounts, (a, b) -> Boolean.compare(b.isDefaultAccount(), a.isDefaultAccount()));
    }
}
