/*
 * Stand-in for a part of the sydedex map SDK, which no registry serves: a point in micro-degrees
 * as given (WGS-84), and in the map's own grid, Long.MIN_VALUE until CoordinateConverter has
 * placed it there.
 */
package com.sydedex.mapapi;

final class GeoPoint {
    final int latitudeE6;
    final int longitudeE6;
    private final long mapLatitudeE6;
    private final long mapLongitudeE6;

    GeoPoint(int latitudeE6, int longitudeE6, long mapLatitudeE6, long mapLongitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
        this.mapLatitudeE6 = mapLatitudeE6;
        this.mapLongitudeE6 = mapLongitudeE6;
    }

    long getlongLatitudeE6() {
        return mapLatitudeE6;
    }

    long getlongLongitudeE6() {
        return mapLongitudeE6;
    }
}
