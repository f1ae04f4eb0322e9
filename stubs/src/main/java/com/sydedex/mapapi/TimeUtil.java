/*
 * Stand-in for a part of the sydedex map SDK, which no registry serves: time stamps in
 * milliseconds, and ages in seconds (BitmapCache's default age of 1200 is twenty minutes).
 */
package com.sydedex.mapapi;

import android.os.SystemClock;

final class TimeUtil {
    private TimeUtil() {
    }

    static long now() {
        return SystemClock.elapsedRealtime();
    }

    static boolean isExpired(long timestamp, long now, long maxAgeSeconds) {
        return now - timestamp > maxAgeSeconds * 1000;
    }
}
