/*
 * Shows the theaters of a city on a Google map and in a list, starting from a cached city name or,
 * when none is cached, from a device location fix. For a location fix, a listener proxy is started
 * and a watchdog thread waits up to 20 seconds. A fix is reverse-geocoded to a city name, matched
 * against the city list, and today's showtimes for that city are requested. The download callback
 * fills the theater, movie and showtimes adapters, sorts theaters against mDestPoint, redraws the
 * map overlays and rebuilds the list. Every failure path funnels into message 3100 on handler, and
 * isLoading blocks user taps until a download or a failure ends it.
 */
package cn.jalvetix.moviefinder.activity;

import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.CityListDialog;
import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.LocationService;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.dao.CityDao;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.adapter.TheaterListAdapter;
import cn.jalvetix.moviefinder.model.map.GoogleIndicatorOverlay;
import cn.jalvetix.moviefinder.model.map.GoogleTheaterOverlay;
import cn.jalvetix.moviefinder.model.map.LocationListenerProxy;
import cn.jalvetix.moviefinder.model.param.MFNowPlayingParams;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.ShowTimesService;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.sydedex.mapapi.Geocoder;
import com.sydedex.mapapi.LocationManagerProxy;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.util.List;

public class TheaterGoogleActivity extends MapActivity implements LocationListener, NetworkManager.OnHttpDownloadListener, View.OnClickListener, CityListDialog.OnSelectCityListener, CityListDialog.OnLocationListener,
		AdapterView.OnItemClickListener {
	/**
	 * Zoom used when no point is given or no theater has coordinates.
	 */
	private static int NOR_ZOOM = 15;
	/**
	 * Caps how many theaters, taken from the front of mTheaterAdapter, setZoomLevel uses to fit
	 * the map.
	 */
	private static int MAPTHEATERNUM = 10;
	
	private MapView theaterMapView;
	private ListView theaterListView;
	private ShowTimesService mShowTimesService;
	private ShowTimesAdapter mShowtimesAdapter;
	private ItemAdapter<MovieItem> mMovieAdapter;
	private ItemAdapter<TheaterItem> mTheaterAdapter;
	/**
	 * Theaters whose coupon or status is "1", built by getAvailableTheaterData; set to null when
	 * the city or location changes so the filter starts over.
	 */
	private ItemAdapter<TheaterItem> mAvailableBuyTheaterAdapter;
	private MapController mMapController;
	private TextView cityNameText;
	private TextView theaterNumText;
	private MovieFinderApp mApp;
	private TheaterListAdapter adapter;
	private CityItem mCurrentCity;
	private CityAdapter mCityAdapter;
	private String mCityId;
	private String mCityName;
	private String mLocationCityName;
	private String preCityName;
	/**
	 * True while the city came from a location fix; setCurrentCity then keeps mDestPoint at the
	 * fix instead of moving it to the city centre.
	 */
	private boolean isLocationCity;
	private GeoPoint mCurrentGeoPoint;
	private GeoPoint mLocationPoint;
	/**
	 * Point that sorting, list distances and map centring are measured from; set from a location
	 * fix, a city centre or a long press on the map.
	 */
	private GeoPoint mDestPoint;
	private double mLat;
	private double mLon;
	private GoogleIndicatorOverlay mGoogleLocationOverlay;
	private GoogleTheaterOverlay mGoogleTheaterOverlay;
	private View selectCityView;
	private View theaterModeView;
	private View mapView;
	private View listView;
	private ImageView showViewMode;
	private boolean isMapMode;
	private boolean isFiltrate;
	private Button theaterFiltrateButton;
	/**
	 * While true, onClick, onItemClick and theater overlay taps do nothing.
	 */
	private boolean isLoading;
	private View loadingView;
	private Thread mLocationThread;
	/**
	 * Volatile because the watchdog thread polls it while the UI thread sets it.
	 */
	private volatile boolean isLocationEnd;
	/**
	 * Set by the watchdog after 20 seconds; a fix that arrives later is then discarded by
	 * onLocationChanged.
	 */
	private boolean isTimeout;
	private boolean isLocationFailed;
	private Geocoder mGeocoder;
	private LocationManager mLocationManager;
	private LocationService mLocationService;
	/**
	 * Non-null means listening is active; startLocationListening uses it to avoid starting twice.
	 */
	private LocationListenerProxy mLocationListener = null;
	private LocationManagerProxy locationManager = null;
	private final int MIN_TIME = 1000;
	private final float MIN_DISTANCE = 10;
	/**
	 * Id of the latest showtimes request; onHttpDownLoadDone ignores results carrying any other
	 * id.
	 */
	private int mShowTimesServiceTaskId = -1;
	@Override
	protected void onCreate(Bundle savedInstantState) {
		super.onCreate(savedInstantState);
		setContentView(R.layout.theater_google);
		
		mApp = (MovieFinderApp)getApplication();
		mCityAdapter = mApp.getCityAdapter();
		cityNameText = (TextView)findViewById(R.id.city_text);
		selectCityView = findViewById(R.id.city_select_layout);
		selectCityView.setOnClickListener(this);
		theaterModeView = findViewById(R.id.theater_mode_view);
		theaterModeView.setOnClickListener(this);
		showViewMode = (ImageView)findViewById(R.id.theater_view_mode_image);
		showViewMode.setImageResource(R.drawable.icon_list_selected);
		mapView = (View)findViewById(R.id.google_theater_map_view);
		listView = (View)findViewById(R.id.google_theater_list_view);
		isFiltrate = false;
		isMapMode = true;
		// 定位超时设置为false
		isTimeout = false;
		
		// Loading is shown first so taps stay blocked until data arrives or a failure ends it.
		showLoadingView();
		initTheaterListView();
		initTheaterMapView();
		
		// 如果缓存中存在城市，则直接读取缓存中的城市赋值给currentCity
		// 否则进行定位操作
		preCityName = mApp.getCurrentCityFromPre();
		if(preCityName != null && !"".equals(preCityName.trim())){
			// Runs before getPreLocationGeoPoint because its fallback reads the current city's
			// lat/lon that setCurrentCity stores in the app; isLocationCity is still false here,
			// so mDestPoint becomes the city centre.
			setCurrentCity(preCityName);
			// 定位
			drawCurrentLocation(getPreLocationGeoPoint());
			mCityName = preCityName;
			cityNameText.setText(preCityName);
		}else{
			isLocationCity = false;
			// getCurrentLocation sets isLocationCity to true itself.
			getCurrentLocation();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Nulls mLocationListener as well, so a later getCurrentLocation can start a fresh proxy.
		stopLocationListening();
		// 友盟字符串判断
        if ("release".equals("release")) {
        	UmengUtil.onPause(this);
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets the exit flag so the two-press back confirmation starts over.
		mApp.setmShouldExit(false);
		if(theaterListView != null){
			refreshListviewBackground();
		}
		// Without a network, isLoading stays true and taps are blocked.
		if(mApp.getNetworkState()){
			isLoading = false;
		}else{
			cityNameText.setText(R.string.city);
			isLoading = true;
		}
		// 更改城市之后 刷新数据
		if(mApp.getCurrentCity() != null && !mApp.getCurrentCity().getName().equals(mCityName)){
			isLocationCity = false;
			mCityName = mApp.getCurrentCity().getName();
			setCurrentCity(mCityName);
			getAvailableTheaterData();
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	private void initTheaterListView(){
		theaterListView = (ListView)findViewById(R.id.theater_listview);
		theaterListView.setDividerHeight(0);
		theaterListView.setOnItemClickListener(this);
		theaterNumText = (TextView)findViewById(R.id.filtrate_bar_content);
		theaterFiltrateButton = (Button)findViewById(R.id.select_filtrated_button);
		theaterFiltrateButton.setOnClickListener(this);
		isFiltrate = false;
	}
	
	private void initTheaterMapView(){
		// 获取地图view
		theaterMapView = (MapView) findViewById(R.id.mapView);
		mMapController = theaterMapView.getController();
		theaterMapView.setTraffic(false);
		theaterMapView.setSatellite(false);
		theaterMapView.setStreetView(false);
		theaterMapView.setBuiltInZoomControls(true);
		mGoogleLocationOverlay = new GoogleIndicatorOverlay(getResources().getDrawable(R.drawable.pin));
		// Long presses on the indicator overlay reach mSetNewDestHandler, whose case 0 expects a
		// GeoPoint in obj.
		mGoogleLocationOverlay.longClickListener(mSetNewDestHandler);
		mGeocoder = new Geocoder(this, getResources().getString(R.string.maps_api_key));
		// Must exist before startLocationListening, which wraps it in a LocationListenerProxy.
		locationManager = new LocationManagerProxy(this, getResources().getString(R.string.maps_api_key));
		
	}
	
	private void initTheaterData(GeoPoint destPoint, ItemAdapter<TheaterItem> adapterItem){
		// A new adapter is built on every call; a null point or null data leaves the current list
		// untouched.
		if(destPoint != null && adapterItem != null){
			adapter = new TheaterListAdapter(this);
			adapter.setDataAdapter(adapterItem);
			adapter.setGoogleGeoPoint(destPoint);
			theaterListView.setAdapter(adapter);
		}
	}
	
	private void getAvailableTheaterData(){
		mAvailableBuyTheaterAdapter = new ItemAdapter<TheaterItem>();
		if(mTheaterAdapter != null){
			for(Item theater:mTheaterAdapter.getList()){
				// A theater counts as available when its coupon or status is "1";
				// onHttpDownLoadDone sets status "1" for theaters with an orderable showtime. With
				// no theater data the result is an empty adapter.
				if("1".equals(((TheaterItem)theater).getCoupon()) || "1".equals(((TheaterItem)theater).getStatus())){
					mAvailableBuyTheaterAdapter.add(theater);
				}
			}
		}
	}
	
	private void showMapView(){
		showViewMode.setImageResource(R.drawable.icon_list_selected);
		mapView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	private void showListView(){
		refreshListviewBackground();
		showViewMode.setImageResource(R.drawable.icon_map_selected);
		mapView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// Relies on adapter already having been created by initTheaterData, since it only swaps
		// the data.
		if(isFiltrate){
			if(mAvailableBuyTheaterAdapter != null){
				theaterNumText.setText(mAvailableBuyTheaterAdapter.size() + getString(R.string.theater_count));
				theaterFiltrateButton.setBackgroundResource(R.drawable.remember_password_selected);
				adapter.notifyDataSetChanged(mAvailableBuyTheaterAdapter);
			}
		}else{
			if(mTheaterAdapter != null){
				theaterNumText.setText(mTheaterAdapter.size() + getString(R.string.theater_count));
				theaterFiltrateButton.setBackgroundResource(R.drawable.remember_password_not_selected);
				adapter.notifyDataSetChanged(mTheaterAdapter);
			}
		}
	}
	
	private void showLoadingView(){
		isLoading = true;
		// The view is looked up on each call rather than kept from onCreate.
		loadingView = findViewById(R.id.google_theater_loading);
		loadingView.setVisibility(View.VISIBLE);
	}
	
	private void endLoadingView(){
		isLoading = false;
		loadingView = findViewById(R.id.google_theater_loading);
		loadingView.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		if(!isLoading){
			switch (v.getId()) {
			case R.id.city_select_layout:
				MobclickAgent.onEvent(this, "CITY1");
				// With no city list, it is loaded from the DAO into the app and a toast is shown
				// instead of the dialog; the next tap then opens the dialog.
				if (mCityAdapter == null || mCityAdapter.size() == 0) {
					CityDao cityDao = (CityDao) DaoFactory.instant().createItemDao(6);
					CityAdapter cityAdapter = new CityAdapter();
					cityAdapter.setList(cityDao.findAllItems());

					mApp.setCityAdapter(cityAdapter);
					mCityAdapter = cityAdapter;
					Toast.makeText(this, R.string.no_city_list, Toast.LENGTH_LONG)
							.show();
				} else {
					showCityList();
				}
				break;
				
			case R.id.theater_mode_view:
				// The mode icon set by showMapView/showListView always shows the mode the next tap
				// will switch to.
				if(!isMapMode){
					isMapMode = true;
					showMapView();
				}else{
					isMapMode = false;
					showListView();
				}
				break;
				
			case R.id.select_filtrated_button:
				// Each toggle rebuilds the list adapter around mDestPoint; if the available list
				// was reset to null, only the button and flag change.
				if(!isFiltrate){
					isFiltrate = true;
					theaterFiltrateButton.setBackgroundResource(R.drawable.remember_password_selected);
					if(mAvailableBuyTheaterAdapter != null){
						theaterNumText.setText(mAvailableBuyTheaterAdapter.size() + getString(R.string.theater_count));
						initTheaterData(mDestPoint, mAvailableBuyTheaterAdapter);
					}
				}else{
					isFiltrate = false;
					theaterFiltrateButton.setBackgroundResource(R.drawable.remember_password_not_selected);
					if(mTheaterAdapter != null){
						theaterNumText.setText(mTheaterAdapter.size() + getString(R.string.theater_count));
						initTheaterData(mDestPoint, mTheaterAdapter);
					}
				}
				break;
			}
		}
	}

	/*加载中时忽略影院列表的点击*/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!isLoading){
			MobclickAgent.onEvent(this, "cinema3");
			// 进行电影院详情的跳转
			TheaterItem theaterItem = (TheaterItem)parent.getAdapter().getItem(position);
			view.setBackgroundResource(R.drawable.item_selected);
			// The "selected" tag lets refreshListviewBackground find and restore this row later.
			view.setTag("selected");
			gotoTheaterDetail(theaterItem);
		}
	}

	/*获取当前位置*/
	private void getCurrentLocation(){
		// Listening starts before the watchdog, which polls isLocationEnd once per second for at
		// most 20 polls.
		startLocationListening(this, MIN_TIME, MIN_DISTANCE);
		isLocationCity = true;
        mLocationThread = new Thread(new Runnable() {
			int time = 0;	
			public void run() {
				try {
					// 最多等待20秒
					while(time < 20 && !isLocationEnd){
						Thread.sleep(1000);// 等待1秒
						time += 1;
					}
					if(!isLocationEnd){
						// The check is repeated on the UI thread because a fix may land between
						// the thread's check and the post; only then is the timeout recorded and
						// failure message 3100 sent.
						handler.post(new Runnable() {
							public void run() {
								if(!isLocationEnd){
									// 如果定位超时
									isTimeout = true; 
									isLocationFailed = true;
									handler.sendMessage(Message.obtain(handler, 3100));
								}
							}
						});
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupted wait is handled like a timeout.
					handler.sendMessage(Message.obtain(handler, 3100));
				}
			}
		});
		mLocationThread.start();
	}
	
	public boolean startLocationListening(LocationListener listener, int minTime, float minDistance) {
		boolean result = false;
		// Already listening returns false without restarting; true only when a new proxy was
		// created and reported success.
		if (mLocationListener == null) {
			mLocationListener = new LocationListenerProxy(locationManager);
			// 传入Activity对象
			result = mLocationListener.startListening(this, minTime, minDistance);
		}
		return result;
	}
	
	public void stopLocationListening() {
        if (mLocationListener != null) {
        	mLocationListener.stopListening();
        }
        // Always nulled so the next start builds a new proxy.
        mLocationListener = null;
    }
	
	@Override
	public void onLocationChanged(Location location) {
		// The first fix ends the watchdog and stops listening, so each request uses one fix.
		isLocationEnd = true;
		stopLocationListening();
		if(!isTimeout){
			if(location != null){
				//当前位置 
	            mLat = location.getLatitude();
	            mLon = location.getLongitude();
	            mApp.setLocationLat(mLat + "");
	            mApp.setLocationLon(mLon + "");
	            // Runs asynchronously; the resulting city name later goes through setCurrentCity.
	            getAddress(mLat, mLon);
	            // Degrees scaled to micro-degrees and truncated, e.g. 31.2304 becomes 31230400.
	            mLocationPoint = new GeoPoint((int)(mLat * 1E6),(int) (mLon * 1E6));
	            // isLocationCity is true here, so setCurrentCity will not overwrite this
	            // destination with the city centre.
	            mDestPoint = mLocationPoint;
	            mApp.setGoogleDestPoint(mDestPoint);
	            // 地理编码 然后请求数据
				drawCurrentLocation(mLocationPoint);
			}
		}else{
			isLocationFailed = true;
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

	private void getAddress(double lat, double lon){
		// Offline goes straight to failure message 3100.
		if(mApp.getNetworkState()){
			GetAddressAsyncTask getAddressAsyncTask = new GetAddressAsyncTask(lat, lon);
			getAddressAsyncTask.execute();
		}else{
			handler.sendMessage(Message.obtain(handler, 3100));
		}
	}
	

	/**
	 * 异步编译地理编码
	 * 
	 */
	class GetAddressAsyncTask extends AsyncTask<Object, Void, Object>  {

		private double lat;
		private double lon;

		public GetAddressAsyncTask(double latitude, double longitude) {
			this.lat = latitude;
			this.lon = longitude;
		}

		@Override
		protected Object doInBackground(Object... params) {
			List<Address> addresslist = null;
			try {
				// Asks for a single result; an IOException leaves null, which onPostExecute treats
				// as failure.
				addresslist = LocationService.getFromLatlon(lat, lon, 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return addresslist;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result != null && !((List<Address>) result).isEmpty()) {
				// Locality is preferred; admin area is the fallback when locality is null.
				String adminArea = ((List<Address>) result).get(0).getLocality();
				if(adminArea == null){
					adminArea = ((List<Address>) result).get(0).getAdminArea();
				}
				mCityName = adminArea;
				// Clearing the cached name marks the city as coming from this fix.
				preCityName = null;
				mLocationCityName = adminArea;
				setCurrentCity(adminArea);	
			}else{
				handler.sendMessage(Message.obtain(handler, 3100));
			}
		}
	};
	
	public void refreshListviewBackground(){
		if(listView != null){
			// Finds the row tagged by onItemClick and clears both its highlight and tag.
			View view = (View)listView.findViewWithTag("selected");
			if(view != null){
				view.setBackgroundResource(R.drawable.item_not_selected);
				view.setTag(null);
			}
		}
	}
	
	private void drawCurrentLocation(GeoPoint geoPoint){
		// Removes the first GoogleIndicatorOverlay found and stops, since removing shifts later
		// indices; the same overlay instance is then re-added with the new point.
		int geoPointSize = theaterMapView.getOverlays().size();
		if(geoPointSize > 0){
			//先清除原有的位置指示器
			for(int j=0; j<geoPointSize; j++){
				if(theaterMapView.getOverlays().get(j) instanceof GoogleIndicatorOverlay){
					theaterMapView.getOverlays().remove(j);
					break;
				}
			}
		}
		//放置指示器
		mGoogleLocationOverlay.addOverlayItem(geoPoint);
		//层次刷新显示
		mGoogleLocationOverlay.setChangeable(true);
		//刷新地图
		theaterMapView.getOverlays().add(mGoogleLocationOverlay);
		//刷新zoom等级
		setZoomLevel(geoPoint);
	}
	
	private void drawTheater(){
		//放置电影院数据
		if(mGoogleTheaterOverlay == null){
			mGoogleTheaterOverlay = new GoogleTheaterOverlay(this, this.getResources().getDrawable(R.drawable.normal_cinema_for_map));
			mGoogleTheaterOverlay.setOnClickItemListener(new GoogleTheaterOverlay.OnClickOverlayListener() {
				
				@Override
				public void onClickItem(GeoPoint position, TheaterItem theater, boolean isAnimate) {
					if(!isLoading){
						if(isAnimate){
							MobclickAgent.onEvent(TheaterGoogleActivity.this, "cinema1");
							theaterMapView.getController().animateTo(position);
						}else{
							gotoTheaterDetail(theater);
						}
					}
				}
			});
		}
		
		// Data is replaced on each call and the overlay is re-added after resetMapView removed it,
		// so it appears once.
		mGoogleTheaterOverlay.setTheaterData(mTheaterAdapter);
		//刷新地图
		theaterMapView.getOverlays().add(mGoogleTheaterOverlay);
	}

	private void resetMapView(GeoPoint mGoogleDestPoint) {
		//清空电影院标注
		int geoPointSize = theaterMapView.getOverlays().size();
		if(geoPointSize > 0){
			// The old theater overlay is removed before drawTheater adds it back, otherwise it
			// would be stacked twice.
			for(int j=0; j<geoPointSize; j++){
				if(theaterMapView.getOverlays().get(j) instanceof GoogleTheaterOverlay){
					theaterMapView.getOverlays().remove(j);
					break;
				}
			}
		}
		//设置地图中心点和zoom等级
		mMapController.setCenter(mGoogleDestPoint);
		mMapController.animateTo(mGoogleDestPoint);
		drawTheater();
		setZoomLevel(mGoogleDestPoint);
	}
	
	/* 
	 * 按最近的电影院设置缩放范围,isAnimate为true时移动到地图中心
	 */
	private void setZoomLevel(GeoPoint geoPoint, boolean isAnimate){
		
		// No point means a fixed zoom.
		if(geoPoint == null){
			mMapController.setZoom(NOR_ZOOM);
			return;
		}
		
		// Without theaters, the zoom is left unchanged.
		if(mTheaterAdapter == null || mTheaterAdapter.size() <= 0){
			return;
		}
		
		double calFactor = 0.8;//缩放因子，电影院都在中心一侧时改为0.6
		
		int MaxLat = Integer.MIN_VALUE;  
		int MinLat = Integer.MAX_VALUE;  
		int MaxLon = Integer.MIN_VALUE;  
		int MinLon = Integer.MAX_VALUE;  
		
		int lat = geoPoint.getLatitudeE6();
		int lon = geoPoint.getLongitudeE6();
		
		int size = 0;
		if(mTheaterAdapter.size() > MAPTHEATERNUM){
			size = MAPTHEATERNUM;
		}else{
			size = mTheaterAdapter.size();
		}

		for(int i=0; i<size; i++){
			final TheaterItem theaterItem = (TheaterItem)mTheaterAdapter.get(i);
			// A latitude of "0" means the theater has no coordinates, so it is left out of the
			// span.
			if(!theaterItem.getLat().equals("0")){
				int Latitude = (int) (theaterItem.getLatAsDouble() * 1E6);
				int Longitude = (int) (theaterItem.getLonAsDouble() * 1E6);
				
				// Offsets from the centre in micro-degrees.
				Latitude = Latitude - lat;
				Longitude = Longitude - lon;
				
				MaxLat = (MaxLat > Latitude ? MaxLat : Latitude);  
		        MaxLon = (MaxLon > Longitude ? MaxLon : Longitude);  
		        MinLat = (MinLat < Latitude ? MinLat : Latitude);  
		        MinLon = (MinLon < Longitude ? MinLon : Longitude); 
			}
		}
		
		// No theater had coordinates, so the bounds were never updated (MaxLat still MIN_VALUE).
		if(MaxLat < MinLat){
			mMapController.setZoom(NOR_ZOOM);
			return;
		}
		
		// All theaters on one side of the centre: the farthest offset is doubled so the centre
		// stays in view, and the factor drops to 0.6. Example: offsets 2000 and 5000 give 10000,
		// zoomed to 6000.
		if((MaxLat > 0 && MinLat > 0)||(MaxLat < 0 && MinLat < 0)){
			if(MaxLat > 0){
				MaxLat = Math.abs(MaxLat);
			}else {
				MaxLat = Math.abs(MinLat);
			}
			MaxLat *= 2;
			calFactor = 0.6;
		}else{
			// Theaters on both sides: plain extent, e.g. -3000 to 4000 gives 7000, zoomed to 5600
			// at factor 0.8.
			MaxLat = MaxLat - MinLat;
		}
		
		if((MaxLon > 0 && MinLon > 0)||(MaxLon < 0 && MinLon < 0)){
			if(MaxLon > 0){
				MaxLon = Math.abs(MaxLon);
			}else {
				MaxLon = Math.abs(MinLon);
			}
			MaxLon *= 2;
			// Either axis being one-sided switches the shared factor to 0.6.
			calFactor = 0.6;
		}else{
			MaxLon = MaxLon - MinLon;
		}
		
		// The larger axis span is used for both, keeping the zoom square.
		int span = (MaxLat > MaxLon) ? MaxLat : MaxLon;
		theaterMapView.getController().zoomToSpan((int)(span * calFactor), (int)(span * calFactor));
		
		if(isAnimate){
			theaterMapView.getController().animateTo(geoPoint);
		}
		return;
	}

	private void setZoomLevel(GeoPoint mGoogleDestPoint) {
		setZoomLevel(mGoogleDestPoint, false);
	}
	
	private void setCurrentCity(String adminArea){
		// A null name is the location-failure path and only ends loading with a toast.
		if(adminArea != null){
			if(mCityAdapter != null && mCityAdapter.size() > 0){
				cityNameText.setText(adminArea);
				// A name not in the city list stops here with loading ended and no download.
				mCurrentCity = mCityAdapter.findItemByName(adminArea);
				if(mCurrentCity == null){
					endLoadingView();
					Toast.makeText(this, R.string.location_failed, Toast.LENGTH_SHORT).show();
					return;
				}
				/*缓存当前城市*/
				mApp.setCurrentCityFromPre(adminArea);
				mApp.setCurrentCity(mCurrentCity);
				
				/*设置当前城市的经纬度*/
				String lat = mCurrentCity.getLat();
				String lon = mCurrentCity.getLon();
				mApp.setCurrentLat(lat);
				mApp.setCurrentLon(lon);
				// City centre parsed from the city's string coordinates into micro-degrees.
				mCurrentGeoPoint = new GeoPoint((int)(Double.parseDouble(lat) * 1E6),(int) (Double.parseDouble(lon) * 1E6)); 
				if(!isLocationCity){
					mDestPoint = mCurrentGeoPoint;
					mApp.setGoogleDestPoint(mDestPoint);
				}
				
				// Loading continues until onHttpDownLoadDone handles the result.
				getTodayShowTimes();
			}else{
				endLoadingView();
				Toast.makeText(this, R.string.no_city_list, Toast.LENGTH_SHORT).show();
			}
		}else{
			endLoadingView();
			// 进行定位失败的处理
			Toast.makeText(this, R.string.location_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	/*弹出城市选择*/
	private void showCityList(){
		// The activity receives both callbacks: selectedCityEnd for a picked city and
		// locationMyPosition for a new fix.
		CityListDialog dialog = new CityListDialog(this, this, this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCityData(mCityAdapter);
		dialog.show();
	}
	
	/*选择电影院实现详情跳转*/
	public void gotoTheaterDetail(TheaterItem theater){
		MobclickAgent.onEvent(this, "cinema2");
		TheaterShowtimeActivity.launch(this, theater, null, false);
	}
	
	/*获取上次的定位位置,否则用当前城市替代*/
	public GeoPoint getPreLocationGeoPoint(){
		GeoPoint location = null;
		String preLat = mApp.getGooglePreLocationLat();
		String preLon = mApp.getGooglePreLocationLon();
		// Both saved coordinates are needed; otherwise the current city's stored lat/lon is used.
		if(preLat != null && preLon != null){
			location = new GeoPoint((int)(Double.parseDouble(preLat) * 1E6),(int) (Double.parseDouble(preLon) * 1E6));
		}else{
			location = new GeoPoint((int)(Double.parseDouble(mApp.getCurrentLat()) * 1E6),(int) (Double.parseDouble(mApp.getCurrentLon()) * 1E6));
		}
		return location;
	}

	/*城市选择完毕回调 执行操作*/
	@Override
	public void selectedCityEnd(CityItem city) {
		showLoadingView();
		String cityName = city.getName();
		mCityName = cityName;
		isLocationCity = false;
		isFiltrate = false;
		// Clears the filter so it is rebuilt from the new city's data.
		mAvailableBuyTheaterAdapter = null;
		setCurrentCity(cityName);
	}

	/*重新定位操作*/
	@Override
	public void locationMyPosition() {
		showLoadingView();
		mAvailableBuyTheaterAdapter = null;
		// Both flags must be reset, otherwise a previous timeout would make the new fix be
		// discarded.
		isLocationEnd = false;// 标记定位是否完成
		isTimeout = false;// 定位是否超时
		isFiltrate = false;
		getCurrentLocation();
	}
	
	private void getTodayShowTimes(){
		showLoadingView();
		if(mShowTimesService == null)
			mShowTimesService = (ShowTimesService)ServiceFactory.instant().createService(7);
		
		MFNowPlayingParams params = new MFNowPlayingParams(mCurrentCity.getId(), mApp.getCurrentDateByString(), mApp.getUID());
		// Remembered so results of older requests are ignored.
		mShowTimesServiceTaskId = mShowTimesService.getDataFromService(params, this);
	}
	
	@Override
	public void onHttpDownLoadDone(int taskId, String result) {
		// Stale results are dropped; any result other than "Success" only ends loading and keeps
		// the old data.
		if(mShowTimesServiceTaskId == taskId){
			endLoadingView();
			if("Success".equals(result)){
				mTheaterAdapter = null;
				mMovieAdapter = null;
				mShowtimesAdapter = null;
				
				// The service's list holds theaters, movies and showtimes in that order.
				mTheaterAdapter = (ItemAdapter<TheaterItem>)mShowTimesService.getDownloadAdapterData().get(0);
				mMovieAdapter = (ItemAdapter<MovieItem>)mShowTimesService.getDownloadAdapterData().get(1);
				mShowtimesAdapter = (ShowTimesAdapter)mShowTimesService.getDownloadAdapterData().get(2);
				int nums = mShowtimesAdapter.size();
				for(int i=0; i<nums; i++){
					ShowTimes showTimes = mShowtimesAdapter.get(i);
					String theaterId = showTimes.getTid();
					String bookFlag = showTimes.getOrder();
					// An orderable showtime marks its theater with status "1", which
					// getAvailableTheaterData later counts.
					if("1".equals(bookFlag)){
						TheaterItem theater = mTheaterAdapter.findItemById(theaterId);
						theater.setStatus("1");
					}
				}
				
				mApp.setTheaterAdapter(mTheaterAdapter);
				mApp.setShowtimesAdapter(mShowtimesAdapter);
				mApp.setMovieAdapter(mMovieAdapter);
				// 排序
				DisplayUtils.sortByGoogleDistance(mDestPoint, mTheaterAdapter);
				resetMapView(mDestPoint);
				initTheaterData(mDestPoint, mTheaterAdapter);
				getAvailableTheaterData();
				// Keeps whichever mode was active before the reload.
				if(isMapMode){
					showMapView();
				}else{
					showListView();
				}
			}
		}
	}

	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Shared failure path for timeout, interruption, no network and an empty geocode;
			// setCurrentCity(null) shows the failure toast.
			case 3100:
				// 定位失败
				isLocationEnd = true;
				endLoadingView();
				stopLocationListening();
				if(mApp.getCurrentCity() == null){
					cityNameText.setText(R.string.city);
				}
				setCurrentCity(null);
				break;
			}
		};
	};
	
	Handler mSetNewDestHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The long-pressed point becomes the destination; the full list is re-sorted, and
				// the filtered list is rebuilt from it when the filter is on.
				mDestPoint = (GeoPoint)msg.obj;
				drawCurrentLocation(mDestPoint);
				DisplayUtils.sortByGoogleDistance(mDestPoint, mTheaterAdapter);
				if(isFiltrate){
					getAvailableTheaterData();
					initTheaterData(mDestPoint, mAvailableBuyTheaterAdapter);
				}else{
					initTheaterData(mDestPoint, mTheaterAdapter);
				}
				mApp.setGoogleDestPoint(mDestPoint);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// When not opened with a MovieId, the first press only warns and sets the flag; a second
		// press deletes cache files and finishes. onResume clears the flag.
		if(getIntent().getStringExtra("MovieId") == null && !mApp.ismShouldExit()){
			Toast.makeText(this, getString(R.string.confirm_quit_app), Toast.LENGTH_SHORT).show();
			mApp.setmShouldExit(true);
		}else{
			mApp.deleteCacheFile();
			super.onBackPressed();
		}
	}
}
