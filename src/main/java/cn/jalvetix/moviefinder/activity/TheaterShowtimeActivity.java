/*
 * Shows one theater's films in a poster gallery and, for the selected film, its show times for
 * today, tomorrow or the day after, with links to coupons, theater details, film details and seat
 * picking. onCreate reads the theater from the launching intent and starts up to three downloads:
 * the theater's films in favorite mode, its coupons, and today's play information. onDataParse
 * fills the field that belongs to the finished task, and onHttpDownLoadDone then updates the
 * screen, matching the request by task id. initializeView builds the screen only when the coupon
 * flag, the play-information flag and theaterShowTimesEnd are all true, so the downloads may
 * finish in any order. dealData turns the raw adapters into lists indexed by gallery position, and
 * the day buttons, gallery callbacks and seat flow all read those lists.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.DisplayUtils;
import cn.jalvetix.common.util.MarqueeTextView;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ImageLoader;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.CouponItem;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.adapter.PosterAdapter;
import cn.jalvetix.moviefinder.model.param.MFCouponParams;
import cn.jalvetix.moviefinder.model.param.MFEndBuyTimeParams;
import cn.jalvetix.moviefinder.model.param.MFGetMoviePlayParams;
import cn.jalvetix.moviefinder.model.param.MFPlayInformationParams;
import cn.jalvetix.moviefinder.model.param.MFPlayParams;
import cn.jalvetix.moviefinder.model.parser.MFCouponParser;
import cn.jalvetix.moviefinder.model.parser.MFEndBuyTimesParser;
import cn.jalvetix.moviefinder.model.parser.MFPlayInformationParser;
import cn.jalvetix.moviefinder.model.parser.MFPlayParser;
import cn.jalvetix.moviefinder.model.parser.adapter.EndBuyTimeAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.PlayInformationAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;
import cn.jalvetix.moviefinder.service.BasicSimpleService;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.ShowTimesService;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * Listens to its own buttons, gallery, list, scroll view and every network task, so each callback
 * first checks which view or task id fired it.
 */
