/*
 * Stand-in for the Mapbar map SDK, which no registry serves: a point of an ItemizedOverlay.
 */
package com.mapbar.android.maps;

import stubs.maps.MarkedPoint;

public class OverlayItem extends MarkedPoint<GeoPoint> {
    public OverlayItem(GeoPoint point, String title, String snippet) {
        super(point, title, snippet);
    }
}
