/*
 * Moves the map of a MapController. animateTo replaces any running PanAnimation with one that runs
 * from the current centre to the target, and stores a completion Message and Runnable.
 * notifyFinished delivers those callbacks and then clears them. centerOn jumps to a point without
 * animating.
 */
package com.sydedex.mapapi;

import android.os.Message;

/**
 * 地图动画。
 */
final class MapAnimator {
    private PanAnimation animator;
    private MapController controller;
    private Message doneMessage;
    private Runnable doneAction;

    MapAnimator(MapController controller) {
        this.controller = controller;
        this.animator = null;
        this.doneMessage = null;
        this.doneAction = null;
    }

    public final void animateTo(GeoPoint point, Message doneMessage,
            Runnable doneAction) {
        // A running pan is stopped first so only one animation is tied to the stored completion
        // callbacks.
        cancelAnimation();
        this.animator = new PanAnimation(controller.mapView.mapState.getCenter(), point, this);
        this.doneMessage = doneMessage;
        this.doneAction = doneAction;
        this.animator.start();
    }

    public final void cancelAnimation() {
        if (this.animator != null) {
            this.animator.stop();
        }
    }

    public final void centerOn(GeoPoint point) {
        if (point != null) {
            // Long.MIN_VALUE in either long coordinate routes the point through
            // CoordinateConverter before centring, and a null point does nothing.
            if ((point.getlongLatitudeE6() != Long.MIN_VALUE) /* 确保参数有效 */
                    && (point.getlongLongitudeE6() != Long.MIN_VALUE)) {
                this.controller.setCenter(point);
            } else { // 否则先转换坐标再设置中心
                GeoPoint temp = CoordinateConverter.convert(point);
                this.controller.setCenter(temp);
            }
        }
    }

    public final void notifyFinished() {
        if (this.doneMessage != null) {
            // The message is sent to its own target Handler, so the caller must have given it one.
            this.doneMessage.getTarget().sendMessage(this.doneMessage);
        }
        if (this.doneAction != null) {
            this.doneAction.run();
        }
        // Resetting afterwards keeps a message or action from firing again for a later animation.
        this.animator = null;
        this.doneMessage = null;
        this.doneAction = null;
    }
}
