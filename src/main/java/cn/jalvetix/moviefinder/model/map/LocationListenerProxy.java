package cn.jalvetix.moviefinder.model.map;

import android.location.LocationListener;
import android.location.LocationManager;

import com.sydedex.mapapi.LocationManagerProxy;

/**
 * The twin of GoogleLocationListenerProxy for the sydedex location manager: it forwards the
 * updates of the device's enabled providers (GPS, network) to one listener.
 */
public class LocationListenerProxy extends GoogleLocationListenerProxy {

	private LocationManagerProxy mLocationManagerProxy;

	public LocationListenerProxy(LocationManagerProxy locationManager) {
		super(null);
		mLocationManagerProxy = locationManager;
	}

	public boolean startListening(LocationListener listener, long minTime, float minDistance) {
		boolean result = false;
		mLocationListener = listener;
		for (String provider : mLocationManagerProxy.getProviders(true)) {
			if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
				mLocationManagerProxy.requestLocationUpdates(provider, minTime, minDistance, this);
				result = true;
			}
		}
		return result;
	}

	public void stopListening() {
		mLocationListener = null;
		mLocationManagerProxy.removeUpdates(this);
	}
}
