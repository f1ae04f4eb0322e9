/*
 * Stand-in for a part of the sydedex map SDK, which no registry serves: a timed animation that
 * calls advanceFrame() once a period on the main thread, a number of frames long (-1: until
 * stopped).
 */
package com.sydedex.mapapi;

import android.os.Handler;
import android.os.Looper;

abstract class Animation {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int frames;
    private final int periodMillis;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advanceFrame();
            if (left > 0 && --left == 0) {
                stop();
            } else {
                handler.postDelayed(this, periodMillis);
            }
        }
    };

    Animation(int frames, int periodMillis) {
        this.frames = frames;
        this.periodMillis = periodMillis;
    }

    protected abstract void advanceFrame();

    protected abstract void onStopped();

    public void start() {
        handler.removeCallbacks(tick);
        left = frames;
        handler.postDelayed(tick, periodMillis);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        onStopped();
    }
}
