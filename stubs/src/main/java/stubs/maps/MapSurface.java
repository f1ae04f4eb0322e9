/*
 * Part of the stand-ins for the two map libraries (the Mapbar SDK and the Google Maps API v1):
 * the map view that both libraries' MapView extend. It draws no map, only its overlays, and places
 * points by a plain linear projection around its centre, so that a tap and the pin it lands on meet.
 * A tap (a touch that neither an overlay takes nor moves) goes to the overlays, topmost first.
 */
package stubs.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class MapSurface<O> extends FrameLayout {
    private static final int MIN_ZOOM = 1;
    private static final int MAX_ZOOM = 21;
    private static final int SLOP = 10;

    private final List<O> overlays = new ArrayList<O>();
    private int centerLat;
    private int centerLon;
    private int zoom = 12;
    private float downX;
    private float downY;
    private boolean moved;

    protected MapSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public List<O> getOverlays() {
        return overlays;
    }

    public void setTraffic(boolean on) {
    }

    public void setSatellite(boolean on) {
    }

    public void setStreetView(boolean on) {
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    /** Pixels per micro-degree: a 256-pixel world at zoom 0, doubling with each level. */
    private double scale() {
        return 256 * Math.pow(2, zoom) / 360e6;
    }

    final int x(int lonE6) {
        return (int) Math.round(getWidth() / 2.0 + (lonE6 - centerLon) * scale());
    }

    final int y(int latE6) {
        return (int) Math.round(getHeight() / 2.0 - (latE6 - centerLat) * scale());
    }

    final int lonAt(int x) {
        return (int) Math.round(centerLon + (x - getWidth() / 2.0) / scale());
    }

    final int latAt(int y) {
        return (int) Math.round(centerLat - (y - getHeight() / 2.0) / scale());
    }

    final void center(E6Point p) {
        centerLat = p.getLatitudeE6();
        centerLon = p.getLongitudeE6();
        invalidate();
    }

    final void zoom(int level) {
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
        invalidate();
    }

    /** The closest zoom at which both spans fit the view. */
    final void zoomToSpan(int latSpanE6, int lonSpanE6) {
        int side = Math.max(1, Math.min(getWidth(), getHeight()));
        int level = MAX_ZOOM;
        while (level > MIN_ZOOM && Math.max(latSpanE6, lonSpanE6) * 256 * Math.pow(2, level) / 360e6 > side) {
            level--;
        }
        zoom(level);
    }

    protected abstract void draw(O overlay, Canvas canvas, boolean shadow);

    protected abstract boolean touch(O overlay, MotionEvent e);

    protected abstract boolean tap(O overlay, int x, int y);

    @Override
    protected void onDraw(Canvas canvas) {
        for (O o : new ArrayList<O>(overlays)) {
            draw(o, canvas, true);
        }
        for (O o : new ArrayList<O>(overlays)) {
            draw(o, canvas, false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        List<O> top = new ArrayList<O>(overlays);
        for (int i = top.size() - 1; i >= 0; i--) {
            if (touch(top.get(i), e)) {
                return true;
            }
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                moved |= Math.abs(e.getX() - downX) > SLOP || Math.abs(e.getY() - downY) > SLOP;
                break;
            case MotionEvent.ACTION_UP:
                for (int i = top.size() - 1; !moved && i >= 0; i--) {
                    if (tap(top.get(i), (int) e.getX(), (int) e.getY())) {
                        break;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
