/*
 * Forwards every LocationListener callback to whichever listener currently sits in
 * mLocationListener, so one registered instance can have its target swapped or cleared; while the
 * field is null, events are dropped.
 */
package cn.jalvetix.moviefinder.model.map;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GoogleLocationListenerProxy implements LocationListener {
	
	/**
	 * Public and reassignable at any time; each callback reads it afresh.
	 */
	public LocationListener mLocationListener = null;
	public LocationManager mLocationManager;
	public GoogleLocationListenerProxy(LocationManager locationManager){
		mLocationManager = locationManager;
	}
	public void onLocationChanged(Location location) {
		if(mLocationListener != null) {
			mLocationListener.onLocationChanged(location);
		}
	}
	public void onProviderDisabled(String provider) {
		if(mLocationListener != null) {
			mLocationListener.onProviderDisabled(provider);
		}
	}
	public void onProviderEnabled(String provider) {
		if(mLocationListener != null) {
			mLocationListener.onProviderEnabled(provider);
		}
	}
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if(mLocationListener != null) {
			mLocationListener.onStatusChanged(provider, status, extras);
		}
	}
	
}
