/*
 * Shows one movie's details from values passed in the launching intent: a flippable pair of
 * posters, an optional theater-count bar, a collapsible plot section and a list of short comments
 * fetched asynchronously. launch packs a MovieItem into extras. onCreate finds the container
 * views, then initializeView reads the extras and fills or hides each detail row, and
 * getCommentDate starts the comment request. The request's task id is kept so that
 * onHttpDownLoadDone acts only on its own result, wrapping the returned CommentAdapter in
 * CommentListViewAdapter for the ListView.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.ReversalView;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.ImageLoader;
import cn.jalvetix.moviefinder.model.NetworkManager;
import cn.jalvetix.moviefinder.model.item.CommentItem;
import cn.jalvetix.moviefinder.model.item.MovieItem;
import cn.jalvetix.moviefinder.model.param.MFCommentGetParam;
import cn.jalvetix.moviefinder.model.parser.adapter.CommentAdapter;
import cn.jalvetix.moviefinder.service.CommentService;
import cn.jalvetix.moviefinder.service.ServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MovieDetailActivity extends Activity implements View.OnClickListener, 
    NetworkManager.OnHttpDownloadListener {
    private String mMovieId, mMovieName, mMovieImageURL;
    private String mTheaterListStr;
    private String mMovieDirector, mMovieActors, mMovieType;
    private String mMovieReleaseDate, mMovieDescriptionStr;
    private View movieDetailInfoView, mMovieDirectorView, mMovieActorsView, mMovieStyleView;
    private View mMovieReleaseView, mTheaterListBar, mMovieDescriptionBar;
    private View mMovieDescriptionView ;
    private View mMovieCommentLoadingView, noCommentDateView;
    private TextView mInfoMovieName, mInfoMovieDirector, mInfoMovieActors;
    private TextView mInfoMovieType, mInfoMovieReleaseDate;
    private TextView mTheaterListTitle, mMovieDescription, mMovieDescriptionTitle;
    private TextView mNoMovieDescriptionNotice, mShortCommentDetail, noCommentDateMsg;
    private ImageView mMovieDescriptionNavigation;
    private ListView mShortCommentListview;
    
    /**
     * Static, so it is shared by all instances and keeps its last value across launches; callers
     * set it through setMovieType before launching, and initializeView reads it to decide whether
     * the theater bar appears.
     */
    private static boolean isComingMovie;
    private List<HashMap<String, Object>> mShortCommentLists = new ArrayList<HashMap<String, Object>>();
    /**
     * Holds the id returned by getDataFromService; it stays -1 until a request starts, so
     * callbacks for other tasks never match it.
     */
    private int mCommentServiceTaskId = -1;
    private boolean isCliked = true;
    
    private MovieFinderApp mMovieFinderApp;
    private ImageLoader mImageLoader;
    private ImageView mMovieDetailPoster, mMovieLargePoster;
    private Bitmap mMoviePosterBitmap, mMovieLargePosterBitmap;
    private String mMovieLargePosterURL;
    private ViewGroup movieDetailContainer;
    private ReversalView mReversalView;
    private Button mMovieDetailHeadButton;
    private CommentAdapter mCommentAdapter;
    private CommentService mCommentService;
    private ScrollView movieScrollView;
    private CommentListViewAdapter mShortCommentListAdapter;
    public final static String TAG_MOVIELARGEPOSTER = "MovieLargePoster";
    public final static String TAG_MOVIEDESCRIPTION = "MovieDescription";
    public final static String TAG_MOVIEDIRECTOR = "MovieDirector";
    public final static String TAG_MOVIEACTOR = "MovieActor";
    public final static String TAG_MOVIETYPE = "MovieType"; 
    public final static String TAG_MOVIERELEASEDATE = "MovieReleaseDate";
    public final static String TAG_MOVIECOMMENTUSERNAME = "CommentUserName";
    public final static String TAG_MOVIECOMMENTFROM = "CommentFrom";
    public final static String TAG_MOVIECOMMENTDATE = "CommentDate";
    public final static String TAG_MOVIECOMMENTSTAR = "CommentStars";
    public final static String TAG_MOVIECOMMENTCONTENT = "CommentContent";
    
    /**
     * Copies the MovieItem's fields into intent extras under the keys that getInitializeData reads
     * back; the name, id and small poster URL use plain string keys, and the rest use the TAG_
     * constants.
     */
    public static void launch(Activity activity, MovieItem movieItem) {
        Intent intent = new Intent(activity, MovieDetailActivity.class);
        intent.putExtra("MovieName", movieItem.getName());
        intent.putExtra("MovieLength", movieItem.getLength());
        intent.putExtra("MovieId", movieItem.getId());
        intent.putExtra("MoviePosterUrl", movieItem.getImageUrl());
        intent.putExtra(TAG_MOVIELARGEPOSTER, movieItem.getPosterImageUrl());
        intent.putExtra(TAG_MOVIEDESCRIPTION, movieItem.getPlot());
        intent.putExtra(TAG_MOVIEDIRECTOR, movieItem.getDirector());
        intent.putExtra(TAG_MOVIEACTOR, movieItem.getActors());
        intent.putExtra(TAG_MOVIETYPE, movieItem.getGenre());
        intent.putExtra(TAG_MOVIERELEASEDATE, movieItem.getReleaseDate());
        activity.startActivity(intent);
    }
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_detail);
		mImageLoader = ImageLoader.getInstance(getApplicationContext());
		mMovieFinderApp = (MovieFinderApp)getApplication();
		// The container, the info view and the large poster must be found before initializeView,
		// because getInitializeData passes all three to the ReversalView constructor.
		movieDetailContainer = (ViewGroup)findViewById(R.id.movie_detail_container);
		mMovieLargePoster = (ImageView)findViewById(R.id.movie_big_poster);
		movieDetailInfoView = findViewById(R.id.movie_detail_info);
		initializeView();
		// The loading view is shown before the request starts so it covers the wait;
		// showEndLoading hides it when the matching callback arrives.
		showStartLoading();
		getCommentDate();
	}
	
	/*
     * the flag of movie current showing state
     * for the func of movie theater list show
     */
    public static void setMovieType(boolean movieType){
        MovieDetailActivity.isComingMovie = movieType;
    }
	
	public void initializeView(){
		getInitializeData();
		mMovieDetailPoster = (ImageView)findViewById(R.id.movie_detail_image);
		mMovieDetailPoster.setTag(mMovieImageURL);
		mImageLoader.imageLoad(mMovieImageURL, mMovieDetailPoster, false, true);

		mMovieDirectorView = findViewById(R.id.movie_director_view);
		mMovieActorsView = findViewById(R.id.movie_actor_view);
		mMovieStyleView = findViewById(R.id.movie_style_view);
		mMovieReleaseView = findViewById(R.id.movie_release_view);
		mMovieDetailPoster.setOnClickListener(this);
		mMovieLargePoster.setVisibility(View.GONE);
		mMovieLargePoster.setOnClickListener(this);
		//为了和小海报产生镜像对称的效果，这里用一个自定义的图片显示
        Matrix matrix = new Matrix();
        // This is a row-major 3x3 matrix with -1 as the x scale, so each point (x, y) maps to (-x,
        // y); createBitmap therefore yields the default poster mirrored left to right.
        matrix.setValues(new float[] { -1, 0, 0, 0, 1, 0, 0, 0, 1 });
        Drawable drawable = getResources().getDrawable(R.drawable.movie_poster_default);
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        Bitmap reverseBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
                bitmap.getHeight(), matrix, true);
        mMovieLargePoster.setBackgroundDrawable(new BitmapDrawable(reverseBitmap));
        mMovieLargePoster.setScaleType(ImageView.ScaleType.FIT_XY);
        mMovieLargePoster.setTag(mMovieLargePosterURL);
        mImageLoader.imageLoad(mMovieLargePosterURL, mMovieLargePoster, true, false);
		mInfoMovieName = (TextView)findViewById(R.id.head_title);
		mInfoMovieName.setText(mMovieName);
		// Each detail row is shown only when its value is non-null and not blank after trim, so a
		// director of "  " hides the director row; the row's TextView is looked up only when the
		// row is visible.
		if(mMovieDirector != null && !"".equals(mMovieDirector.trim())){
			mMovieDirectorView.setVisibility(View.VISIBLE);
			mInfoMovieDirector = (TextView)findViewById(R.id.info_movie_director);
			mInfoMovieDirector.setText(mMovieDirector);
		}else{
			mMovieDirectorView.setVisibility(View.GONE);
		}
		if(mMovieActors != null && !"".equals(mMovieActors.trim())){
			mMovieActorsView.setVisibility(View.VISIBLE);
			mInfoMovieActors = (TextView)findViewById(R.id.info_movie_actors);
			mInfoMovieActors.setText(mMovieActors);
		}else{
			mMovieActorsView.setVisibility(View.GONE);
		}
		if(mMovieType != null && !"".equals(mMovieType.trim())){
			mMovieStyleView.setVisibility(View.VISIBLE);
			mInfoMovieType = (TextView)findViewById(R.id.info_movie_type);
			mInfoMovieType.setText(mMovieType);
		}else{
			mMovieStyleView.setVisibility(View.GONE);
		}
		if(mMovieReleaseDate != null && !"".equals(mMovieReleaseDate.trim())){
			mMovieReleaseView.setVisibility(View.VISIBLE);
			mInfoMovieReleaseDate = (TextView)findViewById(R.id.info_movie_release_date);
			mInfoMovieReleaseDate.setText(mMovieReleaseDate);
		}else{
			mMovieReleaseView.setVisibility(View.GONE);
		}
		/*
         * check the movie's state for it's theater list bar show or not
         * coming movie no theater info, so gone!!!
         */
		mTheaterListBar = findViewById(R.id.theater_list_bar);
		// The bar title shows mTheaterListStr, the showtime count computed in getInitializeData; a
		// hidden bar also gets no click listener.
		if(!isComingMovie){
			mTheaterListBar.setVisibility(View.VISIBLE);
			mTheaterListBar.setOnClickListener(this);
			mTheaterListTitle = (TextView)findViewById(R.id.theater_list_bar_title);
			mTheaterListTitle.setText(mTheaterListStr);
		}else{
			mTheaterListBar.setVisibility(View.GONE);
		}
		mNoMovieDescriptionNotice = (TextView)findViewById(R.id.no_movie_description_view);
		// The plot section starts collapsed, with the notice, scroll view and text all GONE; the
		// description bar's click handler expands it.
		mNoMovieDescriptionNotice.setVisibility(View.GONE);
		mMovieDescriptionNavigation = (ImageView)findViewById(R.id.movie_description_navigation);
		mMovieDescriptionBar = findViewById(R.id.movie_description_bar);
		mMovieDescriptionBar.setOnClickListener(this);
		mMovieDescriptionTitle = (TextView)findViewById(R.id.movie_description_title);
		mMovieDescriptionView = findViewById(R.id.movie_detail_scrollview);
		mMovieDescriptionView.setVisibility(View.GONE);
		mMovieDescription = (TextView)findViewById(R.id.movie_detail_information);
		mMovieDescription.setVisibility(View.GONE);
		mShortCommentListview = (ListView)findViewById(R.id.short_comment_detail);
		mMovieCommentLoadingView = findViewById(R.id.movie_comment_loading_view);
		mMovieCommentLoadingView.setVisibility(View.VISIBLE);
		noCommentDateView = findViewById(R.id.no_comment_show_view);
		noCommentDateView.setVisibility(View.GONE);
		noCommentDateMsg = (TextView)findViewById(R.id.no_comment_show);
		// Asks the container to keep its drawing cache after animations, and the poster flip
		// animates this container.
		movieDetailContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
	}
	
	private void getInitializeData(){
		// The remaining values are read through getExtras(), which returns null for an intent
		// without extras, so this screen expects an intent built as launch builds it.
		mMovieImageURL = getIntent().getStringExtra("MoviePosterUrl");
		mMovieId = getIntent().getExtras().getString("MovieId");
		mMovieName = getIntent().getExtras().getString("MovieName");
		mMovieDirector = getIntent().getExtras().getString(MovieDetailActivity.TAG_MOVIEDIRECTOR);
	    mMovieActors = getIntent().getExtras().getString(MovieDetailActivity.TAG_MOVIEACTOR);
	    mMovieType = getIntent().getExtras().getString(MovieDetailActivity.TAG_MOVIETYPE);
	    mMovieReleaseDate = getIntent().getExtras().getString(MovieDetailActivity.TAG_MOVIERELEASEDATE);
	    mMovieDescriptionStr = getIntent().getExtras().getString(MovieDetailActivity.TAG_MOVIEDESCRIPTION);
	    mMovieLargePosterURL = getIntent().getExtras().getString(MovieDetailActivity.TAG_MOVIELARGEPOSTER);
	    // The theater count is the number of showtimes the app's showtimes adapter holds for this
	    // movie id, so 3 entries give "3"; without an adapter the count falls back to "0".
	    if(mMovieFinderApp.getShowtimesAdapter() != null){
	        mTheaterListStr = Integer.toString(
	                mMovieFinderApp.getShowtimesAdapter().getShowTimesByMid(mMovieId).size()); 
	    }else{
	        mTheaterListStr = "0";
	    }
		// Created here because it needs the container, the info view and the large poster, which
		// onCreate looked up before calling initializeView.
		mReversalView = new ReversalView(movieDetailContainer, movieDetailInfoView, mMovieLargePoster);
	}
	
	public void onClick(View v){
		switch(v.getId()){
		 // The two posters call applyRotation with mirrored arguments: the large poster uses -1
		 // starting from 180, and the small one uses 1 starting from 0.
		 case R.id.movie_big_poster:
			 mReversalView.applyRotation(-1, 180, 90);
			 break;
		 case R.id.movie_detail_image:
			 mReversalView.applyRotation(1, 0, 90);
			 break;
		 case R.id.theater_list_bar:
			 Intent playMovieTheaterListIntent = new Intent(this, PlayingMovieTheaterListActivity.class);
			 // With CLEAR_TOP, if the theater list activity is already in the task, the activities
			 // above it are cleared instead of stacking another copy on top.
			 playMovieTheaterListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 playMovieTheaterListIntent.putExtra("MovieId", mMovieId);
			 playMovieTheaterListIntent.putExtra("MovieName", mMovieName);
			 startActivity(playMovieTheaterListIntent);
			 break;
		 case R.id.movie_description_bar:
			 // The scroll view's visibility is the toggle state, and GONE means collapsed, so this
			 // branch expands. The comment list is hidden while the plot is expanded and shown
			 // again on collapse, so the two share the space. A null or empty description shows
			 // the notice instead of text.
			 if(mMovieDescriptionView.getVisibility() == View.GONE){
				 if(mMovieDescriptionStr == null || mMovieDescriptionStr.length() == 0){
					 mMovieDescription.setVisibility(View.GONE);
					 mNoMovieDescriptionNotice.setVisibility(View.VISIBLE);
				 }else{
					 mMovieDescription.setText(mMovieDescriptionStr);
					 mMovieDescription.setVisibility(View.VISIBLE);
				 }
				 mMovieDescriptionNavigation.setImageResource(R.drawable.down_anrrow);
				 mMovieDescriptionView.setVisibility(View.VISIBLE);
				 mShortCommentListview.setVisibility(View.GONE);
			 }else{
				 mNoMovieDescriptionNotice.setVisibility(View.GONE);
				 mMovieDescriptionView.setVisibility(View.GONE);
				 mMovieDescriptionNavigation.setImageResource(R.drawable.next_anrrow);
				 mMovieDescription.setVisibility(View.GONE);
				 mShortCommentListview.setVisibility(View.VISIBLE);
			 }
			 break;
		}
	}
	
	/**
	 * A view holder stored in each row's tag, so recycled rows skip the findViewById lookups.
	 */
	class CommentHolder{
		TextView UserName;
		TextView CommentTime;
		RatingBar CommentLevel;
		TextView CommentContent;
	}
	
	private void getCommentDate(){
		noCommentDateView.setVisibility(View.GONE);
        // The factory is asked for service type 6, and the cast relies on it returning a
        // CommentService.
        mCommentService = (CommentService) ServiceFactory.instant()
        .createService(6);
        MFCommentGetParam CommentParam = new MFCommentGetParam(mMovieId);
        // The returned task id is stored so onHttpDownLoadDone can tell this request's callback
        // apart from any others delivered to this listener.
        mCommentServiceTaskId = mCommentService.getDataFromService(CommentParam, this);
	}
	
	private void showStartLoading() {
	    mMovieCommentLoadingView.setVisibility(View.VISIBLE);
	}
	
	private void showEndLoading() {
	    mMovieCommentLoadingView.setVisibility(View.GONE);
	}
	
	class CommentListViewAdapter extends BaseAdapter {
	    private LayoutInflater inflater;
	    private CommentAdapter mCommentAdapter;
	    
	    public CommentListViewAdapter(Context context, CommentAdapter commentAdapter) {
	        mCommentAdapter = commentAdapter;
	        inflater = LayoutInflater.from(context);
	    }
	    
        @Override
        public int getCount() {
            // Count and items come straight from the wrapped CommentAdapter, so the list shows
            // whatever that adapter holds when the ListView asks.
            return mCommentAdapter.size();
        }

        @Override
        public Object getItem(int position) {
            return mCommentAdapter.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentItem comment = (CommentItem) mCommentAdapter.get(position);
            CommentHolder holder;
            // Only new rows are inflated and their child views cached; recycled rows take the
            // holder from the tag and just rebind the text and rating.
            if(convertView == null){
                convertView = inflater.inflate(R.layout.comment_item, null);
                holder = new CommentHolder();
                holder.UserName = (TextView)convertView.findViewById(R.id.comment_user_name);
                holder.CommentTime = (TextView)convertView.findViewById(R.id.comment_date);
                holder.CommentLevel = (RatingBar)convertView.findViewById(R.id.stars_level);
                holder.CommentContent = (TextView)convertView.findViewById(R.id.comment_content);
                convertView.setTag(holder);
            }else{
                holder = (CommentHolder)convertView.getTag();
            }
            holder.CommentTime.setText(comment.getDateTime());
            holder.UserName.setText(comment.getUserName());
            // Stars arrive as a string and are parsed to a float, so "3.5" gives 3.5 stars; a
            // non-numeric value makes parseFloat throw NumberFormatException.
            holder.CommentLevel.setRating(Float.parseFloat(comment.getStars()));
            holder.CommentContent.setText(comment.getContent());
            return convertView;
        }
	    
	}

	   public void onHttpDownLoadDone(int taskId, String result) {
	        // Only the callback for this screen's own task is handled, and the loading view is
	        // hidden whether or not the download succeeded.
	        if (mCommentServiceTaskId == taskId) {
	            showEndLoading();
	            if("Success".equals(result)){
	                // On "Success", the first element of the service's downloaded data is taken as
	                // the CommentAdapter. An empty adapter shows the no-comment message instead of
	                // an empty list, and any other result shows the failed-to-load message.
	                mCommentAdapter = (CommentAdapter) mCommentService
	                    .getDownloadAdapterData().get(0);
		            int mCommentAdapterSize = mCommentAdapter.size();
		            if(mCommentAdapterSize != 0){
		                mShortCommentListAdapter = new CommentListViewAdapter(
		                        MovieDetailActivity.this,mCommentAdapter);
		                mShortCommentListview.setAdapter(mShortCommentListAdapter);
		            }else{
		                noCommentDateView.setVisibility(View.VISIBLE);
		                noCommentDateMsg.setText(R.string.no_comment_data);
		            }
	            }else{
                    noCommentDateView.setVisibility(View.VISIBLE);
                    noCommentDateMsg.setText(R.string.no_gain_comment);
	            }
	        }
	    }
	   
	   @Override
	     public void onResume() {
	         super.onResume();
	         // The string comparison is constant and always true, so the Umeng session is resumed
	         // on every onResume.
	         if ("release".equals("release")) {
	             UmengUtil.onResume(this);
	         }
	     }

	     @Override
	     public void onPause() {
	         super.onPause();
	         // Same constant check as in onResume, so the Umeng pause call runs on every onPause,
	         // keeping the session calls paired.
	         if ("release".equals("release")) {
	             UmengUtil.onPause(this);
	         }
	     }
}
