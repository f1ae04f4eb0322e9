/*
 * Shows the films now playing and coming soon for the current city, either as a poster gallery
 * with an info panel or as a list. onResume and selectedCityEnd start two requests on a shared
 * ShowTimesService: onDataParse fills the theater, movie and showtime adapters from the
 * now-playing XML, and onHttpDownLoadDone matches each finished task by id and stores the adapters
 * on the application object. It then builds index-aligned derived lists and calls initData, which
 * renders only after both tasks have reported. isNowPlayingMovieMode and isPosterMode choose one
 * of four init*Mode renderers, and showLoading/endLoading toggle isClickable, which gates every
 * click handler.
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
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.CityListDialog;
import cn.jalvetix.common.util.NetWorkUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ImageLoader;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.dao.CityDao;
import cn.jalvetix.moviefinder.model.dao.DaoFactory;
import cn.jalvetix.moviefinder.model.item.CityItem;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.item.ShowTimes;
import cn.jalvetix.moviefinder.model.item.TheaterItem;
import cn.jalvetix.moviefinder.model.item.adapter.MovieListviewAdapter;
import cn.jalvetix.moviefinder.model.item.adapter.PosterAdapter;
import cn.jalvetix.moviefinder.model.param.MFComingMoviePlayingParams;
import cn.jalvetix.moviefinder.model.param.MFNowPlayingParams;
import cn.jalvetix.moviefinder.model.parser.MFNowPlayingParser;
import cn.jalvetix.moviefinder.model.parser.adapter.CityAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ItemAdapter;
import cn.jalvetix.moviefinder.model.parser.adapter.ShowTimesAdapter;
import cn.jalvetix.moviefinder.service.ServiceFactory;
import cn.jalvetix.moviefinder.service.ShowTimesService;

import com.google.android.maps.GeoPoint;
import com.mobclick.android.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class MovieActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		CityListDialog.OnSelectCityListener,
		NetworkManager.OnHttpDownloadListener, NetworkManager.OnDataParseListener {

	public static final String TAG_MOVIEINFO = "MovieInfo";
	public static final String TAG_THEATERPLAYNUM = "TheaterPlayNum";

	private Gallery moviePosterGallery;
	private ListView movieListView;
	private View selectCityView;
	private TextView cityNameView;
	private View changeModeView;
	private ImageView modeImage;
	private View nowPlayingMovieButton;
	private View comingPlayingMovieButton;
	private View movieLengthView;
	private View movieStartDateView;
	private TextView movieName;
	private TextView movieLength;
	private TextView movieReleaseDate;
	private TextView movieRating;
	private View listLoadingView;

	/**
	 * True while the "now playing" tab is selected; false selects the coming-soon tab.
	 * isPosterMode likewise chooses gallery over list.
	 */
	private boolean isNowPlayingMovieMode;
	private boolean isPosterMode;
	/**
	 * When true, the next poster or list render of now-playing data builds a new adapter instead
	 * of reusing the previous one; both flags are set again on every city change.
	 */
	private boolean isFreshPoster;
	private boolean isFreshList;
	/**
	 * Cleared by showLoading and set by endLoading, so taps and gallery selections are ignored
	 * while a request is in flight.
	 */
	private boolean isClickable;
	/**
	 * Set by onHttpDownLoadDone when the matching task returns, whether it succeeded or failed;
	 * initData renders nothing until both are true.
	 */
	private boolean isPlayingMovieEnd;
	private boolean isComingMovieEnd;

	private ItemAdapter<MovieItem> mNowPlayingMovieAdapter;
	/**
	 * Only the now-playing movies that have at least one theater with showings. It is
	 * index-aligned with playTheaterList and mMovieLargePosterUrlList, so gallery and list
	 * positions index into it.
	 */
	private ItemAdapter<MovieItem> mSortNowPlayingmovieAdapter;
	private ItemAdapter<TheaterItem> mTheaterAdapter;
	private ItemAdapter<MovieItem> mComingPlayingMovieAdapter;
	private ShowTimesAdapter mShowTimesAdapter;
	private ShowTimesAdapter mNewShowTimesAdapter;
	private ItemAdapter<TheaterItem> mBookTheaterAdapter;

	private PosterAdapter mGalleryPosterAdapter;
	private PosterAdapter mGalleryComingMoviePosterAdapter;

	private String mCityName;
	private String mCityId;
	private ShowTimesService mShowTimesService;
	private MovieFinderApp mApp;
	private ImageLoader mImageLoader;
	private List<String> mMovieLargePosterUrlList;
	/**
	 * Ends up holding the size of the filtered now-playing list after initPlayingMovieData.
	 */
	private int playDataSize;

	/**
	 * Each holds -1 until its request starts, then the id returned by the service, which the
	 * callbacks compare against to tell the two tasks apart.
	 */
	private int mShowTimesServiceTaskId = -1;
	private int mComingPlayingMovieTaskId = -1;

	/**
	 * Created once and only appended to; its order matches mComingPlayingMovieAdapter so gallery
	 * positions map back to movies.
	 */
	private List<String> mComingMovieLargePosterUrlList = new ArrayList<String>();
	private List<String> playTheaterList;
	private MovieListviewAdapter nowPlayingMovieListviewAdapter;
	private MovieListviewAdapter comingPlayingMovieListviewAdapter;

	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_view);

		mApp = (MovieFinderApp) getApplication();
		uid = mApp.getUID();
		mImageLoader = ImageLoader.getInstance(getApplicationContext());
		// All flags are set before initialize; mCityId is still null, so the first onResume sees a
		// changed city and starts loading.
		isFreshPoster = true;
		isFreshList = true;
		isNowPlayingMovieMode = true;
		isPosterMode = true;
		isPlayingMovieEnd = false;
		isComingMovieEnd = false;
		initialize();
	}

	@Override 
	protected void onPause() { 
		super.onPause();
        if ("release".equals("release")) {
        	UmengUtil.onPause(this);
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the back-press flag, so the two-press exit in onBackPressed must happen within
		// one visit to this screen.
		mApp.setmShouldExit(false);
		if ("release".equals("release")) {
			UmengUtil.onResume(this);
		}
		// Without a network the screen shows the no-data view and disables input instead of
		// requesting anything.
		if (mApp.getNetworkState()) {
			// Removes the highlight left on a list row tapped before leaving this screen.
			refreshListItemBackground(); 	// 修正Item的Background
			String cityId = null;
			isClickable = true;
			if(mApp.getCurrentCity() != null){
				cityId = mApp.getCurrentCity().getId();
			}
			if (cityId != null) {
				cityNameView.setText(mApp.getCurrentCity().getName());
				// Data is reloaded only when the city differs from the one last loaded, so
				// returning from a detail screen keeps the current lists. The coming-soon request
				// is built from uid alone, so it is fetched only once.
				if (!cityId.equals(mCityId)) {
					isFreshPoster = true;
					isFreshList = true;
					mCityId = cityId;
					getShowTimeAdapter(mCityId);
					if (mComingPlayingMovieAdapter == null) {
						getComingPlayingMovieAdapter();
					}
				}
			} else {
				// No city has been chosen: the user is asked to select one through notice dialog
				// code 2.
				cityNameView.setText(R.string.city);
				endLoading();
				showNoDataView();
				showNoticeDialog(2);
			}
		} else {
			cityNameView.setText(R.string.city);
			endLoading();
			showNoDataView();
			isClickable = false;
			NetWorkUtils.showNetworkNotice(MovieActivity.this);
		}
	}

	private void initialize() {
		initView();
		// The loading view stays up, and input stays disabled, until initData or an error path
		// calls endLoading.
		showLoading();
		endNoDataView();
	}

	private void initView() {
		selectCityView = findViewById(R.id.select_city_view);
		selectCityView.setOnClickListener(this);

		cityNameView = (TextView) findViewById(R.id.city_text);

		// Tab
		nowPlayingMovieButton = findViewById(R.id.first_button);
		comingPlayingMovieButton = findViewById(R.id.second_button);
		nowPlayingMovieButton.setOnClickListener(this);
		nowPlayingMovieButton
				.setBackgroundResource(R.drawable.head_selected_button);
		comingPlayingMovieButton.setOnClickListener(this);
		comingPlayingMovieButton
				.setBackgroundResource(R.drawable.head_not_selected_button);

		// mode
		changeModeView = findViewById(R.id.movie_mode_view);
		modeImage = (ImageView) findViewById(R.id.movie_mode_image);
		changeModeView.setOnClickListener(this);
		modeImage.setImageResource(R.drawable.icon_list_selected);

		// 海报模式，movie info
		movieLengthView = findViewById(R.id.movie_length_view);
		movieStartDateView = findViewById(R.id.movie_start_date_view);

		// 海报模式，gallery
		moviePosterGallery = (Gallery) findViewById(R.id.large_poster_gallery_view);
		moviePosterGallery.setOnItemClickListener(this);
		moviePosterGallery.setOnItemSelectedListener(this);

		// 列表模式， movie list
		movieListView = (ListView) findViewById(R.id.item_listview);
		movieListView.setOnItemClickListener(this);
		movieListView.setDividerHeight(0);

		// 海报模式，movie名字，片长，上映时间，评分
		movieName = (TextView) findViewById(R.id.movie_name);
		movieLength = (TextView) findViewById(R.id.movie_length);
		movieReleaseDate = (TextView) findViewById(R.id.movie_start_date);
		movieRating = (TextView) findViewById(R.id.movie_point);
	}

	/**
	 * Runs after every task completion but acts only once both tasks have reported. It then
	 * renders the current tab and mode from the cached adapters, or requests the missing data
	 * again, and that request shows the loading view once more.
	 */
	private void initData() {

		// 正在上映与即将上映数据都已加载完成
		if (isPlayingMovieEnd && isComingMovieEnd) {
			endLoading();
			// A current city can be missing here if no city was ever chosen; the screen then
			// resets to the placeholder name and prompts for a city.
			if (mApp.getCurrentCity() == null) {
				mCityName = this.getString(R.string.city);
				mCityId = null;
				showNoticeDialog(2);
				showNoDataView();
				endLoading();
			} else {
				mCityName = mApp.getCurrentCity().getName();
				mCityId = mApp.getCurrentCity().getId();
				if (isNowPlayingMovieMode) {
					if (mNowPlayingMovieAdapter != null
							&& mShowTimesAdapter != null) {
						if (isPosterMode) {
							initNowPlayingMovietPosterMode();
						} else {
							initNowPlayingMovieListMode();
						}
						endLoading();
					} else {
						getShowTimeAdapter(mCityId);
					}
				} else {
					if (mComingPlayingMovieAdapter != null) {
						if (isPosterMode) {
							initComingPlayingMoviePosterMode();
						} else {
							initComingPlayingMovieListMode();
						}
						endLoading();
					} else {
						getComingPlayingMovieAdapter();
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the three parallel now-playing lists from scratch. A movie is kept only if it has
	 * showings in some theater. For example, a movie whose per-theater ShowTimes have sizes 2, 0
	 * and 5 gives num = 2 and is kept with the label "2", while one whose sizes are all 0 is
	 * dropped.
	 */
	private void initPlayingMovieData(){
		endNoDataView();
		// 初始化正在上映数据集合
		mSortNowPlayingmovieAdapter = new ItemAdapter<MovieItem>();
		playTheaterList = new ArrayList<String>();
		mMovieLargePosterUrlList = new ArrayList<String>();
		if (mNowPlayingMovieAdapter != null) {
			final int SIZE = mNowPlayingMovieAdapter.size();
			for (int m = 0; m < SIZE; m++) {
				MovieItem m2 = mNowPlayingMovieAdapter.get(m);
				String mid = m2.getId();
				ShowTimesAdapter ad = mShowTimesAdapter
						.getShowTimesByMid(mid);
				int num = 0;
				int theaterNum = ad.size();
				for (int n = 0; n < theaterNum; n++) {
					ShowTimes st = ad.get(n);
					if (st.size() > 0) {
						num++;
					}
				}

				if (num > 0) {
					mSortNowPlayingmovieAdapter.add(m2);
					// Stored as text because the list adapter shows it as the per-movie theater
					// count.
					playTheaterList.add("" + num);
					mMovieLargePosterUrlList.add(m2.getPosterImageUrl());
				}
				playDataSize = mSortNowPlayingmovieAdapter.size();
			}
		}
	}
	
	/**
	 * Appends each coming movie's poster URL in adapter order, giving the URL list the gallery
	 * adapter uses.
	 */
	private void initComingMovieData(){
		if (mComingPlayingMovieAdapter != null) {
			final int SIZE = mComingPlayingMovieAdapter.size();
			for (int i = 0; i < SIZE; i++) {
				mComingMovieLargePosterUrlList
						.add(mComingPlayingMovieAdapter.get(i)
								.getPosterImageUrl());
			}
		}
	}

	@Override
	public void onClick(View v) {
		// All three buttons, the city selector and the mode toggle do nothing while isClickable is
		// false.
		switch (v.getId()) {
		case R.id.select_city_view:
			if (isClickable) {
				// Records a named analytics event for opening the city picker.
				MobclickAgent.onEvent(this, "CITY3");
				
				CityAdapter cityAdapter = mApp.getCityAdapter();
				// The city list is loaded from the local DAO only when the application has none
				// cached, then kept on the application for later dialogs.
				if (cityAdapter == null || cityAdapter.size() == 0) {
					CityDao dao = (CityDao) DaoFactory.instant().createItemDao(6);
					CityAdapter mCityAdapter = new CityAdapter();
					mCityAdapter.setList(dao.findAllItems());
					mApp.setCityAdapter(mCityAdapter);
				}
				// The dialog reports the chosen city back through selectedCityEnd.
				CityListDialog dialog = new CityListDialog(this,this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCityData(mApp.getCityAdapter());
				dialog.show();
			}

			break;
		case R.id.first_button:
			if (isClickable) {
				nowPlayingMovieButton
						.setBackgroundResource(R.drawable.head_selected_button);
				comingPlayingMovieButton
						.setBackgroundResource(R.drawable.head_not_selected_button);
				isNowPlayingMovieMode = true;

				// Switching tabs renders from cached data when both adapters exist; otherwise it
				// fetches, but only once a city is known.
				if (mNowPlayingMovieAdapter != null
						&& mShowTimesAdapter != null) {
					if (isPosterMode) {
						initNowPlayingMovietPosterMode();
					} else {
						initNowPlayingMovieListMode();
					}
				} else {
					if (mCityId != null) {
						getShowTimeAdapter(mCityId);
					}
				}
			}
			break;
		case R.id.second_button:
			if (isClickable) {
				nowPlayingMovieButton
						.setBackgroundResource(R.drawable.head_not_selected_button);
				comingPlayingMovieButton
						.setBackgroundResource(R.drawable.head_selected_button);

				isNowPlayingMovieMode = false;
				// The coming-soon adapter is read from the application object, where
				// onHttpDownLoadDone stored it after a successful request.
				mComingPlayingMovieAdapter = mApp
						.getComingPlayingMovieAdapter();

				if (mComingPlayingMovieAdapter == null) {
					if (mCityId != null) {
						getComingPlayingMovieAdapter();
					} else {
						endLoading();
						showNoDataView();
					}
				} else {
					if (isPosterMode) {
						initComingPlayingMoviePosterMode();
					} else {
						initComingPlayingMovieListMode();
					}
				}
			}
			break;

		case R.id.movie_mode_view:
			if (isClickable) {
				// Flips between gallery and list. The icon shows the mode that the next tap
				// switches to, so poster mode displays the list icon.
				if (!isPosterMode) {
					isPosterMode = true;
					modeImage.setImageResource(R.drawable.icon_list_selected);
					showLoading();
					if (isNowPlayingMovieMode) {
						initNowPlayingMovietPosterMode();
					} else {
						initComingPlayingMoviePosterMode();
					}
					endLoading();
				} else {
					isPosterMode = false;
					modeImage.setImageResource(R.drawable.icon_poster_selected);
					showLoading();
					if (isNowPlayingMovieMode) {
						initNowPlayingMovieListMode();
					} else {
						initComingPlayingMovieListMode();
					}
					endLoading();
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isClickable) {
			// The gallery and list share this listener, so the source is identified by comparing
			// adapter instances. Now-playing positions index the filtered list, because both
			// now-playing adapters were built from it.
			if (parent.getAdapter() == mGalleryPosterAdapter) {
				// 正在上映海报模式点击
				MobclickAgent.onEvent(this, "film");

				MovieItem item = (MovieItem) mSortNowPlayingmovieAdapter
						.get(position);
				String mid = item.getId();
				String movieName = (String) item.getName();
				PlayingMovieTheaterListActivity.launch(this, mid, movieName);
			} else if (parent.getAdapter() == nowPlayingMovieListviewAdapter) {
				// 正在上映 列表模式点击
				MovieItem item = (MovieItem) mSortNowPlayingmovieAdapter
						.get(position);
				view.setBackgroundResource(R.drawable.item_selected);
				// The tag lets refreshListItemBackground find this row on the next onResume and
				// reset its background.
				view.setTag("selected");
				String mid = item.getId();
				String movieName = (String) item.getName();
				PlayingMovieTheaterListActivity.launch(this, mid, movieName);
			} else if (parent.getAdapter() == mGalleryComingMoviePosterAdapter) {
				// 即将上映模式海报点击
				MobclickAgent.onEvent(this, "film");

				MovieItem item = (MovieItem) mComingPlayingMovieAdapter
						.get(position);
				MovieDetailActivity.setMovieType(true);
				MovieDetailActivity.launch(this, item);
			} else if (parent.getAdapter() == comingPlayingMovieListviewAdapter) {
				// 即将上映 列表模式点击
				MovieItem item = (MovieItem) mComingPlayingMovieAdapter
						.get(position);
				view.setBackgroundResource(R.drawable.item_selected);
				view.setTag("selected");

				MovieDetailActivity.setMovieType(true);
				MovieDetailActivity.launch(this, item);
			}

		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Keeps the info panel under the gallery in step with the poster currently centered.
		if (isClickable) {
			if (parent.getAdapter() == mGalleryPosterAdapter) {
				// 正在上映，海报模式
				setMovieInfor(mSortNowPlayingmovieAdapter, position);
			} else if (parent.getAdapter() == mGalleryComingMoviePosterAdapter) {
				// 即将上映，海报模式
				setMovieInfor(mComingPlayingMovieAdapter, position);
			}
		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Fills the poster-mode info panel for one movie. A missing name shows blank text. The length
	 * row is hidden when the value is null, empty or "0", and the release-date row is hidden when
	 * the value is null. The rating row stays visible in both branches.
	 */
	private void setMovieInfor(ItemAdapter<MovieItem> movieAdapter, int position) {
		MovieItem item = movieAdapter.get(position);
		String movieNameStr = item.getName();
		String movieLengthStr = item.getLength();
		String movieReleaseDateStr = item.getReleaseDate();
		String movieRatingStr = item.getRating();
		if (movieNameStr != null) {
			movieName.setText(movieNameStr);
		} else {
			movieName.setText("");
		}

		if (movieRatingStr != null) {
			movieRating.setVisibility(View.VISIBLE);
			movieRating.setText(movieRatingStr);
		} else {
			movieRating.setVisibility(View.VISIBLE);
			movieRating.setText("6.1");
		}

		if (movieLengthStr == null || "".equals(movieLengthStr) || "0".equals(movieLengthStr)){
			movieLengthView.setVisibility(View.GONE);
		}else{
			movieLengthView.setVisibility(View.VISIBLE);
			movieLength.setText(movieLengthStr);
		}

		if (movieReleaseDateStr != null) {
			movieStartDateView.setVisibility(View.VISIBLE);
			movieReleaseDate.setText(movieReleaseDateStr);
		} else {
			movieStartDateView.setVisibility(View.GONE);
			movieReleaseDate.setText("");
		}
	}

	@Override
	public void selectedCityEnd(CityItem cityItem) {
		mApp.setCurrentCity(cityItem);
		mApp.setCurrentCityFromPre(cityItem.getName());
		cityNameView.setText(cityItem.getName());
		// Double.parseDouble throws if the city's latitude or longitude is null or not numeric.
		double lat = Double.parseDouble(cityItem.getLat());
		double lon = Double.parseDouble(cityItem.getLon());
		// The map mode flag picks which map library's GeoPoint to store. Both take integer
		// microdegrees, so a latitude of 31.23 becomes 31230000.
		if (mApp.getMapMode()) {
			GeoPoint geoPoint = new GeoPoint((int) (lat * 1E6),
					(int) (lon * 1E6));
			mApp.setGoogleDestPoint(geoPoint);
		} else {
			com.mapbar.android.maps.GeoPoint geoPoint = new com.mapbar.android.maps.GeoPoint(
					(int) (lat * 1E6), (int) (lon * 1E6));
			mApp.setDestGeo(geoPoint);
		}
		// Clears the application-level caches, so other screens do not show the previous city's
		// data.
		mApp.setMovieAdapter(null);
		mApp.setShowtimesAdapter(null);
		mApp.setBookTheaterAdapter(null);
		mApp.setTheaterAdapter(null);
		mCityId = mApp.getCurrentCity().getId();

		isFreshPoster = true;
		isFreshList = true;
		// Only the now-playing flag is reset, because the coming-soon list does not depend on the
		// city. A coming-soon flag that is already set lets initData render as soon as the new
		// showtimes arrive.
		isPlayingMovieEnd = false;
		endNoDataView();
		getShowTimeAdapter(mCityId);
		if (mComingPlayingMovieAdapter == null) {
			getComingPlayingMovieAdapter();
		}
	}

	/**
	 * Creates the shared service lazily. This request registers no parse listener, so its result
	 * is read later from the service's downloaded adapter data.
	 */
	public void getComingPlayingMovieAdapter() {
		showLoading();
		if (mShowTimesService == null) {
			mShowTimesService = (ShowTimesService) ServiceFactory.instant()
					.createService(7);
		}
		MFComingMoviePlayingParams params = new MFComingMoviePlayingParams(uid);
		mComingPlayingMovieTaskId = mShowTimesService.getDataFromService(
				params, MovieActivity.this);
	}

	/**
	 * Requests the theaters, movies and showtimes for the city on the application's current date.
	 * Passing this as the parse listener sends the response stream to onDataParse.
	 */
	public void getShowTimeAdapter(String cityId) {
		showLoading();
		if (mShowTimesService == null) {
			mShowTimesService = (ShowTimesService) ServiceFactory.instant()
					.createService(7);
		}
		MFNowPlayingParams params = new MFNowPlayingParams(cityId,
				mApp.getCurrentDateByString(), uid);
		mShowTimesServiceTaskId = mShowTimesService.getDataFromService(params,
				MovieActivity.this, this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onHttpDownLoadDone(int taskId, String result) {

		// Routes the callback by task id. Each branch marks its task finished before checking the
		// result, so initData is not blocked by a failure.
		if (mShowTimesServiceTaskId == taskId) {
			isPlayingMovieEnd = true;
			if ("Success".equals(result)) {
				endLoading();
				mApp.setShowtimesAdapter(mShowTimesAdapter);
				// A theater code of "0" counts as success.
				if (mTheaterAdapter != null && mTheaterAdapter.getCode().equals("0")) {
					// 将 order 为 "1" 的场次所在影院的状态设为 "1"
					final int theaterSize = mTheaterAdapter.size();
					for (int i = 0; i < mShowTimesAdapter.size(); i++) {
						ShowTimes show = mShowTimesAdapter.get(i);
						if ("1".equals(show.getOrder())) {
							for (int j = 0; j < theaterSize; j++) {
								TheaterItem theater = (TheaterItem) mTheaterAdapter
										.get(j);
								if (theater.getId().equals(show.getTid())) {
									theater.setStatus("1");
									break;
								}
							}
						}
					}
					mApp.setTheaterAdapter(mTheaterAdapter);
				} else {
					endLoading();
					showNoticeDialog(1);
					showNoDataView();
				}
				if (mNowPlayingMovieAdapter != null && "0".equals(mNowPlayingMovieAdapter.getCode())) {
					mApp.setMovieAdapter(mNowPlayingMovieAdapter);
				} else {
					endLoading();
					showNoticeDialog(1);
					showNoDataView();
				}
				// Runs even after the error branches above. With empty or missing data the
				// resulting lists are empty, and the renderers then show the no-data view.
				initPlayingMovieData();
			} else {
				endLoading();
				showNoticeDialog(0);
				showNoDataView();
			}
		} else if (mComingPlayingMovieTaskId == taskId) {
			isComingMovieEnd = true;
			if ("Success".equals(result)) {

				// Index 1 of the service's downloaded data holds the coming-soon movies for this
				// request.
				mComingPlayingMovieAdapter = (ItemAdapter<MovieItem>) mShowTimesService
						.getDownloadAdapterData().get(1);
				if("0".equals(mComingPlayingMovieAdapter.getCode())){
					mApp.setComingPlayingMovieAdapter(mComingPlayingMovieAdapter);
					initComingMovieData();
				}else{
					endLoading();
					showNoticeDialog(1);
					showNoDataView();
				}
			} else {
				endLoading();
				showNoticeDialog(0);
				showNoDataView();
			}
		}
		// Called for either task, because initData itself waits until both have finished.
		initData();
	}

	@Override
	public String onDataParse(int id, InputStream is) {
		String result = null;
		if (id == mShowTimesServiceTaskId) {
			try {
				mTheaterAdapter = new ItemAdapter<TheaterItem>();
				mNowPlayingMovieAdapter = new ItemAdapter<MovieItem>();
				mShowTimesAdapter = new ShowTimesAdapter();
				Xml.parse(is, Xml.Encoding.UTF_8,
						new MFNowPlayingParser(mTheaterAdapter,
								mNowPlayingMovieAdapter, mShowTimesAdapter));
				result = "Success";
			} catch (IOException ex) {
				ex.printStackTrace();
				result = "";
			} catch (SAXException ex) {
				ex.printStackTrace();
				result = "";
			}
		}
		return result;
	}

	/**
	 * Reuses the existing gallery adapter unless isFreshPoster is set, and moves the gallery back
	 * to the first poster on every render.
	 */
	private void initNowPlayingMovietPosterMode() {
		if (mMovieLargePosterUrlList == null
				|| mMovieLargePosterUrlList.size() == 0) {
			showNoDataView();
		} else {
			endNoDataView();
			if (isFreshPoster) {
				isFreshPoster = false;
				mGalleryPosterAdapter = new PosterAdapter(this,
						mMovieLargePosterUrlList, mImageLoader);
			}
			mGalleryPosterAdapter.setPosterMode(true);
			moviePosterGallery.setAdapter(mGalleryPosterAdapter);
			moviePosterGallery.setSelection(0);
			showMoviePoster();
		}
	}

	private void initNowPlayingMovieListMode() {
		if (mSortNowPlayingmovieAdapter == null
				|| mSortNowPlayingmovieAdapter.size() == 0) {
			showNoDataView();
		} else {
			endNoDataView();
			// The list adapter is rebuilt only after a city change. Otherwise the adapter built
			// from the earlier filtered lists is shown again.
			if (isFreshList) {
				isFreshList = false;
				nowPlayingMovieListviewAdapter = new MovieListviewAdapter(this,
						mSortNowPlayingmovieAdapter, playTheaterList,
						mImageLoader);
			}
			movieListView.setAdapter(nowPlayingMovieListviewAdapter);
			showMovieList();
		}
	}

	private void initComingPlayingMovieListMode() {
		if (mComingPlayingMovieAdapter == null
				|| mComingPlayingMovieAdapter.size() == 0) {
			showNoDataView();
		} else {
			endNoDataView();
			// Rebuilt on every call. It is given no theater-count list, because coming films have
			// no showings.
			comingPlayingMovieListviewAdapter = new MovieListviewAdapter(this,
					mComingPlayingMovieAdapter, null, mImageLoader);
			movieListView.setAdapter(comingPlayingMovieListviewAdapter);
			showMovieList();
		}
	}

	private void initComingPlayingMoviePosterMode() {
		if (mComingPlayingMovieAdapter == null
				|| mComingPlayingMovieAdapter.size() == 0) {
			showNoDataView();
		} else {
			endNoDataView();
			// Also rebuilt on every call, from the accumulated coming-soon poster URLs.
			mGalleryComingMoviePosterAdapter = new PosterAdapter(this,
					mComingMovieLargePosterUrlList, mImageLoader);
			mGalleryComingMoviePosterAdapter.setPosterMode(true);
			moviePosterGallery.setAdapter(mGalleryComingMoviePosterAdapter);
			moviePosterGallery.setSelection(0);
			showMoviePoster();
		}
	}

	/**
	 * The two display modes are sibling containers, and exactly one is made visible along with its
	 * inner widget.
	 */
	private void showMovieList() {
		View movieListModeView = findViewById(R.id.movie_list_view);
		movieListModeView.setVisibility(View.VISIBLE);

		View moviePosterModeView = findViewById(R.id.movie_poster_view);
		moviePosterModeView.setVisibility(View.GONE);
		moviePosterGallery.setVisibility(View.GONE);
		movieListView.setVisibility(View.VISIBLE);
	}

	private void showMoviePoster() {
		View movieListModeView = findViewById(R.id.movie_list_view);
		movieListModeView.setVisibility(View.GONE);

		View moviePosterModeView = findViewById(R.id.movie_poster_view);
		moviePosterModeView.setVisibility(View.VISIBLE);
		moviePosterGallery.setVisibility(View.VISIBLE);
		movieListView.setVisibility(View.GONE);
	}

	/**
	 * Disabling input here keeps taps from reaching adapters that a pending request is about to
	 * replace.
	 */
	private void showLoading() {
		isClickable = false;
		View loadingView = findViewById(R.id.movie_loading_view);
		loadingView.setVisibility(View.VISIBLE);
	}

	private void endLoading() {
		isClickable = true;
		View loadingView = findViewById(R.id.movie_loading_view);
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Hides both mode containers so that only the placeholder shows; endNoDataView hides the
	 * placeholder but leaves the modes to the renderers.
	 */
	private void showNoDataView() {
		View movieListModeView = findViewById(R.id.movie_list_view);
		movieListModeView.setVisibility(View.GONE);

		View moviePosterModeView = findViewById(R.id.movie_poster_view);
		moviePosterModeView.setVisibility(View.GONE);

		View noDataView = findViewById(R.id.no_data_view);
		noDataView.setVisibility(View.VISIBLE);
	}

	private void endNoDataView() {
		View noDataView = findViewById(R.id.no_data_view);
		noDataView.setVisibility(View.GONE);
	}

	/**
	 * Codes 0, 1 and 2 select network-error, data-error and choose-city messages, and any other
	 * code keeps the layout's own text. No dialog is shown once the activity is finishing.
	 */
	private void showNoticeDialog(int resultCode) {
		if (isFinishing()) {
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogView = inflater.inflate(R.layout.dialog_notice, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView noticeContent = (TextView) dialogView
				.findViewById(R.id.error_msg_content);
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
		}
		builder.setView(dialogView);
		builder.setNegativeButton(R.string.sure,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Finds the row tagged in onItemClick and restores its normal background, so only one tapped
	 * row is ever marked.
	 */
	private void refreshListItemBackground() {
		View itemview = movieListView.findViewWithTag("selected");
		if (itemview != null) {
			itemview.setBackgroundResource(R.drawable.item_not_selected);
			itemview.setTag(null);
		}
	}

	@Override
	public void onBackPressed() {
		if (!mApp.ismShouldExit()) {
			Toast.makeText(this, getString(R.string.confirm_quit_app),
					Toast.LENGTH_SHORT).show();
			mApp.setmShouldExit(true);
		} else {
			mApp.deleteCacheFile();
			super.onBackPressed();
		}

	}

}
