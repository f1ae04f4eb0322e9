/*
 * Lists TheaterItems as theater_item rows that show the name, address, distance and booking and
 * coupon icons. Distance is measured from a reference point. The imported GeoPoint set through
 * setGoogleGeoPoint takes priority, and the com.mapbar GeoPoint from the constructor or
 * setGeoPoint is used only while the other is null. Data can be replaced with setDataAdapter, or
 * with the one-argument notifyDataSetChanged, which also refreshes the view.
 */
package cn.jalvetix.moviefinder.model.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;

import com.google.android.maps.GeoPoint;

public class TheaterListAdapter extends BaseAdapter {

  private Context mContext;
  private ItemAdapter<TheaterItem> mTheaterAdapter;
  private com.mapbar.android.maps.GeoPoint mGeoPoint;
  private GeoPoint mGoogleGeoPoint;

  public TheaterListAdapter(Context context) {
    mContext = context;
  }

  public TheaterListAdapter(Context context, ItemAdapter<TheaterItem> adapter,
      com.mapbar.android.maps.GeoPoint geoPoint) {
    mContext = context;
    mGeoPoint = geoPoint;
    mTheaterAdapter = adapter;
  }

  public void setDataAdapter(ItemAdapter<TheaterItem> adapter) {
    mTheaterAdapter = adapter;
  }

  public void setGeoPoint(com.mapbar.android.maps.GeoPoint geoPoint) {
    mGeoPoint = geoPoint;
  }

  public void setGoogleGeoPoint(GeoPoint geoPoint) {
    mGoogleGeoPoint = geoPoint;
  }

  public int getCount() {
    // With no ItemAdapter, as after the one-argument constructor, the list is empty.
    return mTheaterAdapter == null ? 0 : mTheaterAdapter.size();
  }

  public TheaterItem getItem(int position) {
    return (TheaterItem) mTheaterAdapter.get(position);
  }

  public long getItemId(int position) {

    return 0;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    TheaterItem theaterItem = getItem(position);
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A new row is inflated on every call and convertView is not used, so nothing from an earlier
    // row carries over.
    View view = inflater.inflate(R.layout.theater_item, null);
    view.setBackgroundResource(R.drawable.item_not_selected);
    TextView theaterName = (TextView) view.findViewById(R.id.theater_name);
    theaterName.setText(theaterItem.getName());
    TextView theaterAddress = (TextView) view.findViewById(R.id.theater_address);
    theaterAddress.setText(theaterItem.getAddress());
    TextView theaterDistance = (TextView) view.findViewById(R.id.theater_item_distance);
    // A latitude equal to the string "0" shows N/A instead of a distance; getLat must not return
    // null.
    if(theaterItem.getLat().equals("0")){
      theaterDistance.setText("N/A");
    }else{
      if(mGoogleGeoPoint == null){
      theaterDistance.setText(theaterItem
          .getDistance2Dest(mGeoPoint));
    }else{
      theaterDistance.setText(theaterItem
          .getGoogleDistance2Dest(mGoogleGeoPoint));
    }
    }
    

    // A status of "0" hides the booking icon and any other value shows it; the coupon check below
    // works the same way. Both getters must return non-null strings.
    if (theaterItem.getStatus().equals("0")) {
      ImageView can_book_image = (ImageView) view.findViewById(R.id.can_book_image);
      can_book_image.setVisibility(View.GONE);
    } else {
      ImageView can_book_image = (ImageView) view.findViewById(R.id.can_book_image);
      can_book_image.setVisibility(View.VISIBLE);
    }
    if (theaterItem.getCoupon().equals("0")) {
      ImageView can_ticket_image = (ImageView) view.findViewById(R.id.can_ticket_image);
      can_ticket_image.setVisibility(View.GONE);
    } else {
      ImageView can_ticket_image = (ImageView) view.findViewById(R.id.can_ticket_image);
      can_ticket_image.setVisibility(View.VISIBLE);
    }
    return view;
  }

  public void notifyDataSetChanged(
      ItemAdapter<TheaterItem> theaterAdapter) {
    // The data is replaced before notifying, so the list reads getCount from the new adapter.
    mTheaterAdapter = theaterAdapter;
    super.notifyDataSetChanged();
  }

}
