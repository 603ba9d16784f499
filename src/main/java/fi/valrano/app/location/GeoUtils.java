/*
 * haversineMeters turns the degree differences into radians and sums the haversine terms into a.
 * It then turns a into a central angle and multiplies that angle by the mean earth radius. The min
 * with 1.0 stops rounding from pushing sqrt(a) above 1, where asin would give NaN for nearly
 * opposite points.
 */
package fi.valrano.app.location;

import android.location.Location;

/**
 * Great-circle distances on a spherical earth.
 */
public abstract class GeoUtils {

    public static final double EARTH_RADIUS_METERS = 6371000.0;

    /**
     * Haversine distance in meters between two points given in degrees.
     */
    public static double haversineMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Example: points one degree of latitude apart give sqrt(a) ≈ 0.008727, so the distance is
        // about 2 × 6371000 × 0.008727 ≈ 111195 meters.
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    public static double distanceMeters(Location from, Location to) {
        return haversineMeters(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }
}
