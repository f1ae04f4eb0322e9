/*
 * Part of the stand-ins for the two map libraries (the Mapbar SDK and the Google Maps API v1):
 * a point with a title and a snippet, the base of both libraries' OverlayItem.
 */
package stubs.maps;

public class MarkedPoint<P extends E6Point> {
    private final P point;
    private final String title;
    private final String snippet;

    protected MarkedPoint(P point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public P getPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
