/*
 * Stand-in for the sydedex map SDK's location manager, which no registry serves: hands every call
 * on to Android's LocationManager, so that a location set on the device reaches the app.
 */
package com.sydedex.mapapi;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;

public class LocationManagerProxy {
    private final LocationManager manager;

    public LocationManagerProxy(Context context, String apiKey) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public List<String> getProviders(boolean enabledOnly) {
        return manager.getProviders(enabledOnly);
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
        manager.requestLocationUpdates(provider, minTime, minDistance, listener, Looper.getMainLooper());
    }

    public void removeUpdates(LocationListener listener) {
        manager.removeUpdates(listener);
    }
}
