/*
 * Hosts the app's four tabs: theater, movie, promotion and more, each running its own activity. It
 * also keeps the tab bar images and the new-promotion badge up to date. onCreate chooses the
 * theater tab's activity by looking for the Google Maps classes. It adds the tabs in a fixed
 * order, which onTabChanged relies on when it indexes the tab widget's children 0 to 3, and then
 * selects the starting tab. The badge is first set from the application's new notice count in
 * totalNewNoticeSize and is refreshed from the same count on each resume.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.Item;
import cn.jalvetix.moviefinder.model.parser.adapter.NoticeVersion;
import cn.jalvetix.moviefinder.model.parser.adapter.PromotionsAdapter;

import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TabActivity implements
		TabHost.OnTabChangeListener {

	private TabHost mTabHost;
	private List<? extends Item> mNoticeList = new ArrayList<Item>();
	private TabWidget mTabWidget;
	private Button theaterButton;
	private Button movieButton;
	private View promotionButton;
	private Button moreButton;
	private TextView newPromotionNum;
	private PromotionsAdapter mPromotionAdapter;
	private List<String> promotionStatusList = new ArrayList<String>();
	private MovieFinderApp mApp;
	private ConnectivityManager mConManager = null;

	private Class mapClass;

	private NoticeVersion mNoticeVersion;
	private boolean isFromNetworkSetting = false;
	private String mNoticeVersionUpdateDateStr;
	/**
	 * Set by totalNewNoticeSize, which onCreate always calls. Once set, onResume refreshes the
	 * badge.
	 */
	private boolean freshPromotion = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab);
		mApp = (MovieFinderApp) getApplication();
		mTabHost = getTabHost();
		mTabHost.setup(getLocalActivityManager());
		mTabHost.setOnTabChangedListener(this);
		mTabWidget = getTabWidget();

		theaterButton = new Button(this);
		// Theater is the default tab, so its button starts with the selected image and the others
		// start not selected.
		theaterButton.setBackgroundResource(R.drawable.tabbar_button_cinema_selected);

		movieButton = new Button(this);
		movieButton.setBackgroundResource(R.drawable.tabbar_button_movie_not_selected);

		// The promotion indicator is an inflated layout instead of a plain Button, so it can hold
		// the new_promotion_num badge.
		promotionButton = LayoutInflater.from(this).inflate(
				R.layout.tab_promotion_button, null);
		newPromotionNum = (TextView) promotionButton
				.findViewById(R.id.new_promotion_num);

		moreButton = new Button(this);
		moreButton.setBackgroundResource(R.drawable.tabbar_button_more_not_selected);

		// haveGoogleMap also stores its result in the application through setMapMode, so it must
		// run after mApp is assigned.
		if (haveGoogleMap()) {
			mapClass = TheaterGoogleActivity.class;
		} else {
			mapClass = TheaterActivity.class;
		}

		// Each tab's tag is its string resource. setCurrentTabByTag and onTabChanged compare
		// against the same getString values. The add order fixes the child indices 0 to 3 that
		// onTabChanged uses.
		mTabHost.addTab(mTabHost
				.newTabSpec(getString(R.string.theater))
				.setIndicator(theaterButton)
				.setContent(new Intent(this, mapClass)));

		mTabHost.addTab(mTabHost
				.newTabSpec(getString(R.string.movie))
				.setIndicator(movieButton)
				.setContent(new Intent(this, MovieActivity.class)));

		mTabHost.addTab(mTabHost
				.newTabSpec(getString(R.string.promotion))
				.setIndicator(promotionButton)
				.setContent(new Intent(this, PromotionListActivity.class)));

		mTabHost.addTab(mTabHost
				.newTabSpec(getString(R.string.more))
				.setIndicator(moreButton)
				.setContent(new Intent(this, MoreActivity.class)));

		// a "from" extra opens the more tab, otherwise the theater tab
		String fromActivity = getIntent().getStringExtra("from");
		// Only the presence of the extra matters: any value, even an empty one, selects the more
		// tab.
		if (fromActivity != null) {
			mTabHost.setCurrentTabByTag(getString(R.string.more));
		} else {
			mTabHost.setCurrentTabByTag(getString(R.string.theater));
		}
		// Must run after the tabs are built, because it writes into the badge inside the promotion
		// indicator.
		totalNewNoticeSize();
	}

	@Override
	public void onTabChanged(String tabId) {
		// 切换不同Activity时，改变顶部栏的图片
		if (tabId.equals(getString(R.string.theater))) {
			// theater
			MobclickAgent.onEvent(this, "All_cinema");
			// Each branch logs an event and then resets all four backgrounds, with only the
			// matching index selected. For example, switching to movie sets child 1 to the movie
			// selected image and children 0, 2 and 3 to their not-selected images.
			for (int i = 0; i < mTabWidget.getChildCount(); i++) {
				if (i == 0) {
					mTabWidget
							.getChildAt(0)
							.setBackgroundResource(
									R.drawable.tabbar_button_cinema_selected);
				} else if (i == 1) {
					mTabWidget
							.getChildAt(1)
							.setBackgroundResource(
									R.drawable.tabbar_button_movie_not_selected);
				} else if (i == 2) {
					mTabWidget
							.getChildAt(2)
							.setBackgroundResource(
									R.drawable.tabbar_button_promotion_not_selected);
				} else if (i == 3) {
					mTabWidget
							.getChildAt(3)
							.setBackgroundResource(
									R.drawable.tabbar_button_more_not_selected);
				}
			}
		} else if (tabId.equals(getString(R.string.movie))) {
			// movie
			MobclickAgent.onEvent(this, "All_film");
			for (int i = 0; i < mTabWidget.getChildCount(); i++) {
				if (i == 0) {
					mTabWidget
							.getChildAt(0)
							.setBackgroundResource(
									R.drawable.tabbar_button_cinema_not_selected);
				} else if (i == 1) {
					mTabWidget
							.getChildAt(1)
							.setBackgroundResource(R.drawable.tabbar_button_movie_selected);
				} else if (i == 2) {
					mTabWidget
							.getChildAt(2)
							.setBackgroundResource(
									R.drawable.tabbar_button_promotion_not_selected);
				} else if (i == 3) {
					mTabWidget
							.getChildAt(3)
							.setBackgroundResource(
									R.drawable.tabbar_button_more_not_selected);
				}
			}
		} else if (tabId.equals(getString(R.string.promotion))) {
			// promotion
			MobclickAgent.onEvent(this, "activities");
			for (int i = 0; i < mTabWidget.getChildCount(); i++) {
				if (i == 0) {
					mTabWidget
							.getChildAt(0)
							.setBackgroundResource(
									R.drawable.tabbar_button_cinema_not_selected);
				} else if (i == 1) {
					mTabWidget
							.getChildAt(1)
							.setBackgroundResource(
									R.drawable.tabbar_button_movie_not_selected);
				} else if (i == 2) {
					mTabWidget
							.getChildAt(2)
							.setBackgroundResource(R.drawable.tabbar_button_promotion_selected);
				} else if (i == 3) {
					mTabWidget
							.getChildAt(3)
							.setBackgroundResource(
									R.drawable.tabbar_button_more_not_selected);
				}
			}

		} else if (tabId.equals(getString(R.string.more))) {
			// more
			MobclickAgent.onEvent(this, "more");
			for (int i = 0; i < mTabWidget.getChildCount(); i++) {
				if (i == 0) {
					mTabWidget
							.getChildAt(0)
							.setBackgroundResource(
									R.drawable.tabbar_button_cinema_not_selected);
				} else if (i == 1) {
					mTabWidget
							.getChildAt(1)
							.setBackgroundResource(
									R.drawable.tabbar_button_movie_not_selected);
				} else if (i == 2) {
					mTabWidget
							.getChildAt(2)
							.setBackgroundResource(
									R.drawable.tabbar_button_promotion_not_selected);
				} else if (i == 3) {
					mTabWidget
							.getChildAt(3)
							.setBackgroundResource(R.drawable.tabbar_button_more_selected);
				}
			}
		}
	}

	public void totalNewNoticeSize() {
		// get the current new notice item num from application
		int totalNewNotice = mApp.getNewNoticeItemSize();
		// notice is bigger than 0, the num will be issued
		if (totalNewNotice > 0) {
			newPromotionNum.setVisibility(View.VISIBLE);
			// A count of 5 shows the text 5. A count of zero or below hides the badge.
			newPromotionNum
					.setText(new StringBuilder(String.valueOf(totalNewNotice)).toString());
		} else {
			newPromotionNum.setVisibility(View.GONE);
		}
		freshPromotion = true;
	}

	/**
	 * check if it support google map api
	 */
	private boolean haveGoogleMap() {
		// Looks up the Maps class by name. If it is missing, ClassNotFoundException makes the
		// result false and the plain theater activity is used.
		boolean result = false;
		try {
			Class.forName("com.google.android.maps.MapActivity");
			result = true;
		} catch (ClassNotFoundException e) {
			result = false;
		}
		mApp.setMapMode(result);
		return result;
	}

	@Override
	public void onResume() {
		super.onResume();
		if ("release".equals("release")) {
			UmengUtil.onResume(this);
		}
		// refresh the new promotion count shown on the tab
		if (freshPromotion) {
			// promotion
			int freshPromotionNum = mApp.getNewNoticeItemSize();
			// updating size is bigger than 0, the num will be issued
			if (freshPromotionNum > 0) {
				// A negative count matches neither check, so the badge stays as it was.
				newPromotionNum.setVisibility(View.VISIBLE);
				newPromotionNum.setText(new StringBuilder(String.valueOf(freshPromotionNum))
						.toString());
			}
			// updating size is 0, hidden it
			if (freshPromotionNum == 0) {
				newPromotionNum.setVisibility(View.GONE);
			}
		}
		// Reset to false on every resume of the tab host, whichever tab is showing.
		mApp.setmShouldExit(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		if ("release".equals("release")) {
			UmengUtil.onPause(this);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
