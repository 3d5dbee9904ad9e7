/*
 * Sorts items as Promotion by title, lower-cased with the default locale, then compared with
 * compareValues; items of another type fail the cast.
 */
package app.savings;

import java.util.Comparator;

import app.data.Promotion;
import kotlin.comparisons.ComparisonsKt;

/**
 * Compares items by their lower-cased title.
 */
public final class LowerCaseKeyComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        String title1 = ((Promotion) t).getTitle().toLowerCase();
        String title2 = ((Promotion) t2).getTitle().toLowerCase();
        return ComparisonsKt.compareValues(title1, title2);
    }
}
