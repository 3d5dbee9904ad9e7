/*
 * Converts between latitude/longitude and positions on a square world of side worldSize, with its
 * origin at the top left. x grows eastward and y grows southward, and the two methods invert each
 * other.
 */
package app.geo;

import com.google.android.gms.maps.model.LatLng;

import com.google.maps.android.geometry.Point;

/**
 * A Mercator projection.
 */
public class MercatorProjection {

    public final double worldSize;

    public MercatorProjection(double worldSize) {
        this.worldSize = worldSize;
    }

    public LatLng toLatLng(Point pos) {
        double x = pos.x;
        double worldSize = this.worldSize;

        double latitude = 90.0 - Math.toDegrees(Math.atan(Math.exp(-(0.5 - pos.y / worldSize) * 2.0 * Math.PI)) * 2.0);

        return new LatLng(latitude, (x / worldSize - 0.5) * 360.0);
    }

    public LegacyPoint toPoint(LatLng latLng) {

        // Longitude -180 maps to 0 and 180 maps to 1, so (0, 0) lands at (worldSize/2,
        // worldSize/2).
        double x = 0.5 + (latLng.longitude / 360);
        double siny = Math.sin(Math.toRadians(latLng.latitude));
        // Latitude 0 gives siny 0, so y is log(1)/2 = 0 and mapY is 0.5.
        double y = 0.5 * Math.log((1 + siny) / (1 - siny));
        double mapY = 0.5 + (-y / (2 * Math.PI));

        return new LegacyPoint(x * worldSize, mapY * worldSize);
    }
}
