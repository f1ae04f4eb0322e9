/*
 * Stand-in for a part of the sydedex map SDK, which no registry serves: the map's state (its
 * centre) and the layer its overlays are drawn on. It draws no map.
 */
package com.sydedex.mapapi;

import android.content.Context;
import android.view.View;

final class MapView {
    final State mapState = new State();
    final Layer overlayLayer;

    MapView(Context context) {
        overlayLayer = new Layer(context);
    }

    static final class State {
        GeoPoint center;

        GeoPoint getCenter() {
            return center;
        }
    }

    static final class Layer extends View {
        Layer(Context context) {
            super(context);
        }

        void invalidateRect(int left, int top, int right, int bottom) {
            invalidate(left, top, right, bottom);
        }
    }
}
