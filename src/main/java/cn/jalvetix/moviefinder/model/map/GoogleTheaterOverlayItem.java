/*
 * Ties a theater record to its map position, passing the name as title and the address as snippet,
 * which the theater overlay's bubble reads back.
 */
package cn.jalvetix.moviefinder.model.map;

import cn.jalvetix.moviefinder.model.item.TheaterItem;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class GoogleTheaterOverlayItem extends OverlayItem {
	
	private TheaterItem mTheater;
	
	public GoogleTheaterOverlayItem(GeoPoint point, TheaterItem theater) {
		super(point, theater.getName(), theater.getAddress());
		mTheater = theater;
	}

	public TheaterItem getData()  {
		return mTheater;
	}
}
