package app.geo;

import com.google.maps.android.geometry.Point;

/**
 * A point in projected coordinates.
 */
@Deprecated public class LegacyPoint extends Point {

    /**
     * Same as Point. The class is kept for callers that expect this type.
     */
    public LegacyPoint(double x, double y) {
        super(x, y);
    }
}
