/*
 * Compares two outage map points by their integer OrderBy, so sorting puts them in ascending
 * order.
 */
package comparators;

import com.pelnelio.scm.module.outage.model.OutageLatLngData;

import java.util.Comparator;

/** Orders an outage's map points by their OrderBy value, the sequence the server gives them in. */
public final class OrderByComparator<T> implements Comparator<T> {
    @Override
    public int compare(T a, T b) {
        // Any element that is not an OutageLatLngData throws ClassCastException here.
        return Integer.compare(((OutageLatLngData) a).getOrderBy(), ((OutageLatLngData) b).getOrderBy());
    }
}
