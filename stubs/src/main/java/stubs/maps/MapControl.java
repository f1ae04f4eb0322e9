/*
 * Part of the stand-ins for the two map libraries (the Mapbar SDK and the Google Maps API v1):
 * the controller that both libraries' MapController extend. It moves at once; nothing is animated.
 */
package stubs.maps;

public class MapControl<P extends E6Point> {
    private final MapSurface<?> view;

    protected MapControl(MapSurface<?> view) {
        this.view = view;
    }

    public void setCenter(P point) {
        view.center(point);
    }

    public void animateTo(P point) {
        view.center(point);
    }

    public void setZoom(int level) {
        view.zoom(level);
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
        view.zoomToSpan(latSpanE6, lonSpanE6);
    }
}
