/*
 * Orders Promotion items by title, ignoring case, from Z to A.
 */
package app.savings;

import java.util.Comparator;

import app.data.Promotion;

/**
 * Sort "Z to A" of the ways-to-save list (ScreenObserver, sortIndex 2): by lower-cased title,
 * descending; LowerCaseKeyComparator is the "A to Z" order.
 */
public final class LabelComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        String title1 = ((Promotion) t).getTitle().toLowerCase();
        String title2 = ((Promotion) t2).getTitle().toLowerCase();
        // The arguments are swapped so that later titles come first. A null title throws.
        return title2.compareTo(title1);
    }
}
