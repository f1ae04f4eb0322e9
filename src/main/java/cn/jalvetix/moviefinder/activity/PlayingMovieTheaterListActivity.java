/*
 * Lists theaters showing one movie, chosen by the launch id, for today, tomorrow and the day
 * after, sorted by distance from the app's destination point. Today's list comes from data the
 * application already holds. The other days are requested from a showtime service on their first
 * tap, and onHttpDownLoadDone routes each answer by task id. dealShowTimesData joins showtimes to
 * theaters, caches the day's list and shows it only if that day is still selected. showTheaterList
 * then shows all theaters, or only those selling tickets or taking coupons when filtering, through
 * the nested expandable adapter.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.param.MFNowPlayingParams;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.ShowTimesService;

import com.mapbar.android.maps.GeoPoint;
import com.mobclick.android.MobclickAgent;

import java.util.Calendar;
import java.util.Date;

/**
 * 正在上映电影的影院列表
 * 
 */
public class PlayingMovieTheaterListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		NetworkManager.OnHttpDownloadListener {
	private TextView movieName;
	private TextView theaterNum;
	private Button movieDetailButton;
	private Button firstDayButton;
	private Button secondDayButton;
	private Button thirdDayButton;
	private ExpandableListView theaterList;
	private TheaterExpandableListAdapter mTheaterListAdapter;
	private TheaterExpandableListAdapter mBookTheaterListAdapter;
	private Button selectButton;

	public static final String TAG_PLAYINGMOVIETHEATERSNUM = "PlayingMovieTheatersNum";
	public static final String TAG_THEATERSHOWTIMES = "TheaterShowTimes";
	public static final String TAG_THEATERDISTANCE = "TheaterDistance";

	/**
	 * When true, showTheaterList narrows the current day's list to theaters whose status or coupon
	 * flag is "1". Only the filter button toggles it.
	 */
	private boolean isFiltrate = false;
	private ItemAdapter<TheaterItem> mBookMovieTheaterAdapter;
	private ItemAdapter<TheaterItem> mMovieTheaterAdapter;
	/**
	 * Per-day lists of theaters showing the movie, filled by dealShowTimesData. Tomorrow's and the
	 * day after's stay null until their download succeeds, and onClick uses that null to decide
	 * whether to fetch.
	 */
	private ItemAdapter<TheaterItem> mTodayMovieTheater;
	private ItemAdapter<TheaterItem> mTomorrowMovieTheater;
	private ItemAdapter<TheaterItem> mAfterTomorrowMovieTheater;
	private ShowTimesAdapter mTomorrowShowTimes; // 明天上映的电影
	private ShowTimesAdapter mAfterTomorrowShowTimes;
	/**
	 * Movie id from the launching intent. dealShowTimesData picks showtimes by it, and the
	 * showtime row passes it on to the next screen.
	 */
	private String mid;

	private MovieFinderApp mApp;
	private ShowTimesService mShowTimesService;
	private String mMovieName;
	/**
	 * onCreate sets only one of the two points, chosen by getMapMode, and the same flag later
	 * picks the sort method and the adapter constructor.
	 */
	private GeoPoint mGeoPoint;
	private com.google.android.maps.GeoPoint mGoogleGeoPoint;
	/**
	 * Selected day tab: 0 is today, 1 tomorrow, 2 the day after. dealShowTimesData compares its
	 * day argument with this, so late results for another tab are cached but not shown.
	 */
	private int dayNo = 0;
	private String cid, uid;
	/**
	 * Short date labels appended to the selected tab's caption, filled by initData.
	 */
	private String todayStr;
	private String tomorrowStr;
	private String afterTomorrowStr;
	/**
	 * Ids of the pending downloads, -1 until the matching request is issued. onHttpDownLoadDone
	 * compares the callback's id with these to learn which day an answer belongs to.
	 */
	private int mTomorrowShowTimesTaskId = -1;
	private int mAfterTomorrowShowTimesTaskId = -1;
	private Date today;

