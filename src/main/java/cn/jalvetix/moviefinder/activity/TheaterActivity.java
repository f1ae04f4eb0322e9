/*
 * Shows the theaters of the current city on a map and in a list, with a toggle between the two
 * views and a filter for theaters that have bookable showtimes or coupons. The city comes from a
 * saved name or from device location. In the location path, a listener gets a fix, a background
 * reverse geocode derives a city name, and a main-thread handler resolves that name against the
 * app's city list. Resolving a city starts a showtimes download. Its callback stores theaters,
 * movies and showtimes in the application object, sorts theaters by distance from the destination
 * point, and redraws the map overlays and the list. Flags shared by UI callbacks and worker
 * threads coordinate the location timeout, and isLoading blocks taps while work is running.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.CityListDialog;
import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.common.util.Rotate3dAnimation;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.dao.CityDao;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.adapter.CityListAdapter;
import cn.jalvetix.moviefinder.model.item.adapter.TheaterListAdapter;
import cn.jalvetix.moviefinder.model.map.IndicatorOverlay;
import cn.jalvetix.moviefinder.model.map.LocationListenerProxy;
import cn.jalvetix.moviefinder.model.map.TheaterOverlay;
import cn.jalvetix.moviefinder.model.param.MFNowPlayingParams;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.CityVersion;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.CityService;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.ShowTimesService;

import com.sydedex.mapapi.Geocoder;
import com.sydedex.mapapi.LocationManagerProxy;
import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapController;
import com.mapbar.android.maps.MapView;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.util.List;

/**
 * Registers itself for view clicks, list item clicks, location updates, download results and city
 * dialog callbacks, so every callback below reads and writes the same instance fields.
 */
