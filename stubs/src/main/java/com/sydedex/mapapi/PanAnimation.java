/*
 * Stand-in for a part of the sydedex map SDK, which no registry serves: moves the map's centre in
 * even steps from one point to another, then tells its MapAnimator that it has finished.
 */
package com.sydedex.mapapi;

final class PanAnimation extends Animation {
    private static final int STEPS = 10;

    private final GeoPoint from;
    private final GeoPoint to;
    private final MapAnimator animator;
    private int step;

    PanAnimation(GeoPoint from, GeoPoint to, MapAnimator animator) {
        super(STEPS, 30);
        this.to = CoordinateConverter.convert(to);
        this.from = from == null ? this.to : CoordinateConverter.convert(from);
        this.animator = animator;
    }

    @Override
    protected void advanceFrame() {
        step++;
        long lat = from.getlongLatitudeE6() + (to.getlongLatitudeE6() - from.getlongLatitudeE6()) * step / STEPS;
        long lon = from.getlongLongitudeE6() + (to.getlongLongitudeE6() - from.getlongLongitudeE6()) * step / STEPS;
        animator.centerOn(new GeoPoint((int) lat, (int) lon, lat, lon));
        if (step == STEPS) {
            animator.notifyFinished();
        }
    }

    @Override
    protected void onStopped() {
    }
}