	/**
	 * Starts the screen with the movie id and name as extras. onCreate, initData and the detail
	 * button all read them back under these keys.
	 */
	public static void launch(Activity activity, String movieId, String movieName) {
		Intent i = new Intent(activity, PlayingMovieTheaterListActivity.class);
		i.putExtra("MovieId", movieId);
		i.putExtra("MovieName", movieName);
		activity.startActivity(i);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mApp must be set before initView, because initView calls initData, which reads dates
		// from the application. The day buttons exist only after initView, so their listeners are
		// attached afterwards, and only when a current city is known, since every request needs
		// its id. Without a city the loading view is hidden, a toast asks for one and the tabs do
		// nothing.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playing_movie_theater_list_view);
		mApp = (MovieFinderApp) getApplication();
		CityItem city = mApp.getCurrentCity();
		mid = getIntent().getStringExtra("MovieId");
		uid = mApp.getUID();
		if (mApp.getMapMode()) {
			mGoogleGeoPoint = mApp.getGoogleDestPoint();
		} else {
			mGeoPoint = mApp.getDestGeo();
		}
		closeNoBookTheaterNotice();
		showLoading();
		initView();
		if (city != null) {
			cid = city.getId();
			firstDayButton.setOnClickListener(this);
			secondDayButton.setOnClickListener(this);
			thirdDayButton.setOnClickListener(this);
			// Today's list needs no network call; it is built from adapters the application
			// already holds.
			getTodayTheaterData();
		} else {
			endLoading();
			Toast.makeText(this, R.string.select_city_notice,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sets the initial tab look to match dayNo's starting value of 0: today highlighted with black
	 * text and its date, the other two plain with white text.
	 */
	private void initView() {
		initData();
		movieName = (TextView) findViewById(R.id.detail_head_title);
		movieName.setText(mMovieName);
		theaterNum = (TextView) findViewById(R.id.filtrate_bar_content);
		movieDetailButton = (Button) findViewById(R.id.detail_movie_button);
		movieDetailButton.setOnClickListener(this);
		movieDetailButton.setText(R.string.movie_detail_infor);
		firstDayButton = (Button) findViewById(R.id.movie_order_day1);
		firstDayButton.setBackgroundResource(R.drawable.selected_day);
		firstDayButton.setText(getString(R.string.today) + todayStr);
		firstDayButton.setTextColor(getResources().getColor(R.color.black));
		secondDayButton = (Button) findViewById(R.id.movie_order_day2);
		secondDayButton.setText(getString(R.string.tomorrow));
		secondDayButton.setBackgroundResource(R.drawable.not_selected_day);
		secondDayButton.setTextColor(getResources().getColor(R.color.white));
		thirdDayButton = (Button) findViewById(R.id.movie_order_day3);
		thirdDayButton.setText(getString(R.string.the_day_after_tomorrow));
		thirdDayButton.setBackgroundResource(R.drawable.not_selected_day);
		thirdDayButton.setTextColor(getResources().getColor(R.color.white));
		selectButton = (Button) findViewById(R.id.select_filtrated_button);
		selectButton.setOnClickListener(this);
		selectButton
				.setBackgroundResource(R.drawable.remember_password_not_selected);
		theaterList = (ExpandableListView) findViewById(R.id.movie_theater_list);
		theaterList.setOnItemClickListener(this);
		theaterList.setGroupIndicator(null);
		theaterList.setDividerHeight(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The compared strings are equal, so analytics session tracking runs on every resume and
		// pause.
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
	}


	private void initData() {
		mMovieName = getIntent().getStringExtra("MovieName");
		// Keeps characters 5 through 9 of each date string as the short label; the full strings
		// for tomorrow and the day after are rebuilt later for the requests.
		todayStr = mApp.getCurrentDateByString().substring(5, 10);
		today = mApp.getCurrentDateByDate();
		tomorrowStr = mApp.getNextDayByString(today, 1).substring(5, 10);
		afterTomorrowStr = mApp.getNextDayByString(today, 2).substring(5, 10);
	}

	/**
	 * Passes day 0, so the result is shown at once while the today tab is selected.
	 */
	private void getTodayTheaterData() {
		ItemAdapter<TheaterItem> TheaterAdapter = mApp.getTheaterAdapter();
		ShowTimesAdapter ShowTimesAdapter = mApp.getShowtimesAdapter();
		mTodayMovieTheater = new ItemAdapter<TheaterItem>();
		dealShowTimesData(ShowTimesAdapter, TheaterAdapter, mTodayMovieTheater,
				0);
	}

	private void getTomorrowShowTimesData() {
		showLoading();
		// The service is created once and reused by both day requests; the returned task id is
		// kept to match the callback.
		if (mShowTimesService == null) {
			mShowTimesService = (ShowTimesService) ServiceFactory.instant()
					.createService(7);
		}
		String tomorrow = mApp.getNextDayByString(today, 1);
		// The request carries the city id, tomorrow's full date string and the user id.
		MFNowPlayingParams params = new MFNowPlayingParams(cid, tomorrow, uid);
		mTomorrowShowTimesTaskId = mShowTimesService.getDataFromService(params,
				this);
	}

	private void getAfterTomorrowShowTimesData() {
		showLoading();
		if (mShowTimesService == null) {
			mShowTimesService = (ShowTimesService) ServiceFactory.instant()
					.createService(7);
		}
		String afterTomorrow = mApp.getNextDayByString(today, 2);
		MFNowPlayingParams params = new MFNowPlayingParams(cid, afterTomorrow,
				uid);
		mAfterTomorrowShowTimesTaskId = mShowTimesService.getDataFromService(
				params, this);
	}

	/**
	 * A null list means that day's data has not arrived, for example when the filter is toggled on
	 * the tomorrow tab while its download is pending. Then only the loading view is hidden and the
	 * current list stays on screen.
	 */
	private void showTheaterList(ItemAdapter<TheaterItem> theaterAdpater) {
		if (theaterAdpater != null) {
			if (isFiltrate) {
				freshBookTheaterList(theaterAdpater);
			} else {
				showPlayingTheaterList(theaterAdpater);
			}
		} else {
			endLoading();
		}
	}

	/**
	 * Keeps the list, sorts it in place by distance from whichever point matches the map mode, and
	 * builds a fresh adapter. The first group is expanded only when at least one theater exists,
	 * because group 0 must exist. An empty list hides the view and shows the notice. The count
	 * label is set either way, for example 0 followed by the theater-count text.
	 */
	private void showPlayingTheaterList(
			ItemAdapter<TheaterItem> movieTheaterAdapter) {
		mMovieTheaterAdapter = movieTheaterAdapter;
		if (mMovieTheaterAdapter.size() > 0) {
			closeNoBookTheaterNotice();
			if (mApp.getMapMode()) {
				DisplayUtils.sortByGoogleDistance(mGoogleGeoPoint,
						movieTheaterAdapter);
				mTheaterListAdapter = new TheaterExpandableListAdapter(this,
						movieTheaterAdapter, mGoogleGeoPoint);
			} else {
				DisplayUtils.sortByDistance(mGeoPoint, movieTheaterAdapter);
				mTheaterListAdapter = new TheaterExpandableListAdapter(this,
						movieTheaterAdapter, mGeoPoint);
			}
			theaterList.setAdapter(mTheaterListAdapter);
			theaterList.setVisibility(View.VISIBLE);
			theaterList.expandGroup(0);
		} else {
			theaterList.setVisibility(View.GONE);
			showNoBookTheaterNotice();
		}
		theaterNum.setText(mMovieTheaterAdapter.size()
				+ getString(R.string.play_theater_num));
		endLoading();
	}

	/**
	 * Builds a new list on each call from the given day's list, keeping theaters with status "1"
	 * or coupon "1". For example, from three theaters with status "1","0","0" and coupon
	 * "0","1","0", the first two remain and the label shows 2. The day's cached list is not
	 * changed, so turning the filter off restores every theater.
	 */
	private void freshBookTheaterList(
			ItemAdapter<TheaterItem> mMovieTheaterAdapter) {
		int size = mMovieTheaterAdapter.size();
		TheaterItem theater;
		mBookMovieTheaterAdapter = new ItemAdapter<TheaterItem>();
		for (int i = 0; i < size; i++) {
			theater = mMovieTheaterAdapter.get(i);
			if ("1".equals(theater.getStatus())
					|| "1".equals(theater.getCoupon())) {
				mBookMovieTheaterAdapter.add(theater);
			}
		}
		if (mBookMovieTheaterAdapter.size() > 0) {
			closeNoBookTheaterNotice();
			if (mApp.getMapMode()) {
				DisplayUtils.sortByGoogleDistance(mGoogleGeoPoint,
						mBookMovieTheaterAdapter);
				mBookTheaterListAdapter = new TheaterExpandableListAdapter(
						this, mBookMovieTheaterAdapter, mGoogleGeoPoint);
			} else {
				DisplayUtils.sortByDistance(mGeoPoint, mBookMovieTheaterAdapter);
				mBookTheaterListAdapter = new TheaterExpandableListAdapter(
						this, mBookMovieTheaterAdapter, mGeoPoint);
			}
			theaterList.setAdapter(mBookTheaterListAdapter);
			theaterList.setVisibility(View.VISIBLE);
			theaterList.expandGroup(0);
		} else {
			theaterList.setVisibility(View.GONE);
			showNoBookTheaterNotice();
		}
		theaterNum.setText(mBookMovieTheaterAdapter.size()
				+ getString(R.string.play_theater_num));
		endLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_filtrated_button:
			MobclickAgent.onEvent(this, "only");
			// Flips the flag and the checkbox image, then redraws the selected day from its cache
			// without fetching anything.
			showLoading();
			if (isFiltrate) {
				isFiltrate = false;
				selectButton
						.setBackgroundResource(R.drawable.remember_password_not_selected);

			} else {
				isFiltrate = true;
				selectButton
						.setBackgroundResource(R.drawable.remember_password_selected);
			}
			switch (dayNo) {
			case 0: // 今天的数据
				showTheaterList(mTodayMovieTheater);
				break;
			case 1: // 明天数据
				showTheaterList(mTomorrowMovieTheater);
				break;
			case 2: // 后天数据
				showTheaterList(mAfterTomorrowMovieTheater);
				break;
			}
			break;
		case R.id.movie_order_day1:
			// Each day tab highlights itself and adds its short date to its caption, and resets
			// the other two to plain labels with white text.
			dayNo = 0;
			firstDayButton.setBackgroundResource(R.drawable.selected_day);
			firstDayButton
					.setText(getText(R.string.today) + todayStr);
			firstDayButton.setTextColor(getResources().getColor(R.color.black));
			secondDayButton.setBackgroundResource(R.drawable.not_selected_day);
			secondDayButton.setText(R.string.tomorrow);
			secondDayButton.setTextColor(getResources().getColor(R.color.white));
			thirdDayButton.setBackgroundResource(R.drawable.not_selected_day);
			thirdDayButton.setText(R.string.the_day_after_tomorrow);
			thirdDayButton.setTextColor(getResources().getColor(R.color.white));
			showTheaterList(mTodayMovieTheater);
			break;
		case R.id.movie_order_day2:
			MobclickAgent.onEvent(this, "day22");
			dayNo = 1;
			firstDayButton.setBackgroundResource(R.drawable.not_selected_day);
			firstDayButton.setText(R.string.today);
			firstDayButton.setTextColor(getResources().getColor(R.color.white));
			secondDayButton.setBackgroundResource(R.drawable.selected_day);
			secondDayButton
					.setText(getText(R.string.tomorrow)
							+ tomorrowStr);
			secondDayButton.setTextColor(getResources().getColor(R.color.black));
			thirdDayButton.setBackgroundResource(R.drawable.not_selected_day);
			thirdDayButton.setText(R.string.the_day_after_tomorrow);
			thirdDayButton.setTextColor(getResources().getColor(R.color.white));
			// A cached list is shown directly; otherwise the download starts and the list appears
			// once onHttpDownLoadDone receives it.
			if (mTomorrowMovieTheater != null) {
				closeNoBookTheaterNotice();
				showLoading();
				showTheaterList(mTomorrowMovieTheater);
			} else {
				getTomorrowShowTimesData();
			}
			break;
		case R.id.movie_order_day3:
			MobclickAgent.onEvent(this, "day33");
			dayNo = 2;
			firstDayButton.setBackgroundResource(R.drawable.not_selected_day);
			firstDayButton.setText(R.string.today);
			firstDayButton.setTextColor(getResources().getColor(R.color.white));
			secondDayButton.setBackgroundResource(R.drawable.not_selected_day);
			secondDayButton.setText(R.string.tomorrow);
			secondDayButton.setTextColor(getResources().getColor(R.color.white));
			thirdDayButton.setBackgroundResource(R.drawable.selected_day);
			thirdDayButton.setText(getText(R.string.the_day_after_tomorrow)
					+ afterTomorrowStr);
			thirdDayButton.setTextColor(getResources().getColor(R.color.black));
			if (mAfterTomorrowMovieTheater != null) {
				closeNoBookTheaterNotice();
				showLoading();
				showTheaterList(mAfterTomorrowMovieTheater);
			} else {
				getAfterTomorrowShowTimesData();
			}
			break;
		case R.id.detail_movie_button:
			MobclickAgent.onEvent(this, "Film_m2");
			showLoading();
			// Looks up the movie by the intent's id in the application's movie list before opening
			// its detail screen.
			ItemAdapter<MovieItem> movieAdapter = mApp.getMovieAdapter();
			String movieId = getIntent().getStringExtra("MovieId");
			MovieItem movie = movieAdapter.findItemById(movieId);
			endLoading();
			MovieDetailActivity.setMovieType(false);
			MovieDetailActivity.launch(this, movie);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Each theater is one group with exactly one child, the row holding its joined showtime text.
	 * Groups and children use their positions as ids.
	 */
	public class TheaterExpandableListAdapter extends BaseExpandableListAdapter {
		public LayoutInflater inflater;
		public ItemAdapter<TheaterItem> theaterAdapter;
		public GeoPoint geoPoint;
		public com.google.android.maps.GeoPoint googleGeoPoint;

		public TheaterExpandableListAdapter(Context context,
				ItemAdapter<TheaterItem> theaterAdapter, GeoPoint geoPoint) {
			this.theaterAdapter = theaterAdapter;
			inflater = LayoutInflater.from(context);
			this.geoPoint = geoPoint;
		}

		public TheaterExpandableListAdapter(Context context,
				ItemAdapter<TheaterItem> theaterAdapter,
				com.google.android.maps.GeoPoint geoPoint) {
			this.theaterAdapter = theaterAdapter;
			inflater = LayoutInflater.from(context);
			this.googleGeoPoint = geoPoint;
		}

		@Override
		public int getGroupCount() {
			return theaterAdapter.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return theaterAdapter.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return theaterAdapter.get(groupPosition).getShowtimes();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			theaterItemHolder holder;
			TheaterItem theater = theaterAdapter.get(groupPosition);
			// Rows are reused through convertView, and the holder is stored in the view's tag so
			// the findViewById lookups run only once per inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.theater_item,
						null);
				convertView
						.setBackgroundResource(R.drawable.item_not_selected);
				holder = new theaterItemHolder();
				holder.theaterDistance = (TextView) convertView
						.findViewById(R.id.theater_item_distance);
				holder.theaterName = (TextView) convertView
						.findViewById(R.id.theater_name);
				holder.theaterAddress = (TextView) convertView
						.findViewById(R.id.theater_address);
				holder.movieLowesPrice = (TextView) convertView
						.findViewById(R.id.lowest_price);
				holder.ticketMark = (ImageView) convertView
						.findViewById(R.id.can_book_image);
				holder.couponMark = (ImageView) convertView
						.findViewById(R.id.can_ticket_image);
				convertView.setTag(holder);
			} else {
				holder = (theaterItemHolder) convertView.getTag();
			}
			// Distance is shown only when neither coordinate is the string "0". The Google point
			// is used when this adapter was built with it and the other point is null; otherwise
			// the other point is used.
			if (!"0".equals(theater.getLat()) && !"0".equals(theater.getLon())) {
				if (googleGeoPoint != null && geoPoint == null) {
					holder.theaterDistance.setText(theater
							.getGoogleDistance2Dest(mGoogleGeoPoint));
				} else {
					holder.theaterDistance.setText(theater
							.getDistance2Dest(geoPoint));
				}
			} else {
				holder.theaterDistance.setText("N/A");
			}
			holder.theaterName.setText(theater.getName());
			holder.theaterAddress.setText(theater.getAddress());
			String lowestPrice = theater.getMovieLowesPrice();
			// A null or empty price hides the price text; any other value is shown with the
			// currency string in front.
			if (lowestPrice == null || "".equals(lowestPrice)) {
				holder.movieLowesPrice.setVisibility(TextView.GONE);
				holder.movieLowesPrice.setText("");
			} else {
				holder.movieLowesPrice.setVisibility(TextView.VISIBLE);
				holder.movieLowesPrice.setText(getString(R.string.currency_unit)
						+ lowestPrice);
			}
			// The coupon and ticket icons follow the same "1" flags that the filter tests.
			if ("1".equals(theater.getCoupon())) {
				holder.couponMark.setVisibility(ImageView.VISIBLE);
			} else {
				holder.couponMark.setVisibility(ImageView.GONE);
			}
			if ("1".equals(theater.getStatus())) {
				holder.ticketMark.setVisibility(ImageView.VISIBLE);
			} else {
				holder.ticketMark.setVisibility(ImageView.GONE);
			}
			// An analytics event is sent whenever an expanded group is drawn, so each redraw of an
			// open group sends it again.
			if (isExpanded) {
				MobclickAgent.onEvent(PlayingMovieTheaterListActivity.this,
						"cinema3");
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			theaterItemHolder holder;
			// The position is copied into a final local so the click listener can still read it
			// after getChildView returns.
			final int gPosition = groupPosition;
			String showTimes = theaterAdapter.get(groupPosition)
					.getShowtimes();
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.theater_showtime_item_view, null);
				convertView
						.setBackgroundResource(R.drawable.showtime_display_background);
				holder = new theaterItemHolder();
				holder.movieShowTime = (TextView) convertView
						.findViewById(R.id.movie_start_time);
				convertView.setTag(holder);
			} else {
				holder = (theaterItemHolder) convertView.getTag();
			}
			// Blank or whitespace-only showtime text is shown as an empty row.
			if (showTimes == null || "".equals(showTimes.trim())) {
				holder.movieShowTime.setText("");
			} else {
				holder.movieShowTime.setText(showTimes);
			}
			// Tapping the showtime row opens that theater's showtime screen with the movie id and
			// false as the last argument.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MobclickAgent.onEvent(PlayingMovieTheaterListActivity.this,
							"cinema4");
					TheaterItem theater = theaterAdapter.get(gPosition);
					TheaterShowtimeActivity.launch(
							PlayingMovieTheaterListActivity.this, theater, mid,
							false);
				}
			});
			return convertView;
		}

	}

	/**
	 * One holder type serves both kinds of row: group rows fill the first six views, and child
	 * rows fill only movieShowTime.
	 */
	public class theaterItemHolder {
		// 电影院距离
		TextView theaterDistance;
		// 电影院名称
		TextView theaterName;
		// 电影院地址
		TextView theaterAddress;
		// 可以购票标志
		ImageView ticketMark;
		// 可用优惠券标志
		ImageView couponMark;
		// 电影的最低票价
		TextView movieLowesPrice;
		// 电影开始时间
		TextView movieShowTime;
	}

	/**
	 * The downloaded data list holds the theaters at index 0 and the showtimes at index 2. A day's
	 * list is built only when the result is "Success" and the code is "0". Any other outcome just
	 * hides the loading view and leaves that day's cache null, so tapping the tab again retries.
	 */
	@Override
	public void onHttpDownLoadDone(int taskId, String result) {
		if (mTomorrowShowTimesTaskId == taskId) {
			if ("Success".equals(result)) {
				@SuppressWarnings("unchecked")
				ItemAdapter<TheaterItem> mTomorrowTheater = (ItemAdapter<TheaterItem>) mShowTimesService
						.getDownloadAdapterData().get(0);
				mTomorrowShowTimes = (ShowTimesAdapter) mShowTimesService
						.getDownloadAdapterData().get(2);
				String code = mTomorrowShowTimes.getCode();
				if ("0".equals(code)) {
					// Tomorrow's showtimes are also stored on the application before the day list
					// is built.
					mApp.setTomorrowShowtimesAdapter(mTomorrowShowTimes);
					mTomorrowMovieTheater = new ItemAdapter<TheaterItem>();
					dealShowTimesData(mTomorrowShowTimes, mTomorrowTheater,
							mTomorrowMovieTheater, 1);
				} else {
					endLoading();
				}
			} else {
				endLoading();
			}
		} else if (mAfterTomorrowShowTimesTaskId == taskId) {
			if ("Success".equals(result)) {
				@SuppressWarnings("unchecked")
				ItemAdapter<TheaterItem> mAfterTomorrowTheater = (ItemAdapter<TheaterItem>) mShowTimesService
						.getDownloadAdapterData().get(0);
				mAfterTomorrowShowTimes = (ShowTimesAdapter) mShowTimesService
						.getDownloadAdapterData().get(2);
				String code = mAfterTomorrowTheater.getCode();
				if ("0".equals(code)) {
					mApp.setHoutianShowtimesAdapter(mAfterTomorrowShowTimes);
					mAfterTomorrowMovieTheater = new ItemAdapter<TheaterItem>();
					dealShowTimesData(mAfterTomorrowShowTimes,
							mAfterTomorrowTheater, mAfterTomorrowMovieTheater,
							2);
				} else {
					endLoading();
				}
			} else {
				endLoading();
			}
		}
	}

	/**
	 * For each showtime entry of this movie, finds its theater by id and writes the joined times,
	 * the booking flag and the lowest price onto it, then appends it to the day list. Times are
	 * joined with "|" and a newline is added after every sixth one. The last character is then
	 * dropped, so seven times t1 to t7 become "t1|t2|t3|t4|t5|t6|\nt7".
	 */
	private void dealShowTimesData(ShowTimesAdapter showTimesAdapter,
			ItemAdapter<TheaterItem> theaterAdapter,
			ItemAdapter<TheaterItem> movieTheaterAdapter, int day) {
		ShowTimesAdapter tempShowTimes = showTimesAdapter
				.getShowTimesByMid(mid);
		int size = tempShowTimes.size();
		for (int i = 0; i < size; i++) {
			ShowTimes showTimes = tempShowTimes.get(i);
			TheaterItem theater = theaterAdapter
					.findItemById(showTimes.getTid());
			int showTimeSize = showTimes.size();
			String showTimeStr = "";
			String time;
			for (int j = 0; j < showTimeSize; j++) {
				time = showTimes.get(j).getTime();
				showTimeStr += time + "|";
				if ((j + 1) % 6 == 0) {
					showTimeStr += "\n";
				}
			}
			// A theater with no times gets null, which getChildView shows as an empty row.
			if ("".equals(showTimeStr)) {
				theater.setShowtimes(null);
			} else {
				String newShowTimeStr = showTimeStr.substring(0,
						showTimeStr.length() - 1);
				theater.setShowtimes(newShowTimeStr);
			}
			// An order flag of "1" marks the theater as bookable for the filter; any other value
			// leaves its status as it was.
			if ("1".equals(showTimes.getOrder())) {
				theater.setStatus("1");
			}
			movieTheaterAdapter.add(theater);
			String movieLowestPrice = showTimes.getLowestPrice();
			if (movieLowestPrice != null) {
				theater.setMovieLowestPrice(movieLowestPrice);
			} else {
				theater.setMovieLowestPrice(null);
			}
		}
		if (mApp.getMapMode()) {
			DisplayUtils.sortByGoogleDistance(mGoogleGeoPoint, mTodayMovieTheater);
		} else {
			DisplayUtils.sortByDistance(mGeoPoint, mTodayMovieTheater);
		}
		// Results for a day that is no longer selected stay in its cache and are shown when its
		// tab is tapped.
		if (day == dayNo) {
			showTheaterList(movieTheaterAdapter);
		}
	}

	@SuppressWarnings("unused")
	private boolean checktTimeout(String time) {
		boolean result = false;
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		if (time != null && time.trim().length() != 0) {
			int showTimeHour = Integer.parseInt(time.substring(0, 2));
			int showTimeMinute = Integer.parseInt(time.substring(3, 5));
			if (hour * 60 + minute > showTimeHour * 60 + showTimeMinute) {
				result = false;
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * The loading overlay and the empty-list notice are plain visibility toggles on views in this
	 * screen's layout.
	 */
	private void showLoading() {
		findViewById(R.id.playing_movie_theater_loading_view).setVisibility(
				View.VISIBLE);
	}

	private void endLoading() {
		findViewById(R.id.playing_movie_theater_loading_view).setVisibility(
				View.GONE);
	}

	/**
	 * Shown whenever the list for the selected day, filtered or not, is empty.
	 */
	private void showNoBookTheaterNotice() {
		findViewById(R.id.no_book_theater_notice_view).setVisibility(
				View.VISIBLE);
	}

	private void closeNoBookTheaterNotice() {
		findViewById(R.id.no_book_theater_notice_view)
				.setVisibility(View.GONE);
	}
}
