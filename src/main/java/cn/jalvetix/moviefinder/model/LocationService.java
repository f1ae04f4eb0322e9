/*
 * Static helpers that resolve a place name, or a latitude and longitude, to addresses through a
 * new GeoCoding object per call.
 */
package cn.jalvetix.moviefinder.model;

import android.location.Address;

import cn.jalvetix.moviefinder.model.googleAPI.GeoCoding;

import java.io.IOException;
import java.util.List;

public class LocationService {
	public static List<Address> getFromLocationName(String locationName, int maxResults) throws IOException{
		GeoCoding LocationInfo = new GeoCoding();
		// A zero or negative limit leaves GeoCoding's own default in place.
		if(maxResults > 0){
			LocationInfo.setMaxResults(maxResults); 
		}
		return LocationInfo.getFromLocationName(locationName);
	}

	public static List<Address> getFromLatlon(double lat, double lon, int maxResults) throws IOException{
		GeoCoding LocationInfo = new GeoCoding();
		if(maxResults > 0){
			LocationInfo.setMaxResults(maxResults);
		}
		return LocationInfo.getFromLatLon(lat, lon);
	}
}