public class TheaterActivity extends MapActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LocationListener, NetworkManager.OnHttpDownloadListener,
														    CityListDialog.OnSelectCityListener, CityListDialog.OnLocationListener {

	/**
	 * Intent extra key under which launch stores the city id.
	 */
	public static final String TAG_CITYID = "CityId";
	
	private MovieFinderApp mApp;
	private View citySelectView;
	private TextView cityNameText;
	private View theaterModeView;
	private TheaterListAdapter adapter;
	private ImageView modeImageView;
	private Button filtrateTheaterButton;
	private TextView theaterNumText;
	private ListView theaterListView;

	private String uid;
	/**
	 * Starts this screen and passes only the city id as an extra.
	 */
	public static void launch(Activity activity, String cityId, String theaterId) {
		Intent i = new Intent(activity, TheaterActivity.class);
		i.putExtra(TAG_CITYID, cityId);
		activity.startActivity(i);
	}

	/**
	 * Builds the views and restores the cached city list and the saved city name, then takes one
	 * of two paths. With a saved name it loads that city's showtimes and drops the pin at the last
	 * known location. With no saved name it starts locating the device, and that path reaches
	 * setCurrentCity through the handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theater_mapbar);

		mApp = (MovieFinderApp) getApplication();
		uid = mApp.getUID();

		citySelectView = findViewById(R.id.city_select_layout);
		citySelectView.setOnClickListener(this);

		cityNameText = (TextView) findViewById(R.id.city_text);

		theaterModeView = findViewById(R.id.theater_mode_view);
		theaterModeView.setOnClickListener(this);

		modeImageView = (ImageView) findViewById(R.id.theater_view_mode_image);
		modeImageView.setImageResource(R.drawable.icon_list_selected);
		
		theaterMapMode = findViewById(R.id.map_mode);
		theaterListMode = findViewById(R.id.list_mode);

		mCityAdapter = mApp.getCityAdapter();
		preCityName = mApp.getCurrentCityFromPre();
		
		// Map mode is the starting view and the buy filter starts off; the mode toggle and the
		// filter button both read these flags.
		isFilte = false;
		isMapMode = true;
		
		// initializeMapView must run before drawCurrentLocation below, which uses mapView and
		// mLocationOverlay, and before enableLocation, which needs locationManager.
		initializeListView();
		initializeMapView();
		
		if (preCityName != null && !"".equals(preCityName)) {
		
			// Marks the city as chosen rather than located, so setCurrentCity moves the
			// destination point to the city centre.
			isLocationCity = false;
			
			setCurrentCity(preCityName);
			
			drawCurrentLocation(getPreLocationGeoPoint());
			mCityName = preCityName;
			cityNameText.setText(preCityName);
		} else {
			isLocationCity = true;
			isLocationEnd = false;
			enableLocation();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	/**
	 * Clears the app's exit flag, so quitting again takes two back presses, and clears the
	 * highlight left on the row tapped before leaving.
	 */
	public void onResume() {
		super.onResume();
		mApp.setmShouldExit(false);
		isLocationEnd = false;
		isPinClicked = false;
		if("release".equals("release"))
			UmengUtil.onResume(this);
		if(theaterListView != null)
			refreshListviewBackground();
		
		// Without a network, isLoading is set, so onClick, onItemClick and map pin taps are
		// ignored.
		if(mApp.getNetworkState()) {
            isLoading = false;
        } else {
            cityNameText.setText(R.string.city);
			isLoading = true;
        }
			
		// Reloads showtimes when the app's current city was changed elsewhere, detected by a name
		// that differs from mCityName.
		if(mApp.getCurrentCity() != null && !mApp.getCurrentCity().getName().equals(mCityName)) {
			isLocationCity = false;
			mCityName = mApp.getCurrentCity().getName();
			setCurrentCity(mCityName);
		}
	}
	
	/**
	 * Stops location updates while hidden; disableMyLocation also drops the listener, so a later
	 * enableLocation creates a fresh one.
	 */
	public void onPause() { 
		super.onPause();
		disableMyLocation();
		if("release".equals("release"))
			UmengUtil.onPause(this);
	}
	
	/**
	 * Two-step exit: the first press shows a toast and sets the app's exit flag, and the second
	 * press deletes the cache file and leaves. When the screen was opened with a MovieId extra,
	 * the first press leaves at once.
	 */
	public void onBackPressed() {		
	     if (getIntent().getStringExtra("MovieId") != null || mApp.ismShouldExit()) {
	    	 mApp.deleteCacheFile();
	    	 super.onBackPressed();
	     } else {
            Toast.makeText(this, getString(R.string.confirm_quit_app), Toast.LENGTH_SHORT).show();
            mApp.setmShouldExit(true);
	     }
	}		

	/**
	 * The filter button sits with the list and toggles isFilte in onClick.
	 */
	private void initializeListView() {
		
		theaterListView = (ListView) findViewById(R.id.theater_listview);
		theaterListView.setOnItemClickListener(this);
		theaterListView.setDividerHeight(0);
		theaterNumText = (TextView) findViewById(R.id.filtrate_bar_content);
		filtrateTheaterButton = (Button) findViewById(R.id.select_filtrated_button);
		filtrateTheaterButton.setOnClickListener(this);

		isFilte = false;
	}
	
	private MapController mMapController;
	private IndicatorOverlay mLocationOverlay;
	private MapView mapView;
	/**
	 * mDestPoint is the point distances are measured from: the device fix, the city centre, or a
	 * long-pressed spot.
	 */
	private GeoPoint mLocationGeoPoint,mCurrentGeoPoint,mDestPoint;
	private double mLat,mLon;
	private String addressName;
	private ItemAdapter<TheaterItem> mTheaterAdapter,mAvailableBuyTheaterAdapter;
	private Thread mAddressThread,mLocationThread;
	private CityItem mCurrentCity;
	/**
	 * Update thresholds passed to the listener's startListening.
	 */
	private static final long mLocationUpdateMinTime = 1000;
	private static final float mLocationUpdateMinDistance = 10;
	
	private Geocoder mGeocoder;
	private LocationManagerProxy locationManager = null;
	private LocationListenerProxy mLocationListener = null;
	private BasicSimpleService simpleService;
	private CityService cityService;
	private ShowTimesService showtimesService;
	/**
	 * Stays -1 until a showtimes request is made; onHttpDownLoadDone ignores callbacks whose task
	 * id differs.
	 */
	private int mGetShowtimeTaskID = -1;
	/**
	 * isLocationEnd ends the timeout thread's wait, isTimeout makes late fixes and geocode results
	 * be ignored, isFilte selects the bookable-only list, and isLocationCity tells setCurrentCity
	 * to keep the device point as the destination.
	 */
	private boolean isLocationEnd = false,isTimeout = false,isLocationFailed = false,isLocationCity,isFilte,isCityListEnd = false;
	private CityItem mSelectCity;
	private String mLocationCityName,mCityName;
	private CityAdapter mCityAdapter;
	private CityListAdapter cityListAdapter;
	private CityVersion mCityVersion = null;
	/**
	 * isLoading is the input gate checked by every tap handler.
	 */
	private boolean isInTab = true, isMapMode = true, isLoading = false,isPinClicked;
	private String mLetterString = "";
	private String preCityName;
	private TextView mLetterText = null;
	private View theaterMapMode, theaterListMode;
	private TheaterOverlay mTheaterOverlay;
	
	
	/**
	 * Second half of a flip: rotates the view from edge-on (90 degrees) to 180 or 0 around its
	 * centre, at depth 310, over 500 ms, easing out. DisplayNextView toggles isMapMode after
	 * posting this runnable, so run sees the new mode; leaving map mode therefore rotates from 90
	 * to 0.
	 */
	private final class SwapViews implements Runnable {
		private View mView;
		
		public SwapViews(View view) {
			mView = view;
		}
		
		public void run() {
			final float centerX = mView.getWidth() / 2.0f;
			final float centerY = mView.getHeight() / 2.0f;
			Rotate3dAnimation rotation;
			
			if (isMapMode) {
				rotation = new Rotate3dAnimation(90, 180, centerX, centerY, 310.0f, false);
			} else {
				rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 310.0f, false);
			}
			rotation.setDuration(500);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new DecelerateInterpolator());
			mView.startAnimation(rotation);
		}
	}

	/**
	 * When the first half of a flip ends, swaps the visibility of the map and the list, posts
	 * SwapViews for the second half, and then toggles isMapMode.
	 */
	private final class DisplayNextView implements Animation.AnimationListener {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			if (isMapMode) {
				mapView.setVisibility(View.GONE);
				theaterListView.setVisibility(View.VISIBLE);

				theaterListView.post(new SwapViews(theaterListView));
				isMapMode = false;
			} else {
				theaterListView.setVisibility(View.GONE);
				mapView.setVisibility(View.VISIBLE);

				mapView.post(new SwapViews(mapView));
				isMapMode = true;
			}
		}
		
		public void onAnimationRepeat(Animation animation) {
		}
	}

	
	/**
	 * Main-thread handler for location outcomes; the worker threads post here so views and toasts
	 * are only touched on the UI thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			// Posted by getAddress after geocoding, with mLocationCityName set to a name or to
			// null; a blank name ends loading and shows a failure toast.
			case 3000:
				disableMyLocation();
				isLocationEnd = true;
				if(mLocationCityName != null && !"".equals(mLocationCityName.trim())) {
					mCityName = mLocationCityName;
					setCurrentCity(mCityName);
				} else {
					endLoading();
					Toast.makeText(TheaterActivity.this, R.string.location_failed, Toast.LENGTH_SHORT).show();
				}
				break;
			// Posted by the timeout thread; setCurrentCity(null) shows the location failure toast.
			case 3100:
				endLoading();
				isLocationEnd = true;
				disableMyLocation();
				setCurrentCity(null);
				break;
			// Posted by getAddress when the geocoder throws IOException.
			case 1001:
				endLoading();
				disableMyLocation();
				Toast.makeText(TheaterActivity.this, R.string.location_failed, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
		
	};
	

	/**
	 * Handler given to the location pin overlay's long-press hook, which sends what 0 with a
	 * GeoPoint. It moves the pin there, re-sorts theaters by distance from that point, rebuilds
	 * the list (filtered when the filter is on), and saves the point in the app as the
	 * destination.
	 */
	Handler mSetNewDestHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				mDestPoint = (GeoPoint)msg.obj;
				drawCurrentLocation(mDestPoint);
				DisplayUtils.sortByDistance(mDestPoint,mTheaterAdapter);
				if(isFilte) {
					getAvailableTheaterData();
					initTheaterData(mDestPoint, mAvailableBuyTheaterAdapter);
				} else {
					initTheaterData(mDestPoint, mTheaterAdapter);
				}
				mApp.setDestGeo(mDestPoint);
				break;
			}
		}
		
	};

	/**
	 * Number of nearest-first theaters that setZoomLevel fits into the map view.
	 */
	private int initMapTheaterNum = 10;
		/**
		 * Shows the loading view, starts listening only if no listener exists yet, and starts a
		 * watchdog thread. The result is true when a listener already existed.
		 */
		private boolean enableLocation() {
			showLoading();
			boolean result = true;
			if (mLocationListener == null) {
				mLocationListener = new LocationListenerProxy(locationManager);
				result = mLocationListener.startListening(this, mLocationUpdateMinTime, mLocationUpdateMinDistance);
			}
			// Give up locating after about 20 seconds without a result
			mLocationThread = new Thread(new Runnable(){
	
				@Override
				public void run() {
					try {
						// Polls once a second; any path that sets isLocationEnd (a fix, a geocode
						// result or a geocode failure) ends the wait early. Otherwise it stops
						// listening, sets isTimeout so late results are dropped, and posts 3100.
						int time = 0;
						while(time < 20 && !isLocationEnd) {
							Thread.sleep(1000);
							time ++;
						}
						if(!isLocationEnd) {
							disableMyLocation();
							isTimeout = true;
							isLocationFailed = true;
							handler.sendMessage(Message.obtain(handler, 3100));	
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			});
			mLocationThread.start();
			return result;
		}	

	/**
	 * Sets the map options and creates the location pin overlay, the geocoder and the location
	 * manager proxy, all used by later location and drawing calls.
	 */
	private void initializeMapView() {
		mapView = (MapView) findViewById(R.id.map);
		mMapController = mapView.getController();
		mapView.setTraffic(false);
		mapView.setSatellite(false);
		mapView.setStreetView(true);
		mapView.setBuiltInZoomControls(true);
		
		mLocationOverlay = new IndicatorOverlay(this,getResources().getDrawable(R.drawable.pin));
		mLocationOverlay.setOnLongPressHandler(mSetNewDestHandler);
		
		mGeocoder = new Geocoder(this,getResources().getString(R.string.maps_api_key));
		locationManager = new LocationManagerProxy(this, getResources().getString(R.string.maps_api_key));
		
	}
	
	/**
	 * Reverse-geocodes on a background thread and reports through handler. It always sets
	 * isLocationEnd, and it posts nothing when the timeout has already fired.
	 */
	public void getAddress(final double mlat,final double mLon) {
		mAddressThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<Address> address = mGeocoder.getFromLocation(mlat, mLon,1);
					isLocationEnd = true;
					if(!isTimeout) {
						if(address != null && !address.isEmpty()) {
							isLocationFailed = false;
							Address addres = address.get(0);
							addressName = addres.getAdminArea() + (addres.getLocality() == null ?"":addres.getLocality());
							// The locality is preferred as the city name, with the admin area used
							// when there is no locality.
							mLocationCityName = addres.getLocality() == null ?addres.getAdminArea() :addres.getLocality();
							// Drop the last character of the place name
							mLocationCityName = mLocationCityName.substring(0, mLocationCityName.length() - 1);
							handler.sendMessage(Message.obtain(handler, 3000));
						} else {
							isLocationFailed = true;
							mLocationCityName = null;
							handler.sendMessage(Message.obtain(handler, 3000));
						}
					} 
				} catch (IOException e) {
					if(!isTimeout) {
						isLocationEnd = true;
						isLocationFailed = true;
						handler.sendMessage(Message.obtain(handler, 1001));
					} 
				}
			}
			
		});
		mAddressThread.start();
}
		
	/**
	 * Requires mCurrentCity to be set. Sends the city id, the current date string and the uid, and
	 * keeps the task id so the matching onHttpDownLoadDone is recognised. Loading stays visible
	 * until that callback.
	 */
	private void getShowtimeFromServer() {
			
			showLoading();
			showtimesService = (ShowTimesService)ServiceFactory.instant().createService(7);
			mGetShowtimeTaskID = showtimesService.getDataFromService(new MFNowPlayingParams(mCurrentCity.getId(), mApp.getCurrentDateByString(), uid), this);
		}
	
	/**
	 * Ends loading, resets the city label to the select-city prompt and shows a long failure
	 * toast.
	 */
	private void locationFailed() {
		endLoading();
		View cityLayout = findViewById(R.id.city_text);
		TextView city = (TextView) cityLayout;
	  	city.setText(getString(R.string.select_city));
	  	cityLayout = findViewById(R.id.city_text);
	  	city = (TextView) cityLayout;
	  	city.setText(getString(R.string.select_city));
	  	Toast.makeText(this, R.string.location_failed, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Removes the first IndicatorOverlay found so repeated calls keep a single pin, re-adds the
	 * shared pin at the point, and zooms to fit nearby theaters around it.
	 */
	private void drawCurrentLocation(GeoPoint geoPoint) {
		int mOverlaysSize = mapView.getOverlays().size();
		if(mOverlaysSize > 0) {
			for(int i = 0; i < mOverlaysSize; i++) {
				if(mapView.getOverlays().get(i) instanceof IndicatorOverlay) {
					mapView.getOverlays().remove(i);
					break;
				}
			}
		}
		mLocationOverlay.setData(geoPoint);
		mLocationOverlay.setChangable(true);
		mapView.getOverlays().add(mLocationOverlay);
		
		setZoomLevel(geoPoint);
	}
	
	/**
	 * Removes the theater overlay and recentres on the point; drawTheater then adds the overlay
	 * back with the current data.
	 */
	private void resetMapView(GeoPoint geoPoint) {
		
		int mOverlaysSize = mapView.getOverlays().size();
		if(mOverlaysSize > 0) {
			for(int i = 0; i < mOverlaysSize; i++) {
				if(mapView.getOverlays().get(i) instanceof TheaterOverlay) {
					mapView.getOverlays().remove(i);
					break;
				}
			}
		}
		
		mMapController.setCenter(geoPoint);
		mMapController.animateTo(geoPoint);
		
		drawTheater(geoPoint);
	}
	
	/**
	 * Creates the theater overlay once and reuses it. A tap on the own-location marker pans to it,
	 * a tap on a theater opens its detail, and both are ignored while loading.
	 */
	private void drawTheater(GeoPoint geoPoint) {
		if(mTheaterOverlay == null) {
			mTheaterOverlay = new TheaterOverlay(this,(BitmapDrawable) getResources().getDrawable(R.drawable.normal_cinema_for_map));
			mTheaterOverlay.setOnClickItemListener(new TheaterOverlay.OnClickOverlayListener() {

				@Override
				public void onClickItem(GeoPoint point, TheaterItem data, boolean isMyLocation) {
					if(!isLoading) {
						if(isMyLocation) {
							MobclickAgent.onEvent(TheaterActivity.this, "cinema1");
							mapView.getController().animateTo(point);
						} else {
							gotoTheaterDetail(data);			
						}
					}
				}
			
			});
		}
		
		mTheaterOverlay.setData(mTheaterAdapter);
		mapView.getOverlays().add(mTheaterOverlay);
		
		setZoomLevel(geoPoint);
	}
	
	private void setZoomLevel(GeoPoint geoPoint) {
		setZoomLevel(geoPoint, false);
	}
	
	/**
	 * Fits the first initMapTheaterNum theaters around geoPoint, using their offsets from it in
	 * micro-degrees. A null point gives zoom 14 and missing theater data gives zoom 7. Animating
	 * to the point happens only when willOverlay is true, and the one-argument overload passes
	 * false.
	 */
	private void setZoomLevel(GeoPoint geoPoint,boolean willOverlay) {
		if(geoPoint == null) {
			mapView.getController().setZoom(14);
		} else if(mTheaterAdapter != null) {
			int mlocationLat = geoPoint.getLatitudeE6();
			int mlocationLon = geoPoint.getLongitudeE6();
			// Max and min start at opposite integer extremes so the first usable theater replaces
			// both.
			int mTheaterLat,mTheaterLon,maxLat = Integer.MIN_VALUE,maxLon = Integer.MIN_VALUE,minLat = Integer.MAX_VALUE,minLon = Integer.MAX_VALUE,size = 0;
			if(mTheaterAdapter.size() > initMapTheaterNum) {
				size = initMapTheaterNum;
			} else {
				size = mTheaterAdapter.size();
			}
			for(int i = 0; i < size; i++) {
				TheaterItem data = (TheaterItem) mTheaterAdapter.get(i);
				// Theaters whose latitude string is "0" are left out of the fit.
				if(!data.getLat().equals("0")) {
					mTheaterLat = (int) (data.getLatAsDouble() * 1E6);
					mTheaterLon = (int) (data.getLonAsDouble() * 1E6);
					mTheaterLat -= mlocationLat;
					mTheaterLon -= mlocationLon;
					if(mTheaterLat > maxLat) {
						maxLat = mTheaterLat;
					}
					if(mTheaterLon > maxLon) {
						maxLon = mTheaterLon;
					}
					if(mTheaterLat < minLat) {
						minLat = mTheaterLat;
					}
					if(mTheaterLon < minLon) {
						minLon = mTheaterLon;
					}
				}
			}
			// If the offsets straddle the point, the span is max minus min; otherwise it is twice
			// the farthest offset, keeping the point centred. Example: lat offsets -20000..30000
			// give 50000, lon offsets 10000..40000 give 80000, then 80000/10000 = 8 gives zoom 9.
			// With no usable theater the extremes stay at their start values, the subtraction
			// wraps to 1, and the zoom becomes 11.
			if((maxLat > 0 && minLat > 0) || (maxLat < 0 && minLat < 0) ) {
				if(maxLat > 0) {
					maxLat = Math.abs(maxLat);
				} else maxLat = Math.abs(minLat);
				maxLat = 2 * maxLat;
			} else maxLat = maxLat - minLat;
			if((maxLon > 0 && minLon > 0) || (maxLon < 0 && minLon < 0)) {
				if(maxLon > 0) {
					maxLon = Math.abs(maxLon);
				} else maxLon = Math.abs(minLon);
				maxLon = 2 * maxLon;
			} else maxLon = maxLon - minLon;
			int distance = maxLat >maxLon ? maxLat :maxLon;;
			int zoomLevel = computeZoom(distance / 10000);
			mapView.getController().setZoom(zoomLevel);
			if(willOverlay) 
			mapView.getController().animateTo(geoPoint);
		} else {
			mapView.getController().setZoom(7);
		}
	}

	/**
	 * Buckets the span in units of 10000 micro-degrees: 0–4 gives 11, 5–6 gives 10, 7–10 gives 9,
	 * 11–14 gives 8, and anything else, including negatives, gives 7.
	 */
	private int computeZoom(int i) {
		if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
			return 11;
		} else if (i == 5 || i == 6) {
			return 10;
		} else if (i == 7 || i == 8 || i == 9 || i == 10) {
			return 9;
		} else if (i == 11 || i == 12 || i == 13 || i == 14) {
			return 8;
		} 
		return 7;
	}
	/**
	 * Refreshes the existing adapter in place with all or only bookable theaters, updates the
	 * count, and re-anchors distances to mDestPoint; it needs adapter to be non-null.
	 */
	private void resetList() {
		if(isFilte) {
			theaterNumText.setText(getBuyTheater(mTheaterAdapter).size() + getString(R.string.theater_count));
			adapter.notifyDataSetChanged(getBuyTheater(mTheaterAdapter));
		} else {
			theaterNumText.setText(mTheaterAdapter.size() + getString(R.string.theater_count));
			adapter.notifyDataSetChanged(mTheaterAdapter);
		}
		adapter.setGeoPoint(mDestPoint);
	}

	/**
	 * Switches containers without animation and keeps isMapMode in step; onHttpDownLoadDone
	 * reapplies whichever mode is current.
	 */
	private void gotoListMode() {
		theaterMapMode.setVisibility(View.GONE);
		theaterListMode.setVisibility(View.VISIBLE);
		isMapMode = false;
	}

	private void gotoMapMode() {
		theaterListMode.setVisibility(View.GONE);
		theaterMapMode.setVisibility(View.VISIBLE);
		isMapMode = true;
	}

	/**
	 * Every branch is ignored while isLoading is set.
	 */
	public void onClick(View v) {
		if(!isLoading) {
			switch(v.getId()) {
			case R.id.city_select_layout:
				MobclickAgent.onEvent(this, "CITY1");
					// With no cached city list, loads one from the local DAO into the app and
					// shows a toast instead of the dialog, so a later tap opens the dialog.
					if(mCityAdapter == null || mCityAdapter.size() == 0) {
						CityDao cityDao = (CityDao)DaoFactory.instant().createItemDao(6);
						CityAdapter cityAdapter = new CityAdapter();
						cityAdapter.setList(cityDao.findAllItems());
						mApp.setCityAdapter(cityAdapter);
						mCityAdapter = cityAdapter;
						Toast.makeText(this, R.string.no_city_list, Toast.LENGTH_LONG).show();
					} else
					showCityList();
				break;
			case R.id.select_filtrated_button:
				// Swaps the existing list adapter's data between all theaters and getBuyTheater's
				// subset without rebuilding it; the count text follows.
				if(adapter != null) {
					if (isFilte) {
						isFilte = false;
						filtrateTheaterButton.setBackgroundResource(R.drawable.remember_password_not_selected);
						if (mTheaterAdapter != null) {
							adapter.notifyDataSetChanged(mTheaterAdapter);
							String allTheaterNumStr = String.valueOf(mTheaterAdapter.size()) + getString(R.string.theater_count);
							theaterNumText.setText(allTheaterNumStr);
						}
					} else {
						isFilte = true;
						filtrateTheaterButton.setBackgroundResource(R.drawable.remember_password_selected);
						if (mTheaterAdapter != null) {
							adapter.notifyDataSetChanged(getBuyTheater(mTheaterAdapter));
							String bookTheaterNumStr = String.valueOf(getBuyTheater(mTheaterAdapter).size()) + getString(R.string.theater_count);
							theaterNumText.setText(bookTheaterNumStr);
						}
					}
				}	
				break;
			case R.id.theater_mode_view:
				// The mode image shows the mode a tap switches to. Entering list mode also clears
				// an old row highlight and matches the filter button's look to isFilte.
				if (!isMapMode) {
					modeImageView.setImageResource(R.drawable.icon_list_selected);
					gotoMapMode();
				} else {
					refreshListviewBackground();
					if(isFilte) filtrateTheaterButton.setBackgroundResource(R.drawable.remember_password_selected);
					else filtrateTheaterButton.setBackgroundResource(R.drawable.remember_password_not_selected);
					modeImageView.setImageResource(R.drawable.icon_map_selected);
					gotoListMode();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Highlights the tapped row and tags it "selected" so refreshListviewBackground can find it
	 * and clear it later.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(!isLoading) {
			MobclickAgent.onEvent(this, "cinema3");
			TheaterItem theaterItem = (TheaterItem) parent.getAdapter().getItem(position);
			view.setBackgroundResource(R.drawable.item_selected);
			view.setTag("selected");
			gotoTheaterDetail(theaterItem);
		}
	}
	
	public void refreshListviewBackground() {
		View view = theaterListView.findViewWithTag("selected");
		if(view != null) {
			view.setBackgroundResource(R.drawable.item_not_selected);
			view.setTag(null);
		}
	}
	
	private void gotoTheaterDetail(TheaterItem theaterItem) {
		MobclickAgent.onEvent(this, "cinema2");
		TheaterShowtimeActivity.launch(this, theaterItem, null, false);
	}
	
	
	/**
	 * Builds a fresh list adapter each time. It does nothing if either argument is null, so the
	 * list keeps its previous contents.
	 */
	private void initTheaterData(GeoPoint geoPoint,
			ItemAdapter<TheaterItem> theaterAdapter) {

		if(geoPoint != null && theaterAdapter != null) {
			adapter = new TheaterListAdapter(this, theaterAdapter,null);
			theaterNumText.setText(theaterAdapter.size() + getString(R.string.theater_count));
			if(!isFilte) filtrateTheaterButton.setBackgroundResource(R.drawable.remember_password_not_selected);
			else filtrateTheaterButton.setBackgroundResource(R.drawable.remember_password_selected);
			adapter.setGeoPoint(geoPoint);
			theaterListView.setAdapter(adapter);
		}
	}

	/**
	 * Any callback ends the timeout wait, but results after a timeout are ignored. A fix is saved
	 * to the app, geocoded in the background, and becomes the destination pin; degrees are scaled
	 * by 1E6, so 31.23 becomes 31230000.
	 */
	public void onLocationChanged(Location location) {
		isLocationEnd = true;
		if(!isTimeout) {
			if(location != null) {
				isFilte = false;
				disableMyLocation();
				mLat = location.getLatitude();
				mLon = location.getLongitude();
				mApp.setLocationLat(String.valueOf(mLat));
				mApp.setLocationLon(String.valueOf(mLon));
				getAddress(mLat, mLon);
				mLocationGeoPoint = new GeoPoint((int)(mLat * 1E6),(int) (mLon * 1E6));
				mDestPoint = mLocationGeoPoint;
				mApp.setDestGeo(mLocationGeoPoint);
				drawCurrentLocation(mLocationGeoPoint);
			} else {
				isLocationFailed = true;
				disableMyLocation();
			}
		}
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}
	
	  /**
	   * Nulling the listener after stopping it lets enableLocation create a new one; calling this
	   * again when already stopped only reassigns null.
	   */
	  public void disableMyLocation() {
	    	if(mLocationListener != null) {
	        	mLocationListener.stopListening();
	        }
	        mLocationListener = null;
	    }
	  	
	  	private void showLoading() {
	  		isLoading = true;
	  		findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
	  	}
	  	
	  	private void endLoading() {
	  		isLoading = false;
	  		findViewById(R.id.loading_view).setVisibility(View.GONE);
	  	}
	
	  /**
	   * The download's data list holds theaters at index 0, movies at 1 and showtimes at 2. For
	   * each showtime whose order is "1", the first theater with a matching id gets status "1", so
	   * getBuyTheater keeps that theater.
	   */
	  @Override
		public void onHttpDownLoadDone(int taskId, String status) {
	    	if (taskId == mGetShowtimeTaskID) {
				endLoading();
				if("Success".equals(status)) {
					mTheaterAdapter = (ItemAdapter<TheaterItem>) showtimesService.getDownloadAdapterData().get(0);
					ShowTimesAdapter showtimes = (ShowTimesAdapter) showtimesService.getDownloadAdapterData().get(2);
					for (int i = 0; i < showtimes.size(); i++) {
						ShowTimes show = showtimes.get(i);
						
						if ("1".equals(show.getOrder())){
							for (int j = 0; j < mTheaterAdapter.size(); j ++) {
								TheaterItem theater = mTheaterAdapter.get(j);
								if (theater.getId().equals(show.getTid())) {
									theater.setStatus("1");
									break;
								}
							}
							continue;
						}
					}
					// The application object holds the data, so other screens read the same
					// theater, movie and showtime adapters.
					mApp.setTheaterAdapter(mTheaterAdapter);
					mApp.setMovieAdapter((ItemAdapter) showtimesService.getDownloadAdapterData().get(1));
					mApp.setShowtimesAdapter((ShowTimesAdapter)showtimesService.getDownloadAdapterData().get(2));
					// Sorting happens before drawing, so the overlay, the list and setZoomLevel's
					// first-N window all follow nearest-first order.
					if(mTheaterAdapter != null && mTheaterAdapter.size() != 0){
						DisplayUtils.sortByDistance(mDestPoint,mTheaterAdapter);
					}
					
					resetMapView(mDestPoint);
					if(!isFilte)
						initTheaterData(mDestPoint, mTheaterAdapter);
					else
						initTheaterData(mDestPoint, getBuyTheater(mTheaterAdapter));
					// Reapplies the current mode so its container is visible after loading.
					if (isMapMode) {
						gotoMapMode();
					} else {
						gotoListMode();
					}
				} else {
					getShowtimesFailed();
				}
			}
		}
	  
	  	/**
	  	 * Returns a new adapter with the theaters whose status or coupon is "1", in their original
	  	 * order; null input gives an empty adapter.
	  	 */
	  	private ItemAdapter<TheaterItem> getBuyTheater(ItemAdapter<TheaterItem> theaters) {
	  		ItemAdapter<TheaterItem> mBuyTheaters = new ItemAdapter<TheaterItem>();
	  		if(theaters != null) {
	  			int size = theaters.size();
	  			for(int i = 0; i < size; i++) {
	  				TheaterItem theater = theaters.get(i);
	  				if(!"1".equals(theater.getStatus()) && !"1".equals(theater.getCoupon())) continue;
	  				mBuyTheaters.add(theater);
	  			}
	  			return mBuyTheaters;
	  		}
	  		return mBuyTheaters;
	  	}
		
		/**
		 * Long toast shown when the showtimes download reports anything other than "Success".
		 */
		private void getShowtimesFailed() {
			Toast.makeText(this, R.string.city_list_failed, Toast.LENGTH_LONG).show();
		}
		
		/**
		 * Opens the city dialog without a title bar; this activity receives both the city-pick
		 * callback and the locate-me callback.
		 */
		private void showCityList() {
			CityListDialog cityDialog = new CityListDialog(this,this,this);
			cityDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cityDialog.setCityData(mCityAdapter);
			cityDialog.show();
		}


		/**
		 * Clears the flags a previous run left set, notably isTimeout, before locating again.
		 */
		@Override
		public void locationMyPosition() {
			isLocationEnd = false;
			isTimeout = false;
			isFilte = false;
			isLocationCity = true;
			showLoading();
			enableLocation();
		}

		/**
		 * A null pick is ignored. Otherwise it clears the filter and the cached bookable list
		 * before loading the chosen city.
		 */
		@Override
		public void selectedCityEnd(CityItem mCityItem) {
			if(mCityItem != null) {
				showLoading();
				isLocationEnd = false;
				isTimeout = false;
				isFilte = false;
				isLocationCity = false;
				mCityName = mCityItem.getName();
				mAvailableBuyTheaterAdapter = null;
				setCurrentCity(mCityName);
			}
		}
		
		/**
		 * Needs a non-empty city list and a name found in it; otherwise it ends loading and shows
		 * a toast. Latitude and longitude strings are parsed as degrees and scaled by 1E6, the
		 * name and coordinates are saved in the app, and showtimes are then requested.
		 */
		private void setCurrentCity(String cityName) {
			if(cityName != null) {
				if(mCityAdapter != null && mCityAdapter.size() > 0) {
					cityNameText.setText(cityName);
					mCurrentCity = (CityItem)mCityAdapter.findItemByName(cityName);
					if(mCurrentCity == null) {
						endLoading();
						Toast.makeText(this, R.string.location_failed, Toast.LENGTH_SHORT).show();
						return;
					}
					
					mApp.setCurrentCityFromPre(cityName);
					
					mApp.setCurrentCity(mCurrentCity);
					String mLatString = mCurrentCity.getLat();
					String mLonString = mCurrentCity.getLon();
					mApp.setCurrentLat(mLatString);
					mApp.setCurrentLon(mLonString);
					mCurrentGeoPoint = new GeoPoint((int)(Double.parseDouble(mLatString) * 1E6),(int)(Double.parseDouble(mLonString) * 1E6));
					// Only a chosen city moves the destination to its centre; in the location path
					// the device fix stays the destination, so distances are measured from the
					// device.
					if(!isLocationCity) {
						mDestPoint = mCurrentGeoPoint;
						mApp.setDestGeo(mDestPoint);
					}
					getShowtimeFromServer();
				} else {
					endLoading();
					cityNameText.setText(R.string.city);
				
					Toast.makeText(this, R.string.no_city_list, Toast.LENGTH_SHORT).show();
				}
			} else{
				Toast.makeText(this, R.string.location_failed, Toast.LENGTH_SHORT).show();
			}
			
		}
		
		
		
		/**
		 * Uses the last saved location, or the current city's coordinates when either saved value
		 * is null.
		 */
		public GeoPoint getPreLocationGeoPoint() {
			GeoPoint point;
			String preLat = mApp.getPreLocationLat();
			String preLon = mApp.getPreLocationLon();
			if(preLat == null || preLon == null) {
				point = new GeoPoint((int)(Double.parseDouble(mApp.getCurrentLat()) * 1E6),(int)(Double.parseDouble(mApp.getCurrentLon()) * 1E6));
			} else {
				point = new GeoPoint((int)(Double.parseDouble(preLat) * 1E6),(int)(Double.parseDouble(preLon) * 1E6));
			}
			return point;
		}

		/**
		 * Applies the same rule as getBuyTheater but stores the result in
		 * mAvailableBuyTheaterAdapter. It rebuilds from mTheaterAdapter's current order, so it has
		 * to run after sorting.
		 */
		private void getAvailableTheaterData() {
			mAvailableBuyTheaterAdapter = new ItemAdapter<TheaterItem>();
			if(mTheaterAdapter != null) {
				for(Item theater : mTheaterAdapter.getList()) {
					if("1".equals(((TheaterItem)theater).getCoupon()) || "1".equals(((TheaterItem)theater).getStatus())) 
						mAvailableBuyTheaterAdapter.add(theater);
				}
			}
		}
}
