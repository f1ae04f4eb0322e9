/*
 * Part of the stand-ins for the two map libraries (the Mapbar SDK and the Google Maps API v1):
 * a point in micro-degrees, the base of both libraries' GeoPoint.
 */
package stubs.maps;

public class E6Point {
    private final int latitudeE6;
    private final int longitudeE6;

    protected E6Point(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }
}
