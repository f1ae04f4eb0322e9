/*
 * Shows one theater on a map with its address and phone, and lets the user save or remove it as a
 * favorite and call it. onCreate runs initializeView, which first reads the intent extras in
 * initializeDate, falling back to the city's coordinates when the theater's are missing. It then
 * fills the header, address and phone views, reads the saved state from FavoriteDao, and centers
 * the map with a marker overlay. Header clicks save the theater, or if it is already saved open a
 * dialog whose confirm button deletes it. Phone clicks open a dialog whose confirm button dials
 * the first number. isFavorite tracks these changes so onBackPressed can reopen FavoriteActivity
 * when the theater was removed while opened from the favorites list.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.dao.FavoriteDao;
import cn.jalvetix.moviefinder.model.item.TheaterItem;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapController;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Overlay;
import com.mobclick.android.MobclickAgent;

/**
 * @description 影院位置地图界面
 * 
 */

public class TheaterDetailLocationActivity extends MapActivity implements
		View.OnClickListener {

	/**
	 * Application object, read when saving a favorite to attach the current city.
	 */
	private MovieFinderApp mApp;

	private String mTheaterNameStr;
	private String mTheaterAddressStr;
	private String mTheaterTelephoneStr;
	private String mTheaterId;
	/**
	 * Tokens of the telephone string split on single spaces. It is only set when a telephone
	 * string exists; the first token is shown and dialed.
	 */
	private String[] tels;
	/**
	 * Raw coordinate strings from the intent, stored unchanged into a saved favorite, so an item
	 * shown at the city fallback keeps its empty or null coordinates.
	 */
	private String latStr, lonStr;

	private TextView mTheaterDetailAddress;
	private TextView mTheaterTelephone;
	private TextView mTheaterName;
	private TextView mTheaterNameHeadTitle;
	private ImageView mTheaterHeadButton;
	private View mTheaterHeadButtonView;
	/**
	 * Parsed coordinates that center the map; each is either the theater's own value or the
	 * city's.
	 */
	private double lat, lon;

	private MapController mTheaterDetailMapController;
	private MapView mTheaterDetailMapView;

	private GeoPoint mTheaterPoint;

	/**
	 * Created lazily by whichever runs first: showFavoriteState, onClick, or the delete
	 * confirmation.
	 */
	private FavoriteDao dao;
	/**
	 * True when started from the favorites list; read only in onBackPressed.
	 */
	private boolean formFavorite;
	/**
	 * Mirrors whether the theater is saved. Set on load, on save and on delete.
	 */
	private boolean isFavorite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theater_location_map);

		mApp = (MovieFinderApp) getApplication();

		// initializeView calls initializeDate first, so every extra is read before any view is
		// filled.
		initializeView();

	}

	@Override
	public void onResume() {
		super.onResume();
		System.gc();

		if ("release".equals("release")) {
			UmengUtil.onResume(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if ("release".equals("release")) {
			UmengUtil.onPause(this);
		}
		System.gc();
	}

	private void initializeDate() {

		mTheaterNameStr = getIntent().getStringExtra("TheaterName");
		mTheaterAddressStr = getIntent().getStringExtra("TheaterAddress");
		mTheaterTelephoneStr = getIntent().getStringExtra("TheaterTelephone");
		mTheaterId = getIntent().getStringExtra("TheaterId");
		latStr = getIntent().getStringExtra("TheaterLat");
		lonStr = getIntent().getStringExtra("TheaterLon");
		formFavorite = getIntent().getBooleanExtra("FromFavorite", false);

		// A missing or empty theater latitude falls back to the CityLat extra; Double.parseDouble
		// throws if the value it gets is null or not numeric.
		if ((latStr == null) || (latStr.length() == 0)) {
			lat = Double.parseDouble(getIntent().getStringExtra("CityLat"));
		} else {
			lat = Double.parseDouble(latStr);
		}
		// Longitude falls back on its own. For example, TheaterLat "31.2" with an empty TheaterLon
		// centers on the theater latitude and the city longitude.
		if ((lonStr == null) || (lonStr.length() == 0)) {
			lon = Double.parseDouble(getIntent().getStringExtra("CityLon"));
		} else {
			lon = Double.parseDouble(lonStr);
		}
	}

	private void initializeView() {

		initializeDate();
		mTheaterNameHeadTitle = (TextView) findViewById(R.id.detail_head_title);
		mTheaterNameHeadTitle.setText(mTheaterNameStr);
		mTheaterHeadButton = (ImageView) findViewById(R.id.detail_head_button);

		mTheaterHeadButtonView = findViewById(R.id.detail_head_button_view);
		// Runs after mTheaterHeadButton is found and mTheaterId is read, since it sets the icon
		// from the DAO lookup.
		showFavoriteState();
		mTheaterHeadButtonView.setOnClickListener(this);

		mTheaterDetailAddress = (TextView) findViewById(R.id.map_location_theater_address);

		if ((mTheaterAddressStr == null)
				|| (mTheaterAddressStr.length() == 0)) {
			mTheaterDetailAddress.setText(R.string.no_infor_text);
		} else {
			mTheaterDetailAddress.setText(mTheaterAddressStr);
		}

		mTheaterTelephone = (TextView) findViewById(R.id.theater_telephone_num);

		// With no phone, no click listener is attached, so theater_telephone_num clicks never
		// reach onClick and tels stays null.
		if ((mTheaterTelephoneStr == null)
				|| (mTheaterTelephoneStr.length() == 0)) {

			mTheaterTelephone.setBackgroundDrawable(null);
			mTheaterTelephone.setText(R.string.no_infor_text);

		} else {
			// For example, "111 222" shows and dials "111". A string of only spaces trims to ""
			// and gives tels[0] as "".
			tels = mTheaterTelephoneStr.trim().split(" ");
			mTheaterTelephone.setText(tels[0]);
			mTheaterTelephone.setOnClickListener(this);
		}

		mTheaterDetailMapView = (MapView) findViewById(R.id.map);
		// The map is set up last, after lat and lon have been parsed.
		initializeMap(lat, lon);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// 添加收藏
		case R.id.detail_head_button_view:
			if (dao == null) {
				dao = (FavoriteDao) DaoFactory.instant().createItemDao(7);
			}
			// Without a theater id nothing is stored and a failure toast is shown.
			if (mTheaterId != null) {
				boolean isHave = dao.checkItem(mTheaterId);
				if (isHave) {
					showNoticeDialog(1,
							getString(R.string.theater_have_collected));
				} else {
					TheaterItem item = new TheaterItem();
					item.setId(mTheaterId);
					item.setName(mTheaterNameStr);
					item.setAddress(mTheaterAddressStr);
					item.setTelephone(mTheaterTelephoneStr);
					// These are the raw strings, not the parsed doubles, so a fallback to city
					// coordinates is not saved.
					item.setLat(latStr);
					item.setLon(lonStr);
					item.setStatus(getIntent()
							.getStringExtra("TheaterStatus"));
					item.setCoupon(getIntent()
							.getStringExtra("TheaterCoupon"));

					// The city fields stay null when the app has no current city.
					if (mApp.getCurrentCity() != null) {
						item.setCityId(mApp.getCurrentCity().getId());
						item.setCityName(mApp.getCurrentCity().getName());
					} else {
						item.setCityId(null);
						item.setCityName(null);
					}

					dao.saveItem(item);
					// Keeps onBackPressed from reopening the favorites list after a save.
					isFavorite = true;
					Toast.makeText(this, R.string.theater_collect_successful,
							Toast.LENGTH_SHORT).show();
					mTheaterHeadButton
							.setImageResource(R.drawable.favorite_selected);
				}
			} else {
				Toast.makeText(this, R.string.theater_collect_fail,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.theater_telephone_num:

			// An empty first token, for example from an all-space phone string, does nothing.
			if ((tels[0] == null) || (tels[0].length() == 0)) {

			} else {
				MobclickAgent.onEvent(this, "call");
				showNoticeDialog(0, getString(R.string.ring_phone_notice));
			}

			break;

		}
	}

	private void showFavoriteState() {
		if (dao == null) {
			dao = (FavoriteDao) DaoFactory.instant().createItemDao(7);
		}

		isFavorite = dao.checkItem(mTheaterId);
		if (isFavorite) {
			mTheaterHeadButton.setImageResource(R.drawable.favorite_selected);
		} else {
			mTheaterHeadButton.setImageResource(R.drawable.favorite_not_select);
		}

	}

	private void initializeMap(Double lat, Double lon) {

		// GeoPoint takes microdegrees, so 31.2 becomes 31200000. The int cast truncates toward
		// zero.
		mTheaterPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
		mTheaterDetailMapView.setSatellite(false);
		mTheaterDetailMapView.setTraffic(false);
		mTheaterDetailMapView.setStreetView(true);
		mTheaterDetailMapView.setBuiltInZoomControls(false);

		mTheaterDetailMapController = mTheaterDetailMapView.getController();
		mTheaterDetailMapController.setCenter(mTheaterPoint);
		mTheaterDetailMapController.animateTo(mTheaterPoint);
		mTheaterDetailMapController.setZoom(15);

		// The overlay draws its marker at the same point the map is centered on.
		mTheaterDetailMapView.getOverlays().add(
				new TheaterDetailOverlay(mTheaterPoint));
	}

	/**
	 * Code 0 builds a call confirmation and code 1 a favorite-removal confirmation. Any other code
	 * shows the dialog with an empty content text and no buttons.
	 */
	private void showNoticeDialog(int code, String contentStr) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_notice, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView title = (TextView) view
				.findViewById(cn.jalvetix.moviefinder.R.id.dialog_notcie_title);
		title.setText(R.string.normal_dlg_title);
		TextView content = (TextView) view
				.findViewById(cn.jalvetix.moviefinder.R.id.error_msg_content);
		builder.setView(view);
		switch (code) {

		case 0:
			content.setText(contentStr);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// ACTION_CALL places the call directly instead of opening the dialer,
							// using the first token shown in the phone view.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + tels[0]));
							TheaterDetailLocationActivity.this
									.startActivity(intent);

						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			break;

		case 1:
			content.setText(contentStr);
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (dao == null) {
								dao = (FavoriteDao) DaoFactory.instant()
										.createItemDao(7);
							}

							// Removing the favorite resets isFavorite, so onBackPressed will
							// relaunch the favorites list if this screen was opened from it.
							dao.deleteItem(mTheaterId);
							isFavorite = false;
							mTheaterHeadButton
									.setImageResource(R.drawable.favorite_not_select);

						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});
			break;
		}

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private class TheaterDetailOverlay extends Overlay {
		private GeoPoint mPoint;

		public TheaterDetailOverlay(GeoPoint mTheaterPoint) {
			this.mPoint = mTheaterPoint;
		}

		@Override
		public void draw(Canvas canvas, MapView mapView, boolean shadow) {
			super.draw(canvas, mapView, shadow);

			Point screenPts = new Point();
			// The point is converted to screen pixels on every draw, so the marker follows panning
			// and zooming.
			mapView.getProjection().toPixels(mPoint, screenPts);
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.destination45);
			// The bitmap's top-left corner is placed at the point's x and 50 pixels above its y.
			canvas.drawBitmap(bmp, screenPts.x, (screenPts.y - 50), null);
		}

		@Override
		public boolean onTap(GeoPoint arg0, MapView arg1) {
			return super.onTap(arg0, arg1);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected boolean isRouteDisplayed() {
		// No route is drawn on this map; MapActivity requires this answer.
		return false;
	}

	@Override
	public void onBackPressed() {
		// Only when opened from favorites and the theater is no longer saved: FavoriteActivity is
		// started with CLEAR_TOP, which drops activities above an existing instance, and then the
		// default back handling finishes this screen.
		if (formFavorite) {
			if (!isFavorite) {
				Intent intent = new Intent(this, FavoriteActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}

		super.onBackPressed();
	}

}
