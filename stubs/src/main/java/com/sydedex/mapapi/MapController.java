/*
 * Stand-in for a part of the sydedex map SDK, which no registry serves: sets a MapView's centre.
 */
package com.sydedex.mapapi;

final class MapController {
    final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    void setCenter(GeoPoint point) {
        mapView.mapState.center = point;
        mapView.overlayLayer.invalidate();
    }
}
