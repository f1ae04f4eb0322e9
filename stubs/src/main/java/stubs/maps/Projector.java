/*
 * Part of the stand-ins for the two map libraries (the Mapbar SDK and the Google Maps API v1):
 * the projection that both libraries' Projection extend, between points and the view's pixels.
 */
package stubs.maps;

import android.graphics.Point;

public abstract class Projector<P extends E6Point> {
    private final MapSurface<?> view;

    protected Projector(MapSurface<?> view) {
        this.view = view;
    }

    protected abstract P point(int latE6, int lonE6);

    public P fromPixels(int x, int y) {
        return point(view.latAt(y), view.lonAt(x));
    }

    public Point toPixels(P in, Point out) {
        Point p = out == null ? new Point() : out;
        p.set(view.x(in.getLongitudeE6()), view.y(in.getLatitudeE6()));
        return p;
    }
}
