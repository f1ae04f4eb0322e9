/*
 * Stand-in for the Mapbar map SDK, which no registry serves: an overlay of marked points that hands a
 * tap on a marker to onTap(int) (see stubs.maps.Markers).
 */
package com.mapbar.android.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import stubs.maps.Markers;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
    private final Markers<Item> markers;

    public ItemizedOverlay(Drawable defaultMarker) {
        markers = new Markers<Item>(defaultMarker);
    }

    protected static Drawable boundCenterBottom(Drawable d) {
        return Markers.boundCenterBottom(d);
    }

    protected static Drawable boundCenter(Drawable d) {
        return Markers.boundCenter(d);
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    protected final void populate() {
        markers.fill(this::createItem, size());
    }

    public Item getItem(int i) {
        return markers.get(i);
    }

    public Item getFocus() {
        return markers.getFocus();
    }

    public void setFocus(Item item) {
        markers.setFocus(item);
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        markers.draw(canvas, mapView, shadow);
    }

    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        int i = markers.hit(mapView, p);
        return i >= 0 && onTap(i);
    }
}
