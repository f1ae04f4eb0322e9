/*
 * Stand-in for the Mapbar map SDK, which no registry serves: moves and zooms a MapView.
 */
package com.mapbar.android.maps;

import stubs.maps.MapControl;

public class MapController extends MapControl<GeoPoint> {
    MapController(MapView view) {
        super(view);
    }
}
