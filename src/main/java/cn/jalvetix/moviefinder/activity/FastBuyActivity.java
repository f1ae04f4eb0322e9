/*
 * Shows, for the current city, either a list of coupons or a list of theaters that sell tickets
 * online, and two header buttons switch between them. On resume with a network, initView shows a
 * loading view and initData starts two loads at once. One load is the coupon list, whose XML this
 * activity parses in onDataParse. The other is the theater list, either taken from the
 * application's cache or rebuilt from a showtimes download. Each completion sets its own finish
 * flag in onHttpDownLoadDone, and showStartView renders only when both flags are set, while the
 * application object holds the shared city, map mode, destination point and cached adapters.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.CityListDialog;
import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.common.util.NetWorkUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.dao.CityDao;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.adapter.ListviewAdapter;
import cn.jalvetix.moviefinder.model.param.MFCouponListParams;
import cn.jalvetix.moviefinder.model.param.MFNowPlayingParams;
import cn.jalvetix.moviefinder.model.parser.MFCouponParser;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.ShowTimesService;

import com.google.android.maps.GeoPoint;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.SAXException;

public class FastBuyActivity extends Activity implements View.OnClickListener, NetworkManager.OnHttpDownloadListener,
		NetworkManager.OnDataParseListener, AdapterView.OnItemClickListener, CityListDialog.OnSelectCityListener {

	/**
	 * True while the coupon tab is the one shown; initView sets it, initTheaterListData clears it
	 * when any bookable theater exists, and the tab buttons flip it.
	 */
	private boolean isCouponMode;
	private View selectCityView;
	private Button ticketButton;
	private Button couponButton;
	private ListView listview;

	private TextView cityNameView;
	private MovieFinderApp mApp;

	private ItemAdapter<CouponItem> mCouponListAdapter;
	private ListviewAdapter mCouponListviewAdapter;
	private BasicSimpleService mCouponListService;
	/**
	 * Id of the pending coupon download, matched against the callback ids in onDataParse and
	 * onHttpDownLoadDone; -1 until the first request.
	 */
	private int mCouponListTaskId = -1;
	/**
	 * Row maps for the coupon list, cleared and refilled in place by initCouponListData;
	 * mCouponListviewAdapter is built over this same list object only once.
	 */
	private List<HashMap<String, Object>> couponList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Map keys for each coupon row, kept in the same order as the view ids in couponTo, so
	 * changing one array means changing the other.
	 */
	private String[] couponFrom = new String[] { TAG_COUPONPRICE, TAG_COUPONNAME, TAG_COUPONTHEATERSCOUNT, };
	private int[] couponTo = new int[] { R.id.item_coupon_price, R.id.item_coupon_name, R.id.item_coupon_theater_num, };

	private ItemAdapter<MovieItem> mMovieAdapter;
	private ShowTimesService mShowTimesService;
	/**
	 * Id of the pending showtimes download; together with mCouponListTaskId it tells the two
	 * callbacks apart.
	 */
	private int mShowTimesServiceTaskId = -1;
	private ShowTimesAdapter mShowTimesAdapter;
	private ItemAdapter<TheaterItem> mTheaterAdapter;
	/**
	 * Only the theaters with status "1", sorted by distance; row positions in bookTheaterList
	 * follow its order, which onItemClick relies on.
	 */
	private ItemAdapter<TheaterItem> mBookTheaterAdapter;
	private ListviewAdapter mTheaterListviewAdapter;
	private List<HashMap<String, Object>> bookTheaterList = new ArrayList<HashMap<String, Object>>();
	private String[] bookTheaterFrom = new String[] { "TheaterName", "TheaterAddress" };
	private int[] bookTheaterTo = new int[] { R.id.item_book_theater_name, R.id.item_book_theater_address };

	private CityItem mCityItem;
	private String mCityName;
	private String mCityId;
	/**
	 * Set as the coupon and theater loads finish; showStartView waits for both and then resets
	 * them for the next load.
	 */
	private boolean isCouponListFinish = false;
	private boolean isBookTheaterListFinish = false;
	/**
	 * False while loading; the city selector and both tab buttons ignore clicks until endLoading
	 * sets it back.
	 */
	private boolean isClick = true;
	private String uid;

	/**
	 * Keys shared by couponFrom and the row maps built in initCouponListData.
	 */
	private static final String TAG_COUPONPRICE = "CouponPrice";
	private static final String TAG_COUPONNAME = "CouponName";
	private static final String TAG_COUPONTHEATERSCOUNT = "SupportTheatersCount";

	/**
	 * Only finds views and gives the tabs their initial look with coupons selected; loading
	 * happens in onResume, so coupons are requested again on every resume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fast_buy_view);

		mApp = (MovieFinderApp) getApplication();

		uid = mApp.getUID();

		listview = (ListView) findViewById(R.id.item_listview);
		listview.setOnItemClickListener(this);
		listview.setDividerHeight(0);

		selectCityView = findViewById(R.id.select_city_view);
		cityNameView = (TextView) findViewById(R.id.city_text);

		ticketButton = (Button) findViewById(R.id.type2_button);
		ticketButton.setText(R.string.movie_ticket);

		couponButton = (Button) findViewById(R.id.type1_button);
		couponButton.setText(R.string.coupon_ticket);

		ticketButton.setBackgroundResource(R.drawable.head_not_selected_button);
		couponButton.setBackgroundResource(R.drawable.head_selected_button);
	}

	@Override
	protected void onResume() {
		// Clears any earlier first back press, so it does not count toward the double press
		// onBackPressed needs to exit.
		mApp.setmShouldExit(false);

		if ("release".equals("release")) {
			UmengUtil.onResume(this);
		}

		// Without a network nothing is requested: the loading view is hidden and the empty notice
		// is shown instead of the list.
		if (mApp.getNetworkState()) {
			initView();
		} else {
			endLoading();
			showNoDataNotcieView();
			listview.setVisibility(View.GONE);
			NetWorkUtils.showNetworkNotice(this);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if ("release".equals("release")) {
			UmengUtil.onPause(this);
		}
	}

	/**
	 * Starts on the coupon tab with the loading view, then runs initData, which must come before
	 * the name is shown because it sets mCityName. Listeners are attached here, but isClick stays
	 * false until loading ends.
	 */
	private void initView() {

		isCouponMode = true;

		showLoading();

		initData();

		selectCityView.setOnClickListener(this);

		cityNameView.setText(mCityName);

		ticketButton.setOnClickListener(this);
		couponButton.setOnClickListener(this);
	}

	/**
	 * Renders only once both loads have reported. For example, if the coupon callback arrives
	 * first, isCouponListFinish is true but isBookTheaterListFinish is false, so nothing happens;
	 * when the showtimes callback follows, both are true, they are reset, the tab named by
	 * isCouponMode is shown with its list or the empty notice, and loading ends.
	 */
	private void showStartView() {
		if (isCouponListFinish && isBookTheaterListFinish) {
			isCouponListFinish = false;
			isBookTheaterListFinish = false;
			if (isCouponMode) {
				ticketButton.setBackgroundResource(R.drawable.head_not_selected_button);
				couponButton.setBackgroundResource(R.drawable.head_selected_button);

				// Null when no coupon response was parsed, empty when the parse produced no items;
				// either way the empty notice is shown.
				if (mCouponListAdapter == null || mCouponListAdapter.size() == 0) {
					showNoDataNotcieView();
				} else {
					endNoDataNoticeView();
					showCouponList();
					listview.setVisibility(View.VISIBLE);
				}

			} else {
				ticketButton.setBackgroundResource(R.drawable.head_selected_button);
				couponButton.setBackgroundResource(R.drawable.head_not_selected_button);

				if (mBookTheaterAdapter == null || mBookTheaterAdapter.size() == 0) {
					showNoDataNotcieView();
				} else {
					endNoDataNoticeView();
					showBookTheaterList();
					listview.setVisibility(View.VISIBLE);
				}
			}
			endLoading();
		}
	}

	/**
	 * With a current city both loads start and their callbacks finish the view; without one the
	 * user is asked to pick a city, the header shows a generic label, and loading ends at once
	 * since no callback will come.
	 */
	private void initData() {
		// init city data
		mCityItem = mApp.getCurrentCity();
		if (mCityItem != null) {
			mCityName = mCityItem.getName();
			mCityId = mCityItem.getId();
			// load coupon list and theater list
			getCouponList();
			getTheaterList();
		} else {
			showNoticeDialog(2);
			mCityName = getString(R.string.city);
			showNoDataNotcieView();
			endLoading();
		}
	}

	/**
	 * Turns each parsed coupon into a row map keyed by the TAG_ constants, keeping the adapter's
	 * order so a row position is also that coupon's index in mCouponListAdapter.
	 */
	private void initCouponListData() {
		couponList.clear();
		int size = mCouponListAdapter.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				CouponItem coupon = (CouponItem) mCouponListAdapter.get(i);
				hashmap.put(TAG_COUPONPRICE, coupon.getCouponPrice());
				hashmap.put(TAG_COUPONNAME, coupon.getCouponName());
				hashmap.put(TAG_COUPONTHEATERSCOUNT, coupon.getSupportTheaterCount());
				couponList.add(hashmap);
			}
		} else {
			showNoDataNotcieView();
		}
	}

	/**
	 * Reads the application's theater adapter, which must be non-null here; both callers only
	 * reach this after that adapter is set.
	 */
	private void initTheaterListData() {
		bookTheaterList.clear();
		// the city's theaters that sell tickets, from the theaters whose status the showtimes set
		mBookTheaterAdapter = new ItemAdapter<TheaterItem>();
		ItemAdapter<TheaterItem> theaters = mApp.getTheaterAdapter();
		for (int i = 0; i < theaters.size(); i++) {
			if ("1".equals(theaters.get(i).getStatus())) {
				mBookTheaterAdapter.add(theaters.get(i));
			}
		}
		mApp.setBookTheaterAdapter(mBookTheaterAdapter);

		// Sorting uses the destination point of whichever map library is active; selectedCityEnd
		// sets the matching one.
		if (mApp.getMapMode()) {// google

			GeoPoint mDestGoogleGeoPoint = mApp.getGoogleDestPoint();
			DisplayUtils.sortByGoogleDistance(mDestGoogleGeoPoint, mBookTheaterAdapter);
		} else {// mapbar

			com.mapbar.android.maps.GeoPoint mDestGeoPoint = mApp.getDestGeo();
			DisplayUtils.sortByDistance(mDestGeoPoint, mBookTheaterAdapter);
		}
		// Rows are built only after sorting, so row i is theater i in mBookTheaterAdapter.
		int size = mBookTheaterAdapter.size();
		if (size > 0) {
			// When any theater sells tickets, showStartView opens on the ticket tab rather than
			// the coupon tab.
			isCouponMode = false;
			for (int i = 0; i < size; i++) {
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				TheaterItem theater = (TheaterItem) mBookTheaterAdapter.get(i);
				hashmap.put("TheaterName", theater.getName());
				hashmap.put("TheaterAddress", theater.getAddress());
				bookTheaterList.add(hashmap);
			}
		}
	}

	/**
	 * The service is created once and reused; the task id it returns is what the callbacks match
	 * on. With no city id nothing is sent and the coupon flag is never set.
	 */
	private void getCouponList() {
		if (mCityId != null) {
			if (mCouponListService == null) {
				mCouponListService = (BasicSimpleService) ServiceFactory.instant().createService(8);
			}
			MFCouponListParams params = new MFCouponListParams(mCityId, uid);
			mCouponListTaskId = mCouponListService.getDataFromService(params, this, this);
		}
	}

	/**
	 * Reuses the application's cached theater adapter when present; selectedCityEnd clears that
	 * cache so a newly picked city downloads again.
	 */
	private void getTheaterList() {
		if (mCityId != null) {
			mTheaterAdapter = mApp.getTheaterAdapter();
			if (mTheaterAdapter == null) {
				if (mShowTimesService == null) {
					mShowTimesService = (ShowTimesService) ServiceFactory.instant().createService(7);
				}
				// Showtimes are requested for the application's current date; the result also
				// carries movies and showtimes, read in onHttpDownLoadDone.
				MFNowPlayingParams params = new MFNowPlayingParams(mCityId, mApp.getCurrentDateByString(), uid);
				mShowTimesServiceTaskId = mShowTimesService.getDataFromService(params, this);
			} else {
				// The cached path counts as finished at once, but showStartView still waits for
				// the coupon callback to set its flag.
				isBookTheaterListFinish = true;
				initTheaterListData();
				showStartView();
			}
		}
	}

	/**
	 * The list adapter is created once over couponList and reattached each time the coupon tab is
	 * shown.
	 */
	private void initCouponView() {
		if (mCouponListviewAdapter == null) {
			mCouponListviewAdapter = new ListviewAdapter(this, couponList, R.layout.fast_buy_coupon_item, couponFrom,
					couponTo, null);
		}
		listview.setAdapter(mCouponListviewAdapter);
	}

	private void initBookTheaterView() {
		if (mTheaterListviewAdapter == null) {
			mTheaterListviewAdapter = new ListviewAdapter(this, bookTheaterList, R.layout.fast_buy_ticket_item,
					bookTheaterFrom, bookTheaterTo, null);
		}
		listview.setAdapter(mTheaterListviewAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_city_view:
			MobclickAgent.onEvent(this, "CITY6");
			if (isClick) {
				CityAdapter cityAdapter = mApp.getCityAdapter();
				// The city list is loaded from the local DAO only when the application has none,
				// then stored there for later opens.
				if (cityAdapter == null || cityAdapter.size() == 0) {
					CityDao dao = (CityDao) DaoFactory.instant().createItemDao(6);
					CityAdapter mCityAdapter = new CityAdapter();
					mCityAdapter.setList(dao.findAllItems());
					mApp.setCityAdapter(mCityAdapter);
				}
				CityListDialog dialog = new CityListDialog(this, this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCityData(mApp.getCityAdapter());
				dialog.show();
			}
			break;
		case R.id.type1_button:
			if (isClick) {
				isCouponMode = true;

				ticketButton.setBackgroundResource(R.drawable.head_not_selected_button);
				couponButton.setBackgroundResource(R.drawable.head_selected_button);

				// Switching tabs only reattaches lists already built; nothing is downloaded here.
				if (mCouponListAdapter == null || mCouponListAdapter.size() == 0) {
					showNoDataNotcieView();
				} else {
					endNoDataNoticeView();
					showCouponList();
				}
			}
			break;
		case R.id.type2_button:
			if (isClick) {
				isCouponMode = false;

				ticketButton.setBackgroundResource(R.drawable.head_selected_button);
				couponButton.setBackgroundResource(R.drawable.head_not_selected_button);

				if (mBookTheaterAdapter == null || mBookTheaterAdapter.size() == 0) {
					showNoDataNotcieView();
				} else {
					endNoDataNoticeView();
					showBookTheaterList();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Which list was tapped is told by which list adapter is attached; position indexes the
		// matching item adapter because rows were built in that same order.
		if (parent.getAdapter() == mCouponListviewAdapter) {
			view.setBackgroundResource(R.drawable.item_selected);
			CouponItem item = (CouponItem) mCouponListAdapter.get(position);
			CouponTheaterActivity.launch(this, item);
		} else if (parent.getAdapter() == mTheaterListviewAdapter) {
			view.setBackgroundResource(R.drawable.item_selected);
			TheaterItem item = (TheaterItem) mBookTheaterAdapter.get(position);
			TheaterShowtimeActivity.launch(this, item, null, false);
		}
	}

	/**
	 * Blocks clicks and hides both the list and the empty notice while the loads run.
	 */
	private void showLoading() {
		isClick = false;
		View loadingView = (View) findViewById(R.id.fast_buy_loading_view);
		loadingView.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
		endNoDataNoticeView();
	}

	private void endLoading() {
		isClick = true;
		((View) findViewById(R.id.fast_buy_loading_view)).setVisibility(View.GONE);
	}

	private void showCouponList() {
		initCouponView();
		listview.setVisibility(View.VISIBLE);
	}

	private void showBookTheaterList() {
		initBookTheaterView();
		listview.setVisibility(View.VISIBLE);
	}

	private void showNoDataNotcieView() {
		listview.setVisibility(View.GONE);
		((View) findViewById(R.id.fast_no_data_view)).setVisibility(View.VISIBLE);
	}

	private void endNoDataNoticeView() {
		((View) findViewById(R.id.fast_no_data_view)).setVisibility(View.GONE);
	}

	/**
	 * Parses only the coupon response, into a fresh adapter, returning "Success" or null on an IO
	 * or SAX error; onHttpDownLoadDone checks its result against that same string. Other task ids
	 * return null.
	 */
	@Override
	public String onDataParse(int id, InputStream is) {

		String result = null;
		if (mCouponListTaskId == id) {
			try {
				mCouponListAdapter = new ItemAdapter<CouponItem>();
				Xml.parse(is, Xml.Encoding.UTF_8, new MFCouponParser(mCouponListAdapter));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Sets the matching finish flag even when the download failed, so showStartView is never left
	 * waiting on it, and calls showStartView after either task.
	 */
	@Override
	public void onHttpDownLoadDone(int taskId, String result) {
		if (mCouponListTaskId == taskId) {
			isCouponListFinish = true;
			if ("Success".equals(result)) {
				// A code of "0" in the parsed response marks valid data; any other code shows the
				// data error notice.
				if ("0".equals(mCouponListAdapter.getCode())) {
					initCouponListData();
				} else {
					showNoticeDialog(1);
				}
			} else {
				showNoticeDialog(0);
			}
		} else if (mShowTimesServiceTaskId == taskId) {
			isBookTheaterListFinish = true;
			if ("Success".equals(result)) {
				// The showtimes service's result list holds theaters at index 0, movies at 1 and
				// showtimes at 2.
				mTheaterAdapter = (ItemAdapter) mShowTimesService.getDownloadAdapterData().get(0);
				mShowTimesAdapter = (ShowTimesAdapter) mShowTimesService.getDownloadAdapterData().get(2);
				mApp.setShowtimesAdapter(mShowTimesAdapter);

				if (mTheaterAdapter == null || !(mTheaterAdapter.getCode().equals("0"))) {
					showNoticeDialog(1);
				} else {
					int theaterSize = mTheaterAdapter.size();
					// Marks a theater bookable when any of its showtimes has order "1"; for each
					// such showtime the theater is found by id and the inner loop stops at the
					// first match.
					for (int i = 0; i < mShowTimesAdapter.size(); i++) {
						ShowTimes show = mShowTimesAdapter.get(i);
						if ("1".equals(show.getOrder())) {
							for (int j = 0; j < theaterSize; j++) {
								TheaterItem theater = (TheaterItem) mTheaterAdapter.get(j);
								if (theater.getId().equals(show.getTid())) {
									theater.setStatus("1");
									break;
								}
							}
						}
					}
					// Cached in the application, so the next resume takes the cached path in
					// getTheaterList.
					mApp.setTheaterAdapter(mTheaterAdapter);
					initTheaterListData();
				}

				// Movies are stored in the application only when their response code is "0".
				mMovieAdapter = (ItemAdapter) mShowTimesService.getDownloadAdapterData().get(1);
				if (mMovieAdapter != null && "0".equals(mMovieAdapter.getCode())) {
					mApp.setMovieAdapter(mMovieAdapter);
				}

			} else {
				showNoticeDialog(0);
			}
		}
		showStartView();
	}

	/**
	 * Shows a one-button notice: 0 for a network error, 1 for a data error, 2 to ask for a city;
	 * any other code leaves the layout's text. Nothing is shown once the activity is finishing.
	 */
	private void showNoticeDialog(int resultCode) {
		if (isFinishing()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		final View dialogView = inflater.inflate(R.layout.dialog_notice, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		TextView noticeContent = (TextView) dialogView.findViewById(R.id.error_msg_content);
		switch (resultCode) {
		case 0:
			noticeContent.setText(R.string.network_error);
			break;
		case 1:
			noticeContent.setText(R.string.data_error);
			break;
		case 2:
			noticeContent.setText(R.string.select_city_notice);
			break;
		default:
			break;
		}

		builder.setView(dialogView);
		builder.setNegativeButton(R.string.sure, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Makes the picked city current and reloads: the latitude and longitude strings become
	 * microdegree ints for the active map library's destination point, e.g. "39.9" gives 39900000,
	 * the cached theater adapter is dropped so getTheaterList downloads afresh, and initView
	 * starts both loads again. A null pick changes nothing.
	 */
	@Override
	public void selectedCityEnd(CityItem cityItem) {
		if (cityItem != null) {
			mCityItem = cityItem;
			double lat;
			double lon;
			lat = Double.parseDouble(cityItem.getLat());
			lon = Double.parseDouble(cityItem.getLon());
			if (mApp.getMapMode()) {
				GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6));
				mApp.setGoogleDestPoint(geoPoint);
			} else {
				com.mapbar.android.maps.GeoPoint geoPoint = new com.mapbar.android.maps.GeoPoint((int) (lat * 1E6),
						(int) (lon * 1E6));
				mApp.setDestGeo(geoPoint);
			}
			mApp.setCurrentCity(cityItem);
			mApp.setCurrentCityFromPre(cityItem.getName());
			mApp.setTheaterAdapter(null);
			initView();
		}
	}

	/**
	 * Exits only on a second back press: the first shows a toast and sets the application's flag,
	 * the next deletes the cache file and finishes; onResume clears the flag.
	 */
	@Override
	public void onBackPressed() {
		if (!mApp.ismShouldExit()) {
			Toast.makeText(this, getString(R.string.confirm_quit_app), Toast.LENGTH_SHORT).show();
			mApp.setmShouldExit(true);
		} else {
			mApp.deleteCacheFile();
			super.onBackPressed();
		}
	}
}
