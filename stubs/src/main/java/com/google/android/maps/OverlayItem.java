/*
 * Stand-in for the Google Maps API v1 add-on, which no registry serves: a point of an ItemizedOverlay.
 */
package com.google.android.maps;

import stubs.maps.MarkedPoint;

public class OverlayItem extends MarkedPoint<GeoPoint> {
    public OverlayItem(GeoPoint point, String title, String snippet) {
        super(point, title, snippet);
    }
}
