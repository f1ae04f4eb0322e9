/*
 * Stand-in for a part of the sydedex map SDK, which no registry serves: places a point in the
 * map's grid. The stand-in's map draws nothing, so its grid is the given WGS-84 one.
 */
package com.sydedex.mapapi;

final class CoordinateConverter {
    private CoordinateConverter() {
    }

    static GeoPoint convert(GeoPoint p) {
        if (p.getlongLatitudeE6() != Long.MIN_VALUE && p.getlongLongitudeE6() != Long.MIN_VALUE) {
            return p;
        }
        return new GeoPoint(p.latitudeE6, p.longitudeE6, p.latitudeE6, p.longitudeE6);
    }
}
