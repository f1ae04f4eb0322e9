/*
 * Stand-in for the Google Maps API v1 add-on, which no registry serves: moves and zooms a MapView.
 */
package com.google.android.maps;

import stubs.maps.MapControl;

public class MapController extends MapControl<GeoPoint> {
    MapController(MapView view) {
        super(view);
    }
}
