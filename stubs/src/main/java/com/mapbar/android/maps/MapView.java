/*
 * Stand-in for the Mapbar map SDK, which no registry serves: a map view that draws no map, only its
 * overlays (see stubs.maps.MapSurface).
 */
package com.mapbar.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import stubs.maps.MapSurface;

public class MapView extends MapSurface<Overlay> {
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    @Override
    protected void draw(Overlay overlay, Canvas canvas, boolean shadow) {
        overlay.draw(canvas, this, shadow);
    }

    @Override
    protected boolean touch(Overlay overlay, MotionEvent e) {
        return overlay.onTouchEvent(e, this);
    }

    @Override
    protected boolean tap(Overlay overlay, int x, int y) {
        return overlay.onTap(projection.fromPixels(x, y), this);
    }
}
