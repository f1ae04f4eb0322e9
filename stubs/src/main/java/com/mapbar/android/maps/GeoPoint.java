/*
 * Stand-in for the Mapbar map SDK, which no registry serves: a point in micro-degrees.
 */
package com.mapbar.android.maps;

import stubs.maps.E6Point;

public class GeoPoint extends E6Point {
    public GeoPoint(int latitudeE6, int longitudeE6) {
        super(latitudeE6, longitudeE6);
    }
}
