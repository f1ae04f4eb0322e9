/*
 * Stand-in for the Google Maps API v1 add-on, which no registry serves: a MapView's plain linear projection.
 */
package com.google.android.maps;

import stubs.maps.Projector;

public class Projection extends Projector<GeoPoint> {
    Projection(MapView view) {
        super(view);
    }

    @Override
    protected GeoPoint point(int latE6, int lonE6) {
        return new GeoPoint(latE6, lonE6);
    }
}
