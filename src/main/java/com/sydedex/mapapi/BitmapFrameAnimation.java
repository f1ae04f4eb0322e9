/*
 * Plays a looping sequence of bitmaps as a map-overlay animation. draw() centres the current frame
 * on a screen point. advanceFrame() steps the same frame index and invalidates the last drawn
 * rectangle on the host's overlay layer so the area is repainted.
 */
package com.sydedex.mapapi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * 帧动画的实现。
 */
final class BitmapFrameAnimation extends Animation {
    private Bitmap[] frames; // 存放每帧
    private Rect bounds; // 当前位置
    private int frameIndex; // 正显示的是第几帧
    private MapView host;

    /**
     * frames must hold at least one bitmap, because frames[0] sets the initial bounds and the
     * reported frame size.
     */
    public BitmapFrameAnimation(MapView host, Bitmap[] frames) {
        super(-1, 1000);
        this.frames = frames;
        this.bounds = new Rect(0, 0, this.frames[0].getWidth(), this
                .frames[0].getHeight());
        this.frameIndex = 0;
        this.host = host;
    }

    public final int getFrameWidth() {
        return this.frames[0].getWidth();
    }

    public final int getFrameHeight() {
        return this.frames[0].getHeight();
    }

    public final void draw(Canvas canvas, int x, int y) {
        // Integer halves recentre bounds on (x, y): a 31×20 frame drawn at (100, 50) gives (85,
        // 40, 115, 60), so an odd size loses one pixel.
        int halfWidth = this.bounds.width() / 2;
        int halfHeight = this.bounds.height() / 2;
        this.bounds.set(x - halfWidth, y - halfHeight, x + halfWidth, y
                + halfHeight);
        canvas.drawBitmap(this.frames[this.frameIndex], this.bounds.left,
                this.bounds.top, null);
    }

    @Override
    protected final void advanceFrame() {
        this.frameIndex++;
        if (this.frameIndex >= this.frames.length) {
            this.frameIndex = 0;
        }
        // Invalidating the last drawn bounds makes the overlay redraw exactly where the previous
        // frame sat.
        this.host.overlayLayer.invalidateRect(this.bounds.left, this.bounds.top,
                this.bounds.right, this.bounds.bottom);
    }

    @Override
    protected final void onStopped() {

    }
}