public class TheaterShowtimeActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener,
		AdapterView.OnItemClickListener, NetworkManager.OnHttpDownloadListener,
		NetworkManager.OnDataParseListener {

	public static final String TAG_MOVIESHOWTIME = "MvoieShowTime";

	public static final String TAG_MOVIEID = "MovieId";
	public static final String TAG_MOVIENAME = "MovieName";
	public static final String TAG_MOVIELANGUAGE = "MovieLanguage";
	public static final String TAG_MOVIELENGTH = "MovieLength";
	public static final String TAG_MOVIEINFO = "MovieInfo";

	public static final String TAG_MOVIEPOSTERURL = "MoviePosterUrl";

	public static final String TAG_SHOWTIMEORDER = "ShowtimeOrder";

	public static final String TAG_THEATERID = "TheaterId";
	public static final String TAG_THEATERSTATUS = "TheaterStatus";
	public static final String TAG_THEATERNAME = "TheaterName";
	public static final String TAG_THEATERADD = "TheaterAddress";
	public static final String TAG_THEATERTELEPHONE = "TheaterTelephone";
	public static final String TAG_THEATERDETAILNAVI = "TheaterDetailNavi";
	public static final String TAG_THEATERLAT = "TheaterLat";
	public static final String TAG_THEATERLON = "TheaterLon";
	public static final String TAG_THEATERCOUPON = "TheaterCoupon";
	
	/**
	 * Extra key for the boolean that turns on favorite mode; launch sets it from its fromFavorite
	 * argument.
	 */
	public static final String TAG_ISFAVORITE = "IsFavorite";
	/**
	 * Extra key used to pass the favorite flag on to the theater detail screen.
	 */
	public static final String TAG_FROMFAVORITE = "FromFavorite";
	
	/**
	 * True in favorite mode: the theater's films and today's show times are downloaded here
	 * instead of taken from the application's cached adapters.
	 */
	private boolean isFavorite;

	private MarqueeTextView mTheaterNameTitle;
	private Gallery mMoviePosterGallery;
	private String mTheaterNameStr;
	
	private Gallery mMovieInfoGallery;
	private String mTheaterCoupon;

	// show times view;
	private View mTheaterMoviesInfoView;
	private View mTheaterDetailInforView;
	private View mMovieShowTimesView;
	private View mLoadingShowtimeView;
	private Button mMovieShowTimesDay1;
	private Button mMovieShowTimesDay2;
	private Button mMovieShowTimesDay3;
	private View mNoShowtimesNoticeView;
	/**
	 * Month-day parts of the three dates, shown on the day button that is selected.
	 */
	private String mShowTimesDay1Str;
	private String mShowTimesDay2Str;
	private String mShowTimesDay3Str;

	// Coupon 
	private TextView couponBuyText;
	
	private TextView couponPriceUp;
	
	private String couponCheapest;
	private int couponSize;
	
	private View noMovieNoticeView;
	
	private View couponBarView;
	
	/**
	 * Full yyyy-MM-dd dates computed in dealData; tomorrow and afterTomorrow are sent as the date
	 * parameter of the later-day requests.
	 */
	private String tomorrow;
	private String today;
	private String afterTomorrow;

	private String mTheaterId;
	private String mTheaterStatus;
	private String mTheaterAddressStr;
	private String mMovieId;
	private String mMovieName;

	private MovieItem mMovieItem;
	private ItemAdapter<MovieItem> mTodayPlayingMovieAdapter;

	private ShowTimesAdapter movieTomorrowShowTimes;

	private ShowTimesAdapter movieAfterTomorrowShowTimes;

	private MovieShowTimeAdapter mMovieShowTimeAdapter;

	private GridView mMovieTimeGridView;

	private ListView mMoviePlayInformationListview;

	private TextView errorNotice;

	private PosterAdapter mPosterAdapter;

	/**
	 * Number of films kept by dealData, which resets it to the length of movieOrderList; zero
	 * means no film matched, and the day buttons then only show the empty notice.
	 */
	private int mMoviesShowTimesAdapterSize;

	/**
	 * Poster URLs, film items and name/length maps are appended together in dealData, so one index
	 * refers to the same film across all three lists and the gallery.
	 */
	private List<String> mPlayingMoviePosterList = new ArrayList<String>();
	private List<HashMap<String, String>> mPlayingMovieInfoList = new ArrayList<HashMap<String, String>>();
	private List<MovieItem> mPlayingMovieItemList = new ArrayList<MovieItem>();
	private ImageLoader mImageLoader;
	private MovieFinderApp mApp = null;

	/**
	 * Gallery index of the selected film, updated in onItemSelected and used to index every
	 * per-film list.
	 */
	private int galleryPosition;

	private Button theaterIntroductionButton;
	private Button shareMoviePlayInfor;
	private ImageView movieDetailImageView;
	
	private TextView movieName;
	private TextView movieLength;
	
	private TextView noMovieNotice;
	private MarqueeTextView mTheaterAddress;
	private View mLookMovieDetail;
	private ShowTimesAdapter mTodayShowTimesAdapter;

	private ShowTimesService mMoviePlayService;

	private int mMoviePlayServiceTaskId;

	/**
	 * Becomes true once today's film and show-time adapters are available: at once outside
	 * favorite mode, after the theater download in favorite mode. initializeView builds nothing
	 * while it is false.
	 */
	private boolean theaterShowTimesEnd;

	/**
	 * Task ids of pending requests, kept so onDataParse and onHttpDownLoadDone can tell which
	 * request a callback belongs to; -1 means the request was never issued.
	 */
	private int mTomorrowPlayTaskId = -1;

	private int mAfterTomorrowPlayTaskId = -1;

	private BasicSimpleService mTomorrowPlayService;

	private BasicSimpleService mAfterTomorrowPlayService;

	/**
	 * Selected day: 0 today, 1 tomorrow, 2 the day after. It chooses which list the day buttons,
	 * the gallery and the seat button read.
	 */
	private int dayNo = 0;

	private List<PlayInformationAdapter> mTodayPlayInformationAdapters;

	private List<PlayInformationAdapter> mTomorrowPlayInformationAdapters;

	private List<PlayInformationAdapter> mAfterTomorrowPlayInformationAdapters;

	private BasicSimpleService mPlayInformationService;

	private int mTodayPlayInformationTaskId = -1;

	private int mTomorrowPlayInformationTaskId = -1;

	private int mAfterTomorrowPlayInformationTaskId = -1;

	private String mUId;

	/**
	 * The day buttons react only while this is true. showStartLoading clears it and showEndLoading
	 * sets it, so no second day can be requested while one is loading.
	 */
	private boolean isClickDay = false;
	
	private PlayInformationListAdapter playInformationAdapter;
	
	/**
	 * Last scroll offset seen during a move gesture on the scroll view.
	 */
	private int scrollHeight = -1;
	
	/**
	 * Holds one entry per film. The entry is a List of today's PlayInformationAdapter rows that
	 * have not started yet, or a ShowTimes object, as movieOrderList says. The inavailable list
	 * holds the started rows and is filled only in the play-information case.
	 */
	private List<Object> mAvailablePlayInforAdapterList;
	private List<Object> mInavailablePlayInforAdapterList;
	
	/**
	 * Gallery index selected first when the screen is built; initPosition is the index of the
	 * launching film when one was passed.
	 */
	private int firstFocusPosition = 0;
	private int initPosition = 0;
	
	private TextView couponPrice;

	private ScrollView scrollView;
	
	private int mCouponTaskId = -1;
	private ItemAdapter<CouponItem> mCouponAdapter;
	private BasicSimpleService mCouponService;
	
	/**
	 * Both flags must be true before initializeView goes on. Each one is set when its request
	 * completes, or at once when no request is needed.
	 */
	private boolean isLoadCouponEnd = false;
	
	private boolean idLoadPlayInforEnd = false;
	
	/**
	 * Today's not-yet-started rows of the film last shown for today; the seat button reads from it
	 * when dayNo is 0.
	 */
	private List<PlayInformationAdapter> mSelectedMoviePlayInformationAdapterList = new ArrayList<PlayInformationAdapter>();
	
	private List<PlayInformationAdapter> mTodayAvalibaleMoviePlayInformationAdapterList;
	
	private List<PlayInformationAdapter> mTodayInavaliableMoviePlayInformationAdapterList;
	
	/**
	 * Holds one flag per film: "1" when today's rows are PlayInformationAdapter lists with seat
	 * picking, "0" when they are plain ShowTimes. It decides which adapter and which request every
	 * day switch uses.
	 */
	private List<String> movieOrderList;
	/**
	 * Showing picked by the seat button, kept until the end-buy-time check returns and
	 * goToSeatPicker passes it on.
	 */
	private PlayInformationAdapter playInformation;
	private BasicSimpleService endBuyTimeService;
	private int endBuyTimeServiceTaskId = -1;
	private EndBuyTimeAdapter buyTimeAdapter;
	
	/**
	 * Packs the theater fields and the optional film id into extras and starts the screen.
	 * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an instance of this screen already in
	 * the task instead of stacking another copy on top of them.
	 */
	public static void launch(Activity activity, TheaterItem theaterItem, String movieId,boolean fromFavorite) {
		Intent intent = new Intent(activity,
				TheaterShowtimeActivity.class);
		intent.putExtra(TAG_THEATERID, theaterItem.getId());
		intent.putExtra(TAG_THEATERSTATUS, theaterItem.getStatus());
		intent.putExtra(TAG_THEATERNAME, theaterItem.getName());
		intent.putExtra(TAG_THEATERADD, theaterItem.getAddress());
		intent.putExtra(TAG_THEATERTELEPHONE, theaterItem.getTelephone());
		intent.putExtra(TAG_THEATERLAT, theaterItem.getLat());
		intent.putExtra(TAG_THEATERLON, theaterItem.getLon());
		intent.putExtra(TAG_THEATERCOUPON, theaterItem.getCoupon());
		intent.putExtra(TAG_MOVIEID, movieId);
		intent.putExtra(TAG_ISFAVORITE, fromFavorite);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * Reads the theater from the intent and starts the needed downloads. The screen itself is
	 * built later by initializeView, either right here when no request is needed or from a
	 * download callback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moviefinder_theater_showtime);

		mApp = (MovieFinderApp) getApplication();
		mUId = mApp.getUID();
		mTheaterMoviesInfoView = this.findViewById(R.id.theater_movies_info_view);
		mNoShowtimesNoticeView = this.findViewById(R.id.no_showtimes_view);
		noMovieNoticeView = this.findViewById(R.id.theater_no_movie_view);
		movieDetailImageView = (ImageView)this.findViewById(R.id.movie_detail_button);
		
		// Hides the no-film notice; noMovieNoticeView has to be looked up before this call.
		endNoMovieView();
		
		//set theater name title
		mTheaterNameStr = getIntent().getStringExtra(TAG_THEATERNAME);
		mTheaterNameTitle = (MarqueeTextView) this.findViewById(R.id.theater_head_title);
		mTheaterNameTitle.setText(mTheaterNameStr);
		
		mTheaterId = getIntent().getStringExtra(TAG_THEATERID);
		mTheaterStatus = getIntent().getStringExtra(TAG_THEATERSTATUS);
		mTheaterCoupon = getIntent().getStringExtra(TAG_THEATERCOUPON);
		mMovieId = getIntent().getStringExtra(TAG_MOVIEID);
		isFavorite = getIntent().getBooleanExtra(TAG_ISFAVORITE, false);
		couponBarView = this.findViewById(R.id.theater_coupon_bar);
		couponBuyText = (TextView) this.findViewById(R.id.buy_coupon_button);
		couponPriceUp = (TextView) this.findViewById(R.id.coupon_price_up_text);
		
		// In favorite mode the theater's films and today's show times are requested for the
		// current date. The result is read back from the service in onHttpDownLoadDone, not parsed
		// in onDataParse.
		if (isFavorite) {
			if (mMoviePlayService == null) {
				mMoviePlayService = (ShowTimesService) ServiceFactory
						.instant().createService(7);
			}
			MFGetMoviePlayParams params = new MFGetMoviePlayParams(
					mTheaterId, mApp.getCurrentDateByString());
			mMoviePlayServiceTaskId = mMoviePlayService.getDataFromService(
					params, this);
		}
		
		// Only a coupon flag of "1" starts the coupon request. Otherwise the bar is hidden and the
		// coupon gate is opened at once, so initializeView is not held back.
		if ("1".equals(mTheaterCoupon)) {
			showStartLoadingPlayinfo();
			getTheaterCoupon();
		}else {
			couponBarView.setVisibility(View.GONE);
			isLoadCouponEnd = true;
		}
		
		// A status of "1" means today's play information must load before the screen is built. Any
		// other status opens that gate and tries to build right away; that call returns early if
		// the coupon request is still pending, and the coupon callback tries again.
		if ("1".equals(mTheaterStatus)) {
			showStartLoadingPlayinfo();
			getTodayPlayInformationAdapter();			
		}else {
			idLoadPlayInforEnd = true;
			initializeView();
		}
	}

	/**
	 * On return from another screen, clears the film-detail highlight and the last tapped play
	 * row, so both show as unselected again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if("release".equals("release")){
			UmengUtil.onResume(this);
		}
		// Cleared on every resume; in favorite mode InitializeData only rebuilds the film data
		// while this is true.
		theaterShowTimesEnd = false;
		
		//make playMovieInfo not selected.
		if (mLookMovieDetail != null && "selected".equals(mLookMovieDetail.getTag())) {
			mLookMovieDetail.setBackgroundResource(R.drawable.theater_info_background_not_selected);
		}
		if ("1".equals(mTheaterStatus)&& mMoviePlayInformationListview!=null) {
			View itemView = mMoviePlayInformationListview.findViewWithTag("selected");
			if (itemView!=null) {
				itemView.setTag(null);
				itemView.setBackgroundResource(R.drawable.movie_play_infor_item_not_selected);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if ("release".equals("release")) {
			UmengUtil.onPause(this);
		}
	}

	/**
	 * Collects today's film and show-time adapters and hands them to dealData. Outside favorite
	 * mode they come from the application cache, narrowed to this theater; in favorite mode they
	 * come from the fields filled by the theater download. It also gets the image loader for the
	 * posters and keeps the address for the theater detail screen.
	 */
	private void InitializeData() {
		mImageLoader = ImageLoader.getInstance(mApp);

		mTheaterId = getIntent().getStringExtra(TAG_THEATERID);
		mTheaterAddressStr = (getIntent().getStringExtra(TAG_THEATERADD));

		if (!isFavorite) {
			theaterShowTimesEnd = true;
			mTodayPlayingMovieAdapter = mApp.getMovieAdapter();
			// Without cached show times the theater is treated as having none, and dealData builds
			// empty lists.
			if (mApp.getShowtimesAdapter()!=null) {
				mTodayShowTimesAdapter = mApp.getShowtimesAdapter()
						.getShowTimesByTid(mTheaterId);
			}else {
				mTodayShowTimesAdapter = null;
			}
			
			dealData(mTodayPlayingMovieAdapter, mTodayShowTimesAdapter);
		} else if (theaterShowTimesEnd) {
			dealData(mTodayPlayingMovieAdapter, mTodayShowTimesAdapter);
		}
	}

	/**
	 * Joins today's show times with the film items. Each show-times entry whose film id matches a
	 * film item adds one entry to the poster, item, info, available and order lists, so all of
	 * them share the gallery index; entries with no match are skipped. In play-information mode
	 * the film's rows are split by isTimeout into not-started and started lists; otherwise the
	 * ShowTimes object itself is stored.
	 */
	private void dealData(ItemAdapter<MovieItem> todayPlayingMovieAdapter,
			ShowTimesAdapter todayShowTimesAdapter) {

		if (todayShowTimesAdapter != null) {
			mMoviesShowTimesAdapterSize = todayShowTimesAdapter.size();
		}else {
			mMoviesShowTimesAdapterSize = 0;
		}
		int mPlayingMovieAdapterSize = todayPlayingMovieAdapter.size();

		mAvailablePlayInforAdapterList = new ArrayList<Object>();
		
		mInavailablePlayInforAdapterList = new ArrayList<Object>();
		
		movieOrderList = new ArrayList<String>();

		// Linear search for each show-times entry; the first film item with the same id wins.
		for (int i = 0; i < mMoviesShowTimesAdapterSize; i++) {

			ShowTimes showTimes = todayShowTimesAdapter.get(i);

			String movieId = showTimes.getMid();

			boolean found = false;
			for (int n = 0; n < mPlayingMovieAdapterSize; n++) {
				MovieItem movieItem = todayPlayingMovieAdapter.get(n);
				if (movieItem.getId().equals(movieId)) {

					HashMap<String, String> playingMovieMap = new HashMap<String, String>();

					playingMovieMap.put(TAG_MOVIEID, movieItem.getId());
					playingMovieMap.put(TAG_MOVIENAME, movieItem.getName());
					playingMovieMap.put(TAG_MOVIELANGUAGE,
							movieItem.getLanguage());
					playingMovieMap.put(TAG_MOVIELENGTH, movieItem.getLength());

					mPlayingMoviePosterList.add(movieItem.getPosterImageUrl());
					mPlayingMovieItemList.add(movieItem);
					mPlayingMovieInfoList.add(playingMovieMap);

					found = true;
					break;
				}
			}
			if (!found) {
				continue;
			}

			// Fresh lists for each film, so every gallery position owns its own not-started and
			// started rows.
			mTodayInavaliableMoviePlayInformationAdapterList = new ArrayList<PlayInformationAdapter>();
			
			mTodayAvalibaleMoviePlayInformationAdapterList = new ArrayList<PlayInformationAdapter>();
			int mMovieInforamtionListSize = 0;
			if (mTodayPlayInformationAdapters != null) {
				mMovieInforamtionListSize = mTodayPlayInformationAdapters
						.size();
			}

			// This test does not depend on the film, so within one call every entry takes the same
			// branch, and movieOrderList is all "1" or all "0". An empty play-information result
			// falls back to plain show times.
			if ("1".equals(mTheaterStatus) &&mMovieInforamtionListSize > 0) {
				for (int m = 0; m < mMovieInforamtionListSize; m++) {
					PlayInformationAdapter playInformationAdapter = mTodayPlayInformationAdapters
							.get(m);
					if (movieId.equals(playInformationAdapter.getMid())) {
						
						// Example: at 14:05 a row at 13:30 goes to the started list, while rows at
						// 14:05 or later stay available.
						boolean movieIstimeout = isTimeout(playInformationAdapter.getTime());
						if (!movieIstimeout) {
							mTodayAvalibaleMoviePlayInformationAdapterList.add(playInformationAdapter);
						}else {
							mTodayInavaliableMoviePlayInformationAdapterList.add(playInformationAdapter);
						}
					}
				}
				
				mAvailablePlayInforAdapterList.add(mTodayAvalibaleMoviePlayInformationAdapterList);
				
				mInavailablePlayInforAdapterList.add(mTodayInavaliableMoviePlayInformationAdapterList);
				
				movieOrderList.add("1");
			} else {
				mAvailablePlayInforAdapterList.add(showTimes);
				movieOrderList.add("0");
			}

		}
		// Counts only the films that matched, so unmatched show times do not shift gallery
		// positions.
		mMoviesShowTimesAdapterSize = movieOrderList.size();
		// The film-detail icon is hidden when no film matched.
		if(mPlayingMovieItemList !=null &&mPlayingMovieItemList.size()<=0){
			movieDetailImageView.setVisibility(View.GONE);
		}else{
			movieDetailImageView.setVisibility(View.VISIBLE);
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date currentDate = new Date();

		today = sdf.format(currentDate);
		tomorrow = sdf.format(getNextDay(currentDate, 1));
		afterTomorrow = sdf.format(getNextDay(currentDate, 2));

		// substring(5, 10) keeps the MM-dd part of each yyyy-MM-dd string.
		mShowTimesDay1Str = today.substring(5, 10);
		mShowTimesDay2Str = tomorrow.substring(5, 10);
		mShowTimesDay3Str = afterTomorrow.substring(5, 10);
	}
	
	/**
	 * Builds the screen from dealData's lists once both load flags are true. It is called after
	 * each relevant download, so calls that arrive before the others finish do nothing. It shows
	 * the coupon bar, wires the buttons, picks the first gallery position and fills the grid or
	 * the list for it; when no film matched it shows the empty notice instead.
	 */
	private void initializeView() {
		if (isLoadCouponEnd && idLoadPlayInforEnd) {
			InitializeData();
			
			if (theaterShowTimesEnd) {
				//scrollView 

				scrollView = (ScrollView) this.findViewById(R.id.theater_detail_scrollview);
				scrollView.setOnTouchListener(this);
				
				String isCouponOrNot = getIntent().getStringExtra(TAG_THEATERCOUPON);
				// The coupon bar needs the flag and at least one parsed coupon; that check also
				// keeps dealCouponData from reading index 0 of an empty adapter.
				if ("1".equals(isCouponOrNot) && mCouponAdapter != null && mCouponAdapter.size() > 0){
					couponPrice = (TextView) this.findViewById(R.id.coupon_price);
					dealCouponData();
					// With several coupons the cheapest price is shown together with the
					// coupon_price_up_text view; with one coupon that view is hidden.
					if (couponSize>1) {
						couponPrice.setText(getString(R.string.currency_unit)+couponCheapest);
						couponPriceUp.setVisibility(View.VISIBLE);
					}else {
						couponPrice.setText(getString(R.string.currency_unit)+couponCheapest);
						couponPriceUp.setVisibility(View.GONE);
					}
					
					couponBarView.setVisibility(View.VISIBLE);
					
					couponBuyText.setOnClickListener(this);
					
				}else {
					couponBarView.setVisibility(View.GONE);
				}
				
				
				mTheaterMoviesInfoView.setVisibility(View.VISIBLE);
				mNoShowtimesNoticeView.setVisibility(View.GONE);
	
				mPosterAdapter = new PosterAdapter(
						TheaterShowtimeActivity.this, mPlayingMoviePosterList,
						mImageLoader);
	
				errorNotice = (TextView) this.findViewById(R.id.error_notice);
				
				mMoviePosterGallery = (Gallery) this
						.findViewById(R.id.poster_gallery);
				theaterIntroductionButton = (Button) this.findViewById(R.id.theater_introduction_button);
				theaterIntroductionButton.setOnClickListener(this);
			
				mLookMovieDetail = this
						.findViewById(R.id.look_movie_detail_bar);
				mLookMovieDetail.setOnClickListener(this);
				
				movieName = (TextView) this.findViewById(R.id.movie_name_theater);
				movieLength = (TextView) this.findViewById(R.id.movie_length_theater);
				
				mTheaterNameTitle.setMovementMethod(ScrollingMovementMethod
						.getInstance());
	
				mMovieShowTimesDay1 = (Button) this.findViewById(R.id.movie_order_day1);
				mMovieShowTimesDay1.setBackgroundResource(R.drawable.theater_selected_day);
				mMovieShowTimesDay1.setText(getText(R.string.today)
						+ mShowTimesDay1Str);
				mMovieShowTimesDay1.setOnClickListener(this);
	
				mMovieShowTimesDay2 = (Button) this.findViewById(R.id.movie_order_day2);
				mMovieShowTimesDay2.setBackgroundResource(R.drawable.theater_not_selected_day);
				mMovieShowTimesDay2.setText(R.string.tomorrow);
				mMovieShowTimesDay2.setOnClickListener(this);
	
				mMovieShowTimesDay3 = (Button) this.findViewById(R.id.movie_order_day3);
				mMovieShowTimesDay3.setBackgroundResource(R.drawable.theater_not_selected_day);
				mMovieShowTimesDay3
						.setText(R.string.the_day_after_tomorrow);
				mMovieShowTimesDay3.setOnClickListener(this);
	
				mMovieShowTimesView = this.findViewById(R.id.movie_showtime_view);
				mMovieShowTimesView.setVisibility(View.VISIBLE);
	
				mMovieTimeGridView = (GridView) this
						.findViewById(R.id.movie_time_gridview);
	
				mMoviePlayInformationListview = (ListView) this
						.findViewById(R.id.movie_play_information_Listview);
				mMoviePlayInformationListview.setOnItemClickListener(this);
				mMoviePlayInformationListview.setSelection(0);
				mMoviePlayInformationListview.setDividerHeight(0);
	
				if (mMoviesShowTimesAdapterSize != 0) {
	
					mMoviePosterGallery.setAdapter(mPosterAdapter);
	
					// A film id from the launcher selects that film. If it is not among the
					// matched films, initPosition stays 0.
					if( mMovieId != null) {
						int size = mPlayingMovieItemList.size();
						for(int i = 0; i < size; i ++) {
							if(mMovieId.equals(mPlayingMovieItemList.get(i).getId())) {
								initPosition = i;
								break;
							}
						}   
						mMoviePosterGallery.setSelection(initPosition);
						firstFocusPosition = initPosition;
					} else {
						// Without a film id: one film selects index 0, three or more select index
						// 1, and exactly two keep the earlier firstFocusPosition, which is 0 on
						// the first build.
						if(mMoviesShowTimesAdapterSize <= 1) {
							mMoviePosterGallery.setSelection(0);
							firstFocusPosition = 0;
						}
						if( 2 < mMoviesShowTimesAdapterSize) {
							mMoviePosterGallery.setSelection(1);
							firstFocusPosition = 1;
						}
					}
	
					setMovieNameAndLength(firstFocusPosition);
					// both views get an adapter, as the gallery may move between films that sell tickets and films that do not
					mMovieShowTimeAdapter = new MovieShowTimeAdapter(TheaterShowtimeActivity.this, new ShowTimes());
					mMovieTimeGridView.setAdapter(mMovieShowTimeAdapter);
					playInformationAdapter = new PlayInformationListAdapter(TheaterShowtimeActivity.this,
							new ArrayList<PlayInformationAdapter>());
					mMoviePlayInformationListview.setAdapter(playInformationAdapter);
					
					// The first film's order flag chooses between a play-information list with
					// seat picking and a plain show-time grid; either one is filled from today's
					// data.
					if ("1".equals(movieOrderList.get(firstFocusPosition))) {
						playInformationAdapter = new PlayInformationListAdapter(
								TheaterShowtimeActivity.this);
						playInformationAdapter.setNextDay(false);
						mSelectedMoviePlayInformationAdapterList = (List<PlayInformationAdapter>) mAvailablePlayInforAdapterList
								.get(firstFocusPosition);
						playInformationAdapter
								.setInitializeData(mSelectedMoviePlayInformationAdapterList);
						mMoviePlayInformationListview
								.setAdapter(playInformationAdapter);
						mMoviePlayInformationListview.setDividerHeight(0);
						
						DisplayUtils.setMovieInformationListHeight(mMoviePlayInformationListview);
						
					} else {
						mMovieShowTimeAdapter = new MovieShowTimeAdapter(
								TheaterShowtimeActivity.this);
						mMovieShowTimeAdapter.setNextDay(false);
						mMovieShowTimeAdapter
								.setInitializeData((ShowTimes) mAvailablePlayInforAdapterList
										.get(firstFocusPosition));
						mMovieTimeGridView.setAdapter(mMovieShowTimeAdapter);
						
						setShowTimeHeight(mMovieTimeGridView);
					}
					mMoviePosterGallery.setOnItemSelectedListener(this);
					mMoviePosterGallery.setOnItemClickListener(this);
				}else {
					// No film matched today's show times, so only the no-showtimes notice is
					// shown.
					showErrorNotice(0);
				}
				// Hides the play-information spinner shown in onCreate, and the next line turns
				// the day buttons on.
				showEndLoadingPlayinfo();
				isClickDay = true;
				theaterIntroductionButton.setFocusable(true);
				theaterIntroductionButton.requestFocus();
				theaterIntroductionButton.setFocusableInTouchMode(true);
			}
			
		}
		
	}

	/**
	 * Parses an HH:mm start time and reports whether the current minute is already past it; a show
	 * starting this very minute is not timed out. The hour must sit at positions 0-1 and the
	 * minute at 3-4, or substring or Integer.parseInt throws.
	 */
	private boolean isTimeout(String time) {
		Calendar c = Calendar.getInstance();

		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);

		int movieHour = Integer.parseInt(time.substring(0, 2));
		int movieMin = Integer.parseInt(time.substring(3, 5));

		boolean result = false;
		if (hour * 60 + minutes > movieHour * 60 + movieMin) {
			result = true;
		}
		return result;
	}

	/**
	 * Handles clicks from the coupon bar, the theater introduction, the film detail bar and the
	 * three day buttons.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buy_coupon_button:
			CouponActivity.launch(this,mCouponAdapter,couponSize,mTheaterId);
			break;
		// Passes the current location from the application, plus this theater's extras, on to the
		// theater detail screen.
		case R.id.theater_introduction_button:
			Intent intent = new Intent();
			intent.putExtra("CityLat",
					mApp.getCurrentLat());
			intent.putExtra("CityLon",
					mApp.getCurrentLon());
			intent.putExtra(TAG_THEATERNAME, mTheaterNameStr);
			intent.putExtra(TAG_THEATERID, mTheaterId);
			intent.putExtra(TAG_THEATERADD, mTheaterAddressStr);
			intent.putExtra(TAG_THEATERTELEPHONE, getIntent().getStringExtra(TAG_THEATERTELEPHONE));
			intent.putExtra(TAG_THEATERLAT, getIntent().getStringExtra(TAG_THEATERLAT));
			intent.putExtra(TAG_THEATERLON, getIntent().getStringExtra(TAG_THEATERLON));
			intent.putExtra(TAG_THEATERSTATUS, mTheaterStatus);
			intent.putExtra(TAG_THEATERCOUPON, mTheaterCoupon);
			intent.putExtra(TAG_FROMFAVORITE, isFavorite);
			intent.setClass(this, TheaterDetailLocationActivity.class);
			startActivity(intent);
			break;
		case R.id.look_movie_detail_bar:
			// Opens the film detail only when a film is selected; onResume resets the selected tag
			// and background set here.
			if(mPlayingMovieItemList.size()>0&&galleryPosition>=0){
			//set movie detail Info selected
			mLookMovieDetail.setBackgroundResource(R.drawable.theater_info_background_selected);
			mLookMovieDetail.setTag("selected");

			mMovieItem = mPlayingMovieItemList.get(galleryPosition);
			if(isFavorite){
				MovieDetailActivity.setMovieType(true);
			}else{
				MovieDetailActivity.setMovieType(false);
			}
			MovieDetailActivity.launch(this, mMovieItem);
			}
			break;
		// Today uses only data already held from dealData, so no request is made. The view and
		// notice chosen depend on whether the film's entry is a play-information list or a
		// ShowTimes object.
		case R.id.movie_order_day1:
			if (isClickDay) {
				dayNo = 0;
				mMovieShowTimesDay1
						.setBackgroundResource(R.drawable.theater_selected_day);
				mMovieShowTimesDay1.setText(getText(R.string.today)
						+ mShowTimesDay1Str);
				mMovieShowTimesDay1
						.setTextColor(getResources().getColor(R.color.white));
				mMovieShowTimesDay2
						.setBackgroundResource(R.drawable.theater_not_selected_day);
				mMovieShowTimesDay2.setText(R.string.tomorrow);
				mMovieShowTimesDay2.setTextColor(getResources().getColor(
						R.color.gray));
				mMovieShowTimesDay3
						.setBackgroundResource(R.drawable.theater_not_selected_day);
				mMovieShowTimesDay3.setText(R.string.the_day_after_tomorrow);
				mMovieShowTimesDay3.setTextColor(getResources().getColor(
						R.color.gray));

				if (mMoviesShowTimesAdapterSize != 0) {
					if (mAvailablePlayInforAdapterList.get(galleryPosition) != null) {
						if ("1".equals(movieOrderList.get(galleryPosition))) {
							playInformationAdapter.setNextDay(false);
							List<PlayInformationAdapter> availablePlayInformationAdapterList = (List<PlayInformationAdapter>) mAvailablePlayInforAdapterList.get(galleryPosition);
							List<PlayInformationAdapter> inavailbalePlayInformationAdapterList = (List<PlayInformationAdapter>) mInavailablePlayInforAdapterList.get(galleryPosition);
							// Not-started rows are listed. If only started rows exist, the notice
							// says none is still available (code 2); otherwise it says there are
							// no showtimes (code 0).
							if (availablePlayInformationAdapterList.size() != 0) {
								showEndLoadingPlayinfo();
								endShowNoShowtimeNotice();
								showPlayInformationView();
								playInformationAdapter
										.notifyDataSetChanged(availablePlayInformationAdapterList);
								DisplayUtils.setMovieInformationListHeight(mMoviePlayInformationListview);
								
							}else if(inavailbalePlayInformationAdapterList!=null && inavailbalePlayInformationAdapterList.size()>0) {
								showErrorNotice(2);
							}else {
								showErrorNotice(0);
							}
							 
						} else {
							mMovieShowTimeAdapter.setNextDay(false);
							ShowTimes showtimes = (ShowTimes) mAvailablePlayInforAdapterList
									.get(galleryPosition);
							if (showtimes.size() != 0) {
								showEndLoadingPlayinfo();
								endShowNoShowtimeNotice();
								showShowTimesView();
								mMovieShowTimeAdapter.setNextDay(false);
								mMovieShowTimeAdapter
										.notifyDataSetChanged(showtimes);
								setShowTimeHeight(mMovieTimeGridView);
							} else {
								showErrorNotice(0);
							}
						}
					} else {
						showErrorNotice(0);
					}

				} else {
					showErrorNotice(0);
				}
			}
			break;
		// Tomorrow reuses the last downloaded result only when its first row belongs to the
		// selected film. Otherwise it issues a new request for mMovieId, and the result arrives in
		// onHttpDownLoadDone.
		case R.id.movie_order_day2:
			if (isClickDay) {
				dayNo = 1;
				mMovieShowTimesDay1
						.setBackgroundResource(R.drawable.theater_not_selected_day);
				mMovieShowTimesDay1.setText(R.string.today);
				mMovieShowTimesDay1.setTextColor(getResources().getColor(
						R.color.gray));
				mMovieShowTimesDay2
						.setBackgroundResource(R.drawable.theater_selected_day);
				mMovieShowTimesDay2.setText(getText(R.string.tomorrow)
						+ mShowTimesDay2Str);
				mMovieShowTimesDay2
						.setTextColor(getResources().getColor(R.color.white));
				mMovieShowTimesDay3
						.setBackgroundResource(R.drawable.theater_not_selected_day);
				mMovieShowTimesDay3.setText(R.string.the_day_after_tomorrow);
				mMovieShowTimesDay3.setTextColor(getResources().getColor(
						R.color.gray));
				if (mMoviesShowTimesAdapterSize != 0) {

					if ("1".equals(movieOrderList.get(galleryPosition))) {
						// setNextDay(true) marks the data as a later day before it is shown or
						// fetched.
						playInformationAdapter.setNextDay(true);
						if (mTomorrowPlayInformationAdapters != null
								&& mTomorrowPlayInformationAdapters.size() != 0) {
							showEndLoadingPlayinfo();
							endShowNoShowtimeNotice();
							if (mMovieId
									.equals(mTomorrowPlayInformationAdapters
											.get(0).getMid())) {
								showPlayInformationView();
								playInformationAdapter
										.notifyDataSetChanged(mTomorrowPlayInformationAdapters);
								DisplayUtils.setMovieInformationListHeight(mMoviePlayInformationListview);
							} else {
								getTomorrowPlayInformationAdapter(mMovieId);
							}
						} else {
							getTomorrowPlayInformationAdapter(mMovieId);
						}
					} else {

						if (movieTomorrowShowTimes != null
								&& movieTomorrowShowTimes.size() != 0) {
							showEndLoadingPlayinfo();
							endShowNoShowtimeNotice();
							if (mMovieId.equals(movieTomorrowShowTimes.get(0)
									.getMid())) {
								showShowTimesView();
								mMovieShowTimeAdapter.setNextDay(true);
								mMovieShowTimeAdapter
										.notifyDataSetChanged(movieTomorrowShowTimes
												.get(0));
								setShowTimeHeight(mMovieTimeGridView);
							} else {
								getTomorrowShowTimesAdapter();
							}
						} else {
							getTomorrowShowTimesAdapter();
						}
					}

				} else {
					showErrorNotice(0);
				}
			}
			break;
		// Same flow as tomorrow, using the day-after results and requests.
		case R.id.movie_order_day3:
			if (isClickDay) {
				dayNo = 2;
				mMovieShowTimesDay1
						.setBackgroundResource(R.drawable.theater_not_selected_day);
				mMovieShowTimesDay1.setText(R.string.today);
				mMovieShowTimesDay1.setTextColor(getResources().getColor(
						R.color.gray));
				mMovieShowTimesDay2
						.setBackgroundResource(R.drawable.theater_not_selected_day);
				mMovieShowTimesDay2.setText(R.string.tomorrow);
				mMovieShowTimesDay2.setTextColor(getResources().getColor(
						R.color.gray));
				mMovieShowTimesDay3
						.setBackgroundResource(R.drawable.theater_selected_day);
				mMovieShowTimesDay3.setText(getText(R.string.the_day_after_tomorrow)
						+ mShowTimesDay3Str);
				mMovieShowTimesDay3
						.setTextColor(getResources().getColor(R.color.white));

				if (mMoviesShowTimesAdapterSize != 0) {
					
					if ("1".equals(movieOrderList.get(galleryPosition))) {
						playInformationAdapter.setNextDay(true);
						if (mAfterTomorrowPlayInformationAdapters != null
								&& mAfterTomorrowPlayInformationAdapters.size() != 0) {
							showEndLoadingPlayinfo();
							endShowNoShowtimeNotice();
							if (mMovieId
									.equals(mAfterTomorrowPlayInformationAdapters
											.get(0).getMid())) {
								showPlayInformationView();
								playInformationAdapter
										.notifyDataSetChanged(mAfterTomorrowPlayInformationAdapters);
								DisplayUtils.setMovieInformationListHeight(mMoviePlayInformationListview);
							} else {
								getAfterTomorrowPlayInformationAdapter(mMovieId);
							}
						} else {
							getAfterTomorrowPlayInformationAdapter(mMovieId);
						}
					} else {

						if (movieAfterTomorrowShowTimes != null
								&& movieAfterTomorrowShowTimes.size() != 0) {
							if (mMovieId.equals(movieAfterTomorrowShowTimes
									.get(0).getMid())) {
								showEndLoadingPlayinfo();
								endShowNoShowtimeNotice();
								showShowTimesView();
								mMovieShowTimeAdapter.setNextDay(true);
								mMovieShowTimeAdapter
										.notifyDataSetChanged(movieAfterTomorrowShowTimes
												.get(0));
								setShowTimeHeight(mMovieTimeGridView);
							} else {
								getAfterTomorrowShowTimesAdapter();
							}
						} else {
							getAfterTomorrowShowTimesAdapter();
						}
					}

				} else {
					showErrorNotice(0);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the selected film's plain show times for tomorrow. isNextDay is set first so the
	 * grid enables every time once the result arrives. showStartLoading hides the current times
	 * and blocks the day buttons until the callback ends loading.
	 */
	private void getTomorrowShowTimesAdapter() {
		mMovieShowTimeAdapter.setNextDay(true);
		showStartLoading();
		if (mTomorrowPlayService == null) {
			mTomorrowPlayService = (BasicSimpleService) ServiceFactory
					.instant().createService(8);
		}
		MFPlayParams params = new MFPlayParams(mTheaterId, mMovieId, tomorrow, mUId);
		mTomorrowPlayTaskId = mTomorrowPlayService
				.getDataFromService(params, this, this);

	}

	/**
	 * Day-after version of getTomorrowShowTimesAdapter, with its own service instance and task id.
	 */
	private void getAfterTomorrowShowTimesAdapter() {
		mMovieShowTimeAdapter.setNextDay(true);
		showStartLoading();
		if (mAfterTomorrowPlayService == null) {
			mAfterTomorrowPlayService = (BasicSimpleService) ServiceFactory
					.instant().createService(8);
		}
		MFPlayParams params = new MFPlayParams(mTheaterId, mMovieId,
				afterTomorrow, mUId);
		mAfterTomorrowPlayTaskId = mAfterTomorrowPlayService
				.getDataFromService(params, this, this);
	}

	/**
	 * Requests play information for the whole theater on the current date. No film id is set, so
	 * dealData can split the result by film; only this request feeds the first build.
	 */
	private void getTodayPlayInformationAdapter() {
		if (mPlayInformationService == null) {
			mPlayInformationService = (BasicSimpleService) ServiceFactory
					.instant().createService(8);
		}
		String today = mApp.getCurrentDateByString();
		MFPlayInformationParams playInformationParam = new MFPlayInformationParams(
				mUId);

		playInformationParam.setDate(today);
		playInformationParam.setTid(mTheaterId);

		mTodayPlayInformationTaskId = mPlayInformationService
				.getDataFromService(playInformationParam, this, this);

	}

	/**
	 * Requests tomorrow's play information for the selected film (mMovieId) only. The shared
	 * service is reused, and mTomorrowPlayInformationTaskId tells its result apart from the
	 * others.
	 */
	private void getTomorrowPlayInformationAdapter(String mid) {
		showStartLoading();

		if (mPlayInformationService == null) {
			mPlayInformationService = (BasicSimpleService) ServiceFactory
					.instant().createService(8);
		}

		MFPlayInformationParams playInformationParam = new MFPlayInformationParams(
				mUId);
		playInformationParam.setMid(mMovieId);
		playInformationParam.setDate(tomorrow);
		playInformationParam.setTid(mTheaterId);

		mTomorrowPlayInformationTaskId = mPlayInformationService
				.getDataFromService(playInformationParam, this, this);
	}

	/**
	 * Day-after version of getTomorrowPlayInformationAdapter.
	 */
	private void getAfterTomorrowPlayInformationAdapter(String mid) {
		showStartLoading();

		if (mPlayInformationService == null) {
			mPlayInformationService = (BasicSimpleService) ServiceFactory
					.instant().createService(8);
		}

		MFPlayInformationParams playInformationParam = new MFPlayInformationParams(
				mUId);
		playInformationParam.setMid(mMovieId);
		playInformationParam.setDate(afterTomorrow);
		playInformationParam.setTid(mTheaterId);

		mAfterTomorrowPlayInformationTaskId = mPlayInformationService
				.getDataFromService(playInformationParam, this, this);
	}
	
	/**
	 * Requests this theater's coupons. The parsed result lands in mCouponAdapter, and completion
	 * opens the coupon gate for initializeView.
	 */
	private void getTheaterCoupon() {
		
		if (mCouponService == null) {
			mCouponService = (BasicSimpleService) ServiceFactory.instant()
					.createService(8);
		}
		
		MFCouponParams params = new MFCouponParams(mUId, mTheaterId);
		params.setResponse("Y");
		mCouponTaskId = mCouponService.getDataFromService(params, this, this);
	}
	
	/**
	 * Finds the lowest coupon price by comparing prices as floats while keeping the winning
	 * price's original text. Example: prices 35, 28.5 and 40 give couponSize 3 and couponCheapest
	 * "28.5". Needs a non-empty adapter, and a price that is not a number makes Float.parseFloat
	 * throw.
	 */
	private void dealCouponData() {
		if (mCouponAdapter != null) {
			couponSize = mCouponAdapter.size();
			couponCheapest = mCouponAdapter.get(0).getCouponPrice();
			if (couponSize>1) {
				for (int i = 1; i < couponSize;i++) {
					String price = mCouponAdapter.get(i).getCouponPrice();
					if(Float.parseFloat(couponCheapest)>Float.parseFloat(price)) {
						couponCheapest = price;
					}
				}
			}
		}
	}

	/**
	 * Runs when the gallery settles on a film. It records that film as the current one for later
	 * requests and for the seat flow, then refreshes the rows for the selected day. Today is
	 * served from dealData's lists; tomorrow and the day after always issue a new request for the
	 * new film.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == mMoviePosterGallery) {
			galleryPosition = position;
			mMovieItem = mPlayingMovieItemList.get(position);
			mMovieId = mMovieItem.getId();
			mMovieName = mMovieItem.getName();
			
			setMovieNameAndLength(position);
			
			switch (dayNo) {
			case 0:
				if ("1".equals(movieOrderList.get(position))) {
					// A film with no not-started rows shows code 2 when it has started rows and
					// code 0 when it has none.
					if (mAvailablePlayInforAdapterList.get(position) != null && ((List<PlayInformationAdapter>)mAvailablePlayInforAdapterList.get(position)).size()>0) {
						showPlayInformationView();
						mSelectedMoviePlayInformationAdapterList = (List<PlayInformationAdapter>) mAvailablePlayInforAdapterList.get(position);
						playInformationAdapter
								.notifyDataSetChanged(mSelectedMoviePlayInformationAdapterList);
						DisplayUtils.setMovieInformationListHeight(mMoviePlayInformationListview);
					}else if(mInavailablePlayInforAdapterList.get(position)!=null && ((List<PlayInformationAdapter>)mInavailablePlayInforAdapterList.get(position)).size()>0){
						showErrorNotice(2);
					}else{
						showErrorNotice(0);
					}
				} else {
					showShowTimesView();
					ShowTimes showTimes = (ShowTimes) mAvailablePlayInforAdapterList.get(position);
					if (showTimes != null && showTimes.size() != 0) {
						mMovieShowTimeAdapter.notifyDataSetChanged(showTimes);
						setShowTimeHeight(mMovieTimeGridView);
					} else {
						showErrorNotice(0);
					}
				}
				break;
			case 1:
				if ("1".equals(movieOrderList.get(position))) {
					getTomorrowPlayInformationAdapter(mMovieId);
				} else {
					getTomorrowShowTimesAdapter();
				}

				break;
			case 2:
				if ("1".equals(movieOrderList.get(position))) {
					getAfterTomorrowPlayInformationAdapter(mMovieId);
				} else {
					getAfterTomorrowShowTimesAdapter();
				}

				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Returns true, which consumes the event, for everything except a move on the scroll view. The
	 * move is passed on so the scroll view can still scroll, and its current offset is recorded.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean result = true;

		if (v == scrollView) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int scrollY = scrollView.getScrollY();
				scrollHeight = scrollView.getScrollY();
				result = false;
				break;
			default:
				break;
			}
		}

		return result;
	}

	/**
	 * A gallery tap opens the film detail. A play-row tap collapses the row tagged open, tags this
	 * row open and, only when the theater status is "1", toggles its ticket panel; opening the
	 * panel arms the seat button for this position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if (mMoviePosterGallery == parent) {
			if (mPlayingMovieItemList != null
					&& mPlayingMovieItemList.size() != 0) {
				mMovieItem = mPlayingMovieItemList.get(position);
				if(isFavorite){
					MovieDetailActivity.setMovieType(true);
				}else{
					MovieDetailActivity.setMovieType(false);
				}
				MovieDetailActivity.launch(this, mMovieItem);
			}
		} else if (mMoviePlayInformationListview == parent) {
			// At most one row carries the open tag, so the earlier one is found by its tag and put
			// back to its collapsed look.
			View viewItem = parent.findViewWithTag("open");
			if (viewItem != null) {
				viewItem.setTag(null);
				ImageView itemNavigation = (ImageView) viewItem
						.findViewById(R.id.movie_play_infor_nevigation);
				ImageView itemCutoffLine = (ImageView) viewItem
						.findViewById(R.id.ticket_cutoff_line);
				itemNavigation.setImageResource(R.drawable.next_anrrow);
				View tagTicketView = viewItem
						.findViewById(R.id.ticket_item);
				itemCutoffLine.setVisibility(View.GONE);
				tagTicketView.setVisibility(View.GONE);
			}
			
			view.setTag("open");

			final View ticketView = view.findViewById(R.id.ticket_item);
			ImageView itemNavigation = (ImageView) view
					.findViewById(R.id.movie_play_infor_nevigation);
			ImageView itemCutoffLine = (ImageView) view
					.findViewById(R.id.ticket_cutoff_line);
			itemCutoffLine.setVisibility(View.VISIBLE);
			final TextView pickSeatView = (TextView) view
					.findViewById(R.id.select_seat_button);
			itemNavigation.setImageResource(R.drawable.down_anrrow);

			if ("1".equals(mTheaterStatus)) {
				if (ticketView.getVisibility() == View.VISIBLE) {
					ticketView.setVisibility(View.GONE);
				} else {
					 playInformation = new PlayInformationAdapter();
					ticketView.setVisibility(View.VISIBLE);
					// The seat button takes the row at the same position from the list of the
					// selected day, then requests that showing's end-buy-time state before any
					// seat picking.
					pickSeatView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showStartLoadingPlayinfo();
							switch (dayNo) {
							case 0:
								 playInformation = mSelectedMoviePlayInformationAdapterList.get(position);
								
								 break;
							case 1:
								 playInformation = mTomorrowPlayInformationAdapters.get(position);
								 
								 break;
							case 2:
								 playInformation = mAfterTomorrowPlayInformationAdapters.get(position);
								
								 break;

							default:
								break;
							}
							
							
							getTicketState(playInformation.getPid());
						}
					});
				}
			} else {
				ticketView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Requests the end-buy-time state of showing pid. The answer is parsed into buyTimeAdapter and
	 * handled in onHttpDownLoadDone.
	 */
	private void getTicketState(String pid) {
		
		if (endBuyTimeService==null) {
			endBuyTimeService = (BasicSimpleService) ServiceFactory.instant().createService(8);
		}
		
		MFEndBuyTimeParams params = new MFEndBuyTimeParams(mUId,pid);
		
		endBuyTimeServiceTaskId = endBuyTimeService.getDataFromService(params, this, this);
		
		
	}

	/**
	 * Opens the seat picker for the chosen showing. All three days launch it the same way, and any
	 * other dayNo launches nothing.
	 */
	private void goToSeatPicker() {
		
		switch (dayNo) {
		case 0:

			SeatPickerActivity.launch(this,playInformation,mTheaterId,mMovieId,mTheaterNameStr,mMovieName);

			break;
		case 1:
			SeatPickerActivity.launch(this,playInformation,mTheaterId,mMovieId,mTheaterNameStr,mMovieName);

			break;
		case 2:
			SeatPickerActivity.launch(this,playInformation,mTheaterId,mMovieId,mTheaterNameStr,mMovieName);

			break;

		default:
			break;
		}

	}

	/**
	 * Shows a notice dialog with the given message and a single button that dismisses it.
	 */
	public void showInavailableSeatPickerDialog(String errorMsg) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog_notice, null);
		TextView dialogTitle = (TextView) dialogView
				.findViewById(R.id.dialog_notcie_title);
		TextView errorMessage = (TextView) dialogView
				.findViewById(R.id.error_msg_content);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);

		dialogTitle.setText(R.string.attention_notice);

		errorMessage.setText(errorMsg);

		builder.setNegativeButton(getString(R.string.sure),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Parses the response body for the task id into a freshly created container, which drops any
	 * earlier result of the same request. Returns "Success" only when parsing completes. On
	 * IOException or SAXException, or for an id with no branch here, it returns null, which
	 * onHttpDownLoadDone treats as a failure. The favorite-mode theater download has no branch
	 * here.
	 */
	@Override
	public String onDataParse(int id, InputStream is) {
		String result = null;
		
		if (mTodayPlayInformationTaskId == id) {
			mTodayPlayInformationAdapters = new ArrayList<PlayInformationAdapter>();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8,
						new MFPlayInformationParser(
								mTodayPlayInformationAdapters));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}else if (mTomorrowPlayInformationTaskId == id) {
			mTomorrowPlayInformationAdapters = new ArrayList<PlayInformationAdapter>();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8,
						new MFPlayInformationParser(
								mTomorrowPlayInformationAdapters));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}else if (mAfterTomorrowPlayInformationTaskId == id) {
			mAfterTomorrowPlayInformationAdapters = new ArrayList<PlayInformationAdapter>();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8,
						new MFPlayInformationParser(
								mAfterTomorrowPlayInformationAdapters));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}else if (mTomorrowPlayTaskId == id) {
			movieTomorrowShowTimes = new ShowTimesAdapter();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8,
						new MFPlayParser(movieTomorrowShowTimes));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		} else if (mAfterTomorrowPlayTaskId == id) {
			movieAfterTomorrowShowTimes = new ShowTimesAdapter();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8,
						new MFPlayParser(movieAfterTomorrowShowTimes));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}else if (mCouponTaskId == id) {
			mCouponAdapter = new ItemAdapter<CouponItem>();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8, new MFCouponParser(mCouponAdapter));
				result = "Success";
			} catch (IOException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			}
		}else if (endBuyTimeServiceTaskId == id) {
			buyTimeAdapter = new EndBuyTimeAdapter();
			try {
				Xml.parse(is, Xml.Encoding.UTF_8, new MFEndBuyTimesParser(buyTimeAdapter));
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
	 * Updates the screen after a request completes, matched by task id. For later days, a failure
	 * shows the network notice (code 1) and an empty success shows code 0, each after loading
	 * ends. The coupon, theater and end-buy-time branches sit in one else-if chain after the
	 * day-after show-times check.
	 */
	@Override
	public void onHttpDownLoadDone(int taskId, String result) {
		
		// Today's play information opens its gate and retries the build; without data, the no-film
		// view is shown.
		if (mTodayPlayInformationTaskId == taskId) {
			if ("Success".equals(result)) {
				if(mTodayPlayInformationAdapters != null) {
					idLoadPlayInforEnd = true;//load service end  to initialize view
					initializeView();
				}else {
					showEndLoadingPlayinfo();
					showNoMovieView();
				}
			}else {
				showEndLoadingPlayinfo();
				showNoMovieView();
			}
		}
		if( mTomorrowPlayInformationTaskId == taskId) {
			showEndLoading();
			if ("Success".equals(result)) {
				if (mTomorrowPlayInformationAdapters != null
						&& mTomorrowPlayInformationAdapters.size() != 0) {
					showPlayInformationView();
					playInformationAdapter
							.notifyDataSetChanged(mTomorrowPlayInformationAdapters);
					DisplayUtils.setMovieInformationListHeight(mMoviePlayInformationListview);
				} else {
					showErrorNotice(0);
				}
			} else {
				showErrorNotice(1);
			}
		}
		if(mAfterTomorrowPlayInformationTaskId == taskId) {
			showEndLoading();
			if ("Success".equals(result)) {
				if (mAfterTomorrowPlayInformationAdapters != null
						&& mAfterTomorrowPlayInformationAdapters.size() != 0) {
					showPlayInformationView();
					playInformationAdapter
							.notifyDataSetChanged(mAfterTomorrowPlayInformationAdapters);
					DisplayUtils.setMovieInformationListHeight(mMoviePlayInformationListview);
				} else {
					showErrorNotice(0);
				}
			} else {
				showErrorNotice(1);
			}
		}
		if (mTomorrowPlayTaskId == taskId) {
			showEndLoading();
			if ("Success".equals(result)) {
				if (movieTomorrowShowTimes != null
						&& movieTomorrowShowTimes.size() != 0) {
					showShowTimesView();
					mMovieShowTimeAdapter
							.notifyDataSetChanged(movieTomorrowShowTimes
									.get(0));
					setShowTimeHeight(mMovieTimeGridView);
				} else {
					showErrorNotice(0);
				}
			} else {
				showErrorNotice(1);
			}
		}

		if (mAfterTomorrowPlayTaskId == taskId) {
			showEndLoading();
			if ("Success".equals(result)) {
				if (movieAfterTomorrowShowTimes != null
						&& movieAfterTomorrowShowTimes.size() != 0) {
					showShowTimesView();
					mMovieShowTimeAdapter
							.notifyDataSetChanged(movieAfterTomorrowShowTimes
									.get(0));
					setShowTimeHeight(mMovieTimeGridView);
				} else {
					showErrorNotice(0);
				}
			} else {
				showErrorNotice(1);
			}
		}else if (mCouponTaskId == taskId) {
			// The coupon branch ends loading and opens the coupon gate whether the request
			// succeeded or not; when initializeView builds the screen, it hides the bar if no
			// coupon was parsed.
			showEndLoading();
			isLoadCouponEnd = true;
			initializeView();
		}else if (mMoviePlayServiceTaskId == taskId) {
			if ("Success".equals(result)) {
				// Setting theaterShowTimesEnd before initializeView lets InitializeData hand these
				// adapters to dealData.
				theaterShowTimesEnd = true;
				ShowTimesAdapter theaterShowTimesAdapter = new ShowTimesAdapter();
				ItemAdapter<MovieItem> theaterPlayingMovieAdapter = new ItemAdapter<MovieItem>();
				// The code reads today's films from index 1 and today's show times from index 2 of
				// the service's download data; they replace the fields that InitializeData reads
				// in favorite mode.
				theaterPlayingMovieAdapter = (ItemAdapter<MovieItem>) mMoviePlayService
						.getDownloadAdapterData()
						.get(1);
				theaterShowTimesAdapter = (ShowTimesAdapter) mMoviePlayService
						.getDownloadAdapterData()
						.get(2);
				mTodayPlayingMovieAdapter = theaterPlayingMovieAdapter;
				mTodayShowTimesAdapter = theaterShowTimesAdapter;
				initializeView();
			} else {
				showEndLoadingPlayinfo();
				showNoMovieView();
			}
			} else if (endBuyTimeServiceTaskId == taskId) {
				showEndLoadingPlayinfo();

				if ("Success".equals(result)) {

					// Only a code of "0" is handled as an answer. Seat picking then goes ahead
					// only when EndBuyTimePassed is "N"; otherwise the server's message is shown
					// in a toast.
					if ((buyTimeAdapter!=null)&&"0".equals(buyTimeAdapter.getCode())) {
						String endBuyTimePassed = buyTimeAdapter.getEndBuyTimePassed();//是否已经停止售票
						if("N".equals(endBuyTimePassed)){
							goToSeatPicker();
						}else {
							Toast.makeText(this, buyTimeAdapter.getMessage(), Toast.LENGTH_SHORT).show();
						}
					} else {
						showErrorNotice(0);
					}
				} else {
					showErrorNotice(1);
				}
			} 
	}

	/**
	 * Fills in the film name and, when present, the length as label, value and unit. Without a
	 * length the view becomes INVISIBLE, which keeps its space in the layout.
	 */
	private void setMovieNameAndLength(int position) {
		movieName.setText(mPlayingMovieInfoList.get(position).get(TAG_MOVIENAME));
		
		String movieLengthStr = mPlayingMovieInfoList.get(position).get(TAG_MOVIELENGTH);
		if(movieLengthStr!=null&&movieLengthStr.length()!=0){
			movieLength.setVisibility(View.VISIBLE);
			movieLength.setText(getText(R.string.movie_length)+mPlayingMovieInfoList.get(position).get(TAG_MOVIELENGTH)+getText(R.string.time_unit));
		}else {
			movieLength.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Loading state for later-day requests: hides the grid, the list and the notice, shows the
	 * spinner and blocks the day buttons until showEndLoading.
	 */
	public void showStartLoading() {
		isClickDay = false;
		mMovieTimeGridView.setVisibility(View.GONE);
		mMoviePlayInformationListview.setVisibility(View.GONE);
		endShowNoShowtimeNotice();
		mLoadingShowtimeView = this
				.findViewById(R.id.movie_showtime_loading_view);
		mLoadingShowtimeView.setVisibility(View.VISIBLE);
	}

	public void showEndLoading() {
		isClickDay = true;
		mLoadingShowtimeView = this
				.findViewById(R.id.movie_showtime_loading_view);
		mLoadingShowtimeView.setVisibility(View.GONE);
	}
	
	/**
	 * A separate spinner, used for the first play-information and coupon loads and for the
	 * end-buy-time check; it also hides the notice.
	 */
	public void showStartLoadingPlayinfo(){
		View view  = this.findViewById(R.id.play_info_loading_view);
		endShowNoShowtimeNotice();
		view.setVisibility(View.VISIBLE);
	}
	
	public void showEndLoadingPlayinfo(){
		this.findViewById(R.id.play_info_loading_view).setVisibility(View.GONE);
	}

	/**
	 * These two show either the list or the grid, hiding the other one and the notice.
	 */
	public void showPlayInformationView() {
		endShowNoShowtimeNotice();
		mMovieTimeGridView.setVisibility(View.GONE);
		mMoviePlayInformationListview.setVisibility(View.VISIBLE);
	}

	public void showShowTimesView() {
		endShowNoShowtimeNotice();
		mMoviePlayInformationListview.setVisibility(View.GONE);
		mMovieTimeGridView.setVisibility(View.VISIBLE);
	}
	
	public void showNoMovieView(){
		noMovieNoticeView.setVisibility(View.VISIBLE);
	}
	
	public void endNoMovieView() {
		noMovieNoticeView.setVisibility(View.GONE);
	}

	/**
	 * Replaces the rows with the notice: 0 no showtimes, 1 network error, 2 none still available.
	 * Every handled code also ends loading so the day buttons work again; any other code changes
	 * nothing.
	 */
	public void showErrorNotice(int errorCode) {
		switch (errorCode) {
		case 0:
			mMovieTimeGridView.setVisibility(View.GONE);
			mMoviePlayInformationListview.setVisibility(View.GONE);
			showNoShowtimeNotice();
			errorNotice.setText(R.string.no_showtimes_notice);
			showEndLoading();
			break;
		case 1:
			mMovieTimeGridView.setVisibility(View.GONE);
			mMoviePlayInformationListview.setVisibility(View.GONE);
			showNoShowtimeNotice();
			errorNotice.setText(R.string.network_error);
			showEndLoading();
			break;
		case 2:
			mMovieTimeGridView.setVisibility(View.GONE);
			mMoviePlayInformationListview.setVisibility(View.GONE);
			showNoShowtimeNotice();
			errorNotice.setText(R.string.no_available_showtime);
			showEndLoading();
			break;

		default:
			break;
		}
	}

	public void showNoShowtimeNotice() {
		mNoShowtimesNoticeView.setVisibility(View.VISIBLE);
		ImageView mark = (ImageView) this.findViewById(R.id.info_icon_mark);
		mark.setVisibility(View.VISIBLE);
	}

	public void endShowNoShowtimeNotice() {
		mNoShowtimesNoticeView.setVisibility(View.GONE);
		ImageView mark = (ImageView) this.findViewById(R.id.info_icon_mark);
		mark.setVisibility(View.GONE);
	}

	/**
	 * Adds count days through GregorianCalendar, which rolls over month and year ends and keeps
	 * the time of day.
	 */
	private Date getNextDay(Date currentDate, int count) {
		GregorianCalendar gcal = new GregorianCalendar();
		gcal.setTime(currentDate);
		gcal.add(Calendar.DAY_OF_MONTH, count);
		return gcal.getTime();
	}

	/**
	 * Grid adapter for one film's plain show times. For today, past times are drawn disabled; for
	 * later days, every time is enabled.
	 */
	public class MovieShowTimeAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;

		private ShowTimes showTimes;

		private boolean isNextDay = false;

		public MovieShowTimeAdapter(Context context) {
			mContext = context;
		}

		public MovieShowTimeAdapter(Context context, ShowTimes showTimes) {
			mContext = context;
			this.showTimes = showTimes;
		}

		public void setInitializeData(ShowTimes showtimes) {
			showTimes = showtimes;
		}

		public void setNextDay(boolean isNextDay) {
			this.isNextDay = isNextDay;
		}

		/**
		 * Today a time is enabled only while the current minute has not passed it, the same rule
		 * as isTimeout; a blank time stays disabled. For any other day every position is enabled.
		 */
		@Override
		public boolean isEnabled(int position) {
			boolean result = false;
			if (!isNextDay) {
				Calendar c = Calendar.getInstance();

				int hour = c.get(Calendar.HOUR_OF_DAY);
				int minute = c.get(Calendar.MINUTE);

				String mMovieStartTime = showTimes.get(position)
						.getTime();
				if (mMovieStartTime != null
						&& mMovieStartTime.trim().length() != 0) {
					int showTimeHour = Integer.parseInt(mMovieStartTime
							.substring(0, 2));
					int showTimeMinute = Integer.parseInt(mMovieStartTime
							.substring(3, 5));
					if (hour * 60 + minute > showTimeHour * 60 + showTimeMinute) {
						result = false;
					} else {
						result = true;
					}
				}
			} else {
				result = true;
			}
			return result;
		}

		@Override
		public int getCount() {
			return showTimes.size();
		}

		/**
		 * Returns the position itself rather than a show-time object.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Disabled cells lose their background, so a recycled view whose time text has no
			// background is inflated again to get the default background back.
			if (convertView == null || ((TextView) convertView.findViewById(R.id.movie_start_time)).getBackground() == null) {
				mInflater = (LayoutInflater) mContext
						.getSystemService(LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.movie_start_time_item, null);
			}
			View view = convertView;

			if (showTimes != null&&showTimes.size()>0) {
				String mMovieStartTime = showTimes.get(position)
						.getTime();

				TextView movieStartTime = (TextView) view
						.findViewById(R.id.movie_start_time);
				movieStartTime.setText(mMovieStartTime);
				movieStartTime.setGravity(Gravity.CENTER);
				movieStartTime.setTag(position);// default value is position

				if (isEnabled(position)) {

					movieStartTime.setTextColor(mContext.getResources()
							.getColor(R.color.black));
				} else {

					// Past times are drawn in white, with no background, and made not clickable.
					movieStartTime.setTextColor(mContext.getResources()
							.getColor(R.color.white));
					movieStartTime.setClickable(false);
					movieStartTime.setBackgroundDrawable(null);
				}

			}

			return convertView;
		}

		/**
		 * Swaps in another ShowTimes and redraws; the grid height is set separately by
		 * setShowTimeHeight.
		 */
		public void notifyDataSetChanged(ShowTimes showTimes) {
			this.showTimes = showTimes;
			super.notifyDataSetChanged();
		}
	}

	/**
	 * List adapter for a film's play-information rows. Each row has a time, language, hall name,
	 * format, IMAX mark, prices and a hidden ticket panel.
	 */
	private class PlayInformationListAdapter extends BaseAdapter {

		private Context mContext;

		private LayoutInflater inflater;

		private PlayInformationAdapter playInformationAdapter;

		private List<PlayInformationAdapter> moviePlayInformationList;
		
		private CouponItem coupon;
		
		private boolean isNextDay = false;
		
		private boolean enable = false;

		public PlayInformationListAdapter(Context context) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
		}

		public PlayInformationListAdapter(Context context,
				List<PlayInformationAdapter> mPlayInformationList) {
			mContext = context;
			inflater = LayoutInflater.from(context);
			moviePlayInformationList = mPlayInformationList;
		}

		public void setInitializeData(
				List<PlayInformationAdapter> mPlayInformationList) {
			moviePlayInformationList = mPlayInformationList;
		}
		
		public void setCoupon(CouponItem coupon) {
			this.coupon = coupon;
		}
		
		public CouponItem getCoupon() {
			return coupon;
		}
		
		public void setNextDay(boolean isNextDay) {
			this.isNextDay = isNextDay;
		}

		@Override
		public int getCount() {
			return moviePlayInformationList.size();
		}

		@Override
		public Object getItem(int position) {
			 return moviePlayInformationList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call instead of reusing convertView, so visibility changes
		 * made on earlier rows never carry over. It also means that every refresh redraws the rows
		 * with their ticket panels closed.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = inflater.inflate(R.layout.movie_play_information_item,
					null);

			moviePlayInfromationHolder holder = new moviePlayInfromationHolder();

			holder.moviePlayTime = (TextView) view
					.findViewById(R.id.play_movie_time);
			holder.movieLanguage = (TextView) view
					.findViewById(R.id.play_movie_language);
			holder.hindName = (TextView) view
					.findViewById(R.id.play_movie_hind_name);
			holder.ticketPrice = (TextView) view
					.findViewById(R.id.movie_price);
			holder.theaterPrice = (TextView) view
					.findViewById(R.id.theater_price);
			holder.movieDimen = (ImageView) view
					.findViewById(R.id.play_movie_dimen);
			holder.movieIMAX = (ImageView) view
					.findViewById(R.id.play_movie_imax);
			holder.movieInfoNevig = (ImageView) view
					.findViewById(R.id.movie_play_infor_nevigation);
			holder.selectSeatButton = (TextView) view
					.findViewById(R.id.select_seat_button);
			holder.ticketMark = (ImageView) view
					.findViewById(R.id.ticket_mark);
			holder.ticketItemView = view
					.findViewById(R.id.ticket_item);

			if (moviePlayInformationList != null
					&& moviePlayInformationList.size() != 0) {

				playInformationAdapter = moviePlayInformationList.get(position);

				 if (playInformationAdapter.getTime() != null
						&& playInformationAdapter.getTime().length() != 0) {
					holder.moviePlayTime
							.setText(playInformationAdapter.getTime());
				} else {
					holder.moviePlayTime.setVisibility(View.GONE);
				}

				if (playInformationAdapter.getLanguage() != null
						&& playInformationAdapter.getLanguage().length() != 0) {
					holder.movieLanguage.setText(playInformationAdapter
							.getLanguage());
				} else {
					holder.movieLanguage.setVisibility(View.GONE);
				}

				if (playInformationAdapter.getName() != null
						&& playInformationAdapter.getName().length() != 0) {
					holder.hindName.setText(playInformationAdapter.getName());
					
				} else {
					holder.hindName.setVisibility(View.GONE);
				}

				// "2D" shows the 2D badge and any other non-null value shows the 3D badge; a null
				// value keeps the layout's default.
				if (playInformationAdapter.getDimensional() != null) {
					if ("2D".equals(playInformationAdapter.getDimensional())) {

						holder.movieDimen.setImageResource(R.drawable.m2d);
					} else {

						holder.movieDimen.setImageResource(R.drawable.m3d);
					}
				}

				if ("1".equals(playInformationAdapter.getImax())) {
					holder.movieIMAX.setImageResource(R.drawable.imax);
				} else {
					holder.movieIMAX.setVisibility(View.GONE);
				}
				
				// The prices come from the entry's first element. When the theater price is higher
				// than the ticket price it is shown struck through; for example, 30 and 45 show 30
				// and a struck-out 45. Without elements, the ticket mark is hidden and no price is
				// filled in.
				if (playInformationAdapter.size() != 0) {

					String moviePrice = playInformationAdapter.get(0)
							.getPrice();
					String theaterPrice = playInformationAdapter.get(0)
							.getTheaterPrice();

					holder.ticketPrice.setText(getString(R.string.currency_unit)
							+ moviePrice);
					holder.ticketMark
							.setImageResource(R.drawable.list_tag_ticket);
					
					if (Float.parseFloat(theaterPrice) > Float
							.parseFloat(moviePrice)) {

						holder.theaterPrice.setVisibility(View.VISIBLE);
						holder.theaterPrice.setText(getString(R.string.currency_unit)
								+ theaterPrice);
						holder.theaterPrice
								.getPaint()
								.setFlags(
										android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

					} else {
						holder.theaterPrice.setVisibility(View.GONE);
					}
				} else {
					holder.ticketMark.setVisibility(View.GONE);
				}
				
				//init ticket view.
				holder.ticketItemView.setVisibility(View.GONE);
			}

			return view;
		}

		public void notifyDataSetChanged(
				List<PlayInformationAdapter> playInformationList) {
			moviePlayInformationList = playInformationList;
			super.notifyDataSetChanged();
		}
	}

	/**
	 * View references gathered for one play row inside getView; they are not stored on the row.
	 */
	public class moviePlayInfromationHolder {
		TextView moviePlayTime;
		TextView movieLanguage;
		TextView hindName;
		TextView ticketPrice;
		TextView theaterPrice;
		ImageView movieDimen;
		ImageView movieIMAX;
		ImageView movieInfoNevig;
		ImageView ticketMark;
		TextView selectSeatButton;
		View ticketItemView;
	}

	/**
	 * Same test as isTimeout: true once the current minute is past the HH:mm start time.
	 */
	public boolean movieIsPlaying(String time) {
		Calendar c = Calendar.getInstance();

		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minutes = c.get(Calendar.MINUTE);

		int movieHour = Integer.parseInt(time.substring(0, 2));
		int movieMin = Integer.parseInt(time.substring(3, 5));

		boolean result = false;
		if (hour * 60 + minutes > movieHour * 60 + movieMin) {
			result = true;
		}
		return result;
	}
	
	/**
	 * Sets the grid's height so all rows fit at once. The row count is count/4 rounded up, and
	 * each row is the measured height of the first cell plus 6. Example: 9 times give 3 rows, 8
	 * give 2, and 0 give height 0. measure(0, 0) measures the cell with unspecified width and
	 * height.
	 */
	private void setShowTimeHeight(GridView gridview) {

		MovieShowTimeAdapter gridAdapter = (MovieShowTimeAdapter) gridview
				 .getAdapter();

		if ( gridAdapter != null) {
			 // four show times per row
			 int count = gridAdapter.getCount();
			 int col;
			 if (count % 4 == 0) {
			 col = count / 4;
			 } else {
			 col = count / 4 + 1;
			 }

			 
			 View itemView = gridAdapter.getView(0, null, gridview);
			 itemView.measure(0, 0);

			 int totalHeight = (itemView.getMeasuredHeight()+6) * col;

			 ViewGroup.LayoutParams params = gridview.getLayoutParams();
			 params.height = totalHeight ;
			 gridview.setLayoutParams(params);
		}
		 
	}
}
