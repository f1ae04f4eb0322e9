/*
 * Builds the "more" menu screen, whose bars open login or user info, orders, favorites, Q&A, about
 * and app recommendation screens, plus a share action. onCreate only sets the layout and header.
 * The bars are looked up and wired in onResume, and only when the app reports a network
 * connection; otherwise a network notice is shown. A tapped bar is painted with the selected
 * drawable before its screen starts, and the next resume repaints every bar with the normal
 * background. Back presses use an exit flag kept in the application object, so the first press
 * warns and the second exits.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.common.util.NetWorkUtils;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;

import com.umeng.api.sns.UMSnsService;

public class MoreActivity extends Activity implements View.OnClickListener{

    private boolean isFirstCreate = false;
    private MovieFinderApp mApp;
    private View moreView;
    private TextView mLoginState;
    private TextView mMoreHeadTitle;
    private View mLoginBar, mOrderBar, mFavorBar, mAboutBar,
            mQABar, mRecommendBar, mNoteBar, mSNSBar;
    private TextView mNoteBarText, mNewNoticeNumTitle, mNewNoticeNum;
    private String nNewNoticeNumStr;
    private ConnectivityManager mConManager = null;
    private boolean isClick = false;
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more); 
        mApp = ( MovieFinderApp )getApplication();
        mMoreHeadTitle = (TextView)findViewById(R.id.more_head_title);
        mMoreHeadTitle.setText(R.string.app_title_title);
        moreView = findViewById(R.id.more_content_view);
    }

    public void onPause() {
        super.onPause();
        if ("release".equals("release")) {
            UmengUtil.onPause(this);
        }
        this.isFirstCreate = true;
    }
    
	protected void onResume() {
        super.onResume();
        // Clearing the exit flag on every resume means a back press after returning from another
        // screen starts the two-press exit sequence again.
        mApp.setmShouldExit(false);
        if ("release".equals("release")) {
            UmengUtil.onResume(this);
        }
        // Bars are looked up here rather than in onCreate, so they stay null if the screen has
        // only been shown offline; onBackPressed checks mLoginBar for that reason.
        if (mApp.getNetworkState()) {
            initializeMoreView();
            freshSelectedBackground();
        } else {
        	NetWorkUtils.showNetworkNotice(this);
        }
    }

    public void initializeMoreView(){
    	// Login state is read on every call, so a user who logged in on another screen sees their
    	// name here after returning; when logged out the no_login string is shown.
    	boolean isLogin = mApp.getLoginState();
        mLoginState = (TextView)findViewById(R.id.more_login_state);
        if (isLogin) {
            mLoginState.setText(mApp.getLoginUser().getName());
        } else {
            mLoginState.setText(R.string.no_login);
        }
        mLoginBar = findViewById(R.id.more_login_bar);
        mLoginBar.setOnClickListener(this);
        
        mOrderBar = findViewById(R.id.order_bar);
        mOrderBar.setOnClickListener(this);
        mFavorBar = findViewById(R.id.favor_bar);
        mFavorBar.setOnClickListener(this);

        mQABar = findViewById(R.id.qa_bar);
        mQABar.setOnClickListener(this);
        mAboutBar = findViewById(R.id.about_bar);
        mAboutBar.setOnClickListener(this);
        mRecommendBar = findViewById(R.id.app_recommend_bar);
        mRecommendBar.setOnClickListener(this);
        mSNSBar = findViewById(R.id.sns_bar);
        mSNSBar.setOnClickListener(this);
    }
    
	public void onClick(View v){
		switch(v.getId()){
		 case R.id.more_login_bar:
			 isClick = true;
			 // The highlight stays until freshSelectedBackground runs on the next resume or back
			 // press.
			 mLoginBar.setBackgroundResource(R.drawable.more_item_selected);
			 // The target is chosen by login state at click time: a logged-in user goes to the
			 // information screen, anyone else to the login screen.
			 if(mApp.getLoginState()){
				 Intent loginIntent = new Intent();
				 loginIntent.setClass(this, UserInformationActivity.class);
				 startActivity(loginIntent);
			 }else{
				 Intent loginIntent = new Intent();
				 loginIntent.setClass(this, UserLoginActivity.class);
				 startActivity(loginIntent);
			 }
			 break;
		 case R.id.order_bar:
			 isClick = true;
			 mOrderBar.setBackgroundResource(R.drawable.more_item_selected);
			 Intent orderIntent = new Intent();
			 orderIntent.setClass(this, OrderListActivity.class);
			 startActivity(orderIntent);
			 break;
		 case R.id.favor_bar:
			 isClick = true;
			 mFavorBar.setBackgroundResource(R.drawable.more_item_selected);
			 Intent favorIntent = new Intent();
			 favorIntent.setClass(this, FavoriteActivity.class);
			 startActivity(favorIntent);
			 break;
		 case R.id.about_bar:
			 isClick = true;
			 mAboutBar.setBackgroundResource(R.drawable.more_item_selected);
			 Intent aboutIntent = new Intent();
			 aboutIntent.setClass(this, AboutActivity.class);
			 startActivity(aboutIntent);
			 break;
		case R.id.qa_bar:
			isClick = true;
			mQABar.setBackgroundResource(R.drawable.more_item_selected);
			Intent qaIntent = new Intent();
			qaIntent.setClass(this, QuestionAndAnswerActivity.class);
			startActivity(qaIntent);
			break;
		case R.id.app_recommend_bar:
			isClick = true;
			mRecommendBar.setBackgroundResource(R.drawable.more_item_selected);
			Intent recommendationIntent = new Intent();
			recommendationIntent.setClass(this, AppRecommendationActivity.class);
			startActivity(recommendationIntent);
			break;
		case R.id.sns_bar:
			// Unlike the other bars, this one gets no selected background and starts no activity
			// of its own; it hands the default share text to the Umeng SNS service.
			isClick = true;
			UMSnsService.share(this,""+getText(R.string.sns_default_content), null);
			break;
		}
	}
	
	public void onBackPressed() {
        // freshSelectedBackground dereferences every bar, so it is skipped when there is no
        // network or when initializeMoreView has never assigned the bars.
        if (mApp.getNetworkState() && mLoginBar != null) {
            freshSelectedBackground();
        }
        // Two-press exit: a press with the flag false shows the confirm toast and sets it; a
        // second press before any resume deletes the cache file and lets the activity finish.
        if (!mApp.ismShouldExit()) {
            Toast.makeText(MoreActivity.this, 
                    getString(R.string.confirm_quit_app), Toast.LENGTH_SHORT).show();
            mApp.setmShouldExit(true);
        } else {
            mApp.deleteCacheFile();
            super.onBackPressed();
        }
    }
	
	/**
	 * Resets all seven bars, including the SNS bar, to the unselected background; callers must
	 * make sure initializeMoreView has already assigned them.
	 */
	private void freshSelectedBackground(){
        mLoginBar.setBackgroundResource(R.drawable.more_item_background);
        mOrderBar.setBackgroundResource(R.drawable.more_item_background);
        mFavorBar.setBackgroundResource(R.drawable.more_item_background);
        mAboutBar.setBackgroundResource(R.drawable.more_item_background);
        mQABar.setBackgroundResource(R.drawable.more_item_background);
        mRecommendBar.setBackgroundResource(R.drawable.more_item_background);
        mSNSBar.setBackgroundResource(R.drawable.more_item_background);
    }
}
