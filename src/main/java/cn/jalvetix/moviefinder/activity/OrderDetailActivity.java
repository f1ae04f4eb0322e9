/*
 * Shows the details of one order on the user_order layout. The static launch method copies an
 * OrderItem's fields into Intent extras, and onCreate reads them back and writes each one into its
 * TextView. The extra keys written in launch must match the ones read in initializeData character
 * for character, including "MvoieShowTime". Calls to UmengUtil are paired in onResume and onPause.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.OrderItem;

public class OrderDetailActivity extends Activity{
	
	private String mOrderDetailHeadStr;
	private TextView mOrderDetailHeadTitle;
	
	private String mMovieNameStr;
	private String mTheaterNameStr;
	private String mOrderMovieInfoStr;
	private String mMoviePriceStr;
	private String mOrderSeatSumStr;
	private String mOrderSeatsDetailInfoStr;
	private String mUsePointSumStr;
	private String mMoviePlayDateStr;
	
	private TextView mMovieName;
	private TextView mTheaterName;
	private TextView mOrderMovieInfo;
	private TextView mMoviePrice;
	private TextView mOrderSeatSum;
	private TextView mOrderSeatsDetailInfo;
	private TextView mUsePointSum;
	private TextView mMoviePlayDate;
	
	/**
	 * These extra keys are shared by launch and initializeData; the other extras use string
	 * literals written out in both places, which must be kept in step by hand.
	 */
	public static String TAG_SEATSSUM="SeatsSum";
	public static String TAG_SEATSDETAILINFO="SeatsDetailInfo";
	public static String TAG_PLAYDATE="PlayDate";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_order);
		
		this.initializeView();
	}
	/**
	 * Starts this screen from the given activity. The "TheaterId" and "MovieId" keys carry the
	 * theater and movie names, and initializeView displays them as they are.
	 */
	public static void launch(Activity context, OrderItem order){
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("TheaterId", order.getTheaterName());
		intent.putExtra("MovieId", order.getMovieName());
		intent.putExtra("MvoieShowTime", order.getTime());
		intent.putExtra("HallNum", order.getHallName());
		intent.putExtra("DarenPrice", order.getPrice());
		intent.putExtra(TAG_SEATSSUM, order.getCount());
		intent.putExtra(TAG_SEATSDETAILINFO, order.getSeats());
		intent.putExtra(TAG_PLAYDATE, order.getPlayDate());
		context.startActivity(intent);
	}
	@Override
	public void onResume() {
		super.onResume();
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
	
	/**
	 * Reads each value straight from the launching Intent; an extra that is absent comes back as
	 * null.
	 */
	private void initializeData(){
		mMovieNameStr = getIntent().getStringExtra("MovieId");
		mTheaterNameStr = getIntent().getStringExtra("TheaterId");
		mMoviePlayDateStr = getIntent().getStringExtra(TAG_PLAYDATE);
		// Hall and show time are joined with a single space, so "Hall 2" and "19:30" give "Hall 2
		// 19:30"; if either extra is missing, string concatenation inserts the text "null" in its
		// place.
		mOrderMovieInfoStr = getIntent().getStringExtra("HallNum") + " " +
								getIntent().getStringExtra("MvoieShowTime");
		mMoviePriceStr = getIntent().getStringExtra("DarenPrice");
		mOrderSeatSumStr = getIntent().getStringExtra(TAG_SEATSSUM);
		mOrderSeatsDetailInfoStr = getIntent().getStringExtra(TAG_SEATSDETAILINFO);
	}
	
	private void initializeView(){
		// This must run first so that the string fields are filled before any setText below.
		// setContentView in onCreate must also have run already, or findViewById finds no views.
		initializeData();
		
		mOrderDetailHeadStr = (String)getText(R.string.app_title_title);
		mOrderDetailHeadTitle = (TextView)findViewById(R.id.more_head_title);
		mOrderDetailHeadTitle.setText(mOrderDetailHeadStr);
		
		mMovieName = (TextView)findViewById(R.id.movie_name);
		mMovieName.setText(mMovieNameStr);
		
		mTheaterName = (TextView)findViewById(R.id.theater_name);
		mTheaterName.setText(mTheaterNameStr);
		
		mMoviePlayDate = (TextView)findViewById(R.id.order_movie_play_date);
		mMoviePlayDate.setText(mMoviePlayDateStr);
		
		mOrderMovieInfo = (TextView)findViewById(R.id.order_movie_info);
		mOrderMovieInfo.setText(mOrderMovieInfoStr);
		
		mMoviePrice = (TextView)findViewById(R.id.ticket_price);
		mMoviePrice.setText(mMoviePriceStr);
		
		mOrderSeatSum = (TextView)findViewById(R.id.order_seat_total);
		mOrderSeatSum.setText(mOrderSeatSumStr);
		
		mOrderSeatsDetailInfo = (TextView)findViewById(R.id.ordered_seats_detail_info);
		mOrderSeatsDetailInfo.setText(mOrderSeatsDetailInfoStr);
		
	}
	
}
