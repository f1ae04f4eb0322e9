/*
 * Map pin carrying its theater record, with the theater's name as title and address as snippet for
 * the bubble.
 */
package cn.jalvetix.moviefinder.model.map;

import cn.jalvetix.moviefinder.model.item.TheaterItem;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.OverlayItem;

public class TheaterOverlayItem extends OverlayItem {

	TheaterItem mTheater;
	
	public TheaterOverlayItem(GeoPoint point, TheaterItem theater) {
		super(point, theater.getName(), theater.getAddress());
		mTheater = theater;
	}
	
	public TheaterItem getData(){
		return mTheater;
	}
}
