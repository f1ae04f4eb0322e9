/*
 * Part of the stand-ins for the two map libraries (the Mapbar SDK and the Google Maps API v1):
 * what both libraries' ItemizedOverlay hold. The items are drawn with the default marker, and a tap
 * hits the topmost item whose marker bounds, placed at the item's pixel, hold the tapped pixel.
 */
package stubs.maps;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

public final class Markers<I extends MarkedPoint<?>> {
    private final Drawable marker;
    private final List<I> items = new ArrayList<I>();
    private I focus;

    public Markers(Drawable marker) {
        this.marker = marker;
        if (marker.getBounds().isEmpty()) {
            boundCenterBottom(marker);
        }
    }

    public static Drawable boundCenterBottom(Drawable d) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        d.setBounds(-w / 2, -h, w - w / 2, 0);
        return d;
    }

    public static Drawable boundCenter(Drawable d) {
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        d.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);
        return d;
    }

    public void fill(IntFunction<I> create, int size) {
        items.clear();
        for (int i = 0; i < size; i++) {
            items.add(create.apply(i));
        }
        if (!items.contains(focus)) {
            focus = null;
        }
    }

    public I get(int i) {
        return items.get(i);
    }

    public I getFocus() {
        return focus;
    }

    public void setFocus(I item) {
        focus = item;
    }

    public void draw(Canvas canvas, MapSurface<?> view, boolean shadow) {
        if (shadow) {
            return;
        }
        for (I item : items) {
            canvas.save();
            canvas.translate(view.x(item.getPoint().getLongitudeE6()), view.y(item.getPoint().getLatitudeE6()));
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** The index of the topmost item under the tapped point, or -1. */
    public int hit(MapSurface<?> view, E6Point tap) {
        int x = view.x(tap.getLongitudeE6());
        int y = view.y(tap.getLatitudeE6());
        for (int i = items.size() - 1; i >= 0; i--) {
            E6Point p = items.get(i).getPoint();
            if (marker.getBounds().contains(x - view.x(p.getLongitudeE6()), y - view.y(p.getLatitudeE6()))) {
                return i;
            }
        }
        return -1;
    }
}
