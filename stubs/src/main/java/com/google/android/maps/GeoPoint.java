/*
 * Stand-in for the Google Maps API v1 add-on, which no registry serves: a point in micro-degrees.
 */
package com.google.android.maps;

import stubs.maps.E6Point;

public class GeoPoint extends E6Point {
    public GeoPoint(int latitudeE6, int longitudeE6) {
        super(latitudeE6, longitudeE6);
    }
}
