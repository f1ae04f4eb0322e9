/*
 * Shows the confirmation screen after a payment and lets the user go on to either their orders or
 * a theater's showtimes. launch stores an optional theater id under the "tid" extra. Both the
 * showtime button and the back key read that id in gotoShowtime, so back never returns to the
 * payment screens. The order button and the theaters fallback both restart MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, which drops the activities stacked above it.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.MovieFinderApp;
import cn.jalvetix.moviefinder.R;
import cn.jalvetix.moviefinder.model.item.TheaterItem;

public class PayCompleteActivity extends Activity implements View.OnClickListener {

    private MovieFinderApp mApp;
    
    /**
     * A null tid is accepted; gotoShowtime then opens the main screen instead of a single theater.
     */
    public static void launch(Activity startingActivity, String tid) {
        Intent intent = new Intent(startingActivity, PayCompleteActivity.class);
        intent.putExtra("tid", tid);
        startingActivity.startActivity(intent);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mApp = (MovieFinderApp) getApplication();

        setContentView(R.layout.pay_complete);

        TextView head = (TextView) findViewById(R.id.more_head_title);
        head.setText(R.string.pay_success_title);
        
        TextView orderButton = (TextView)findViewById(R.id.view_order);
        orderButton.setOnClickListener(this);
        
        TextView showtimeButton = (TextView)findViewById(R.id.view_showtime);
        showtimeButton.setOnClickListener(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
         
        // The string is compared with itself, so this condition always holds and analytics
        // tracking runs on every resume and pause.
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
     * Back is redirected instead of finishing this screen, so the user lands on showtimes rather
     * than going back into the payment flow.
     */
    @Override
    public void onBackPressed() {
        gotoShowtime();
    }
    
    @Override 
    public void onClick(View v) { 
        switch (v.getId()) {
        case R.id.view_order:
            gotoOrder();
            break;
        case R.id.view_showtime:
            gotoShowtime();
            break;
        default:
            break;
        }
    }
    
    private void gotoShowtime() {
        String theaterItemId = getIntent().getStringExtra("tid");
        if (theaterItemId == null) { // a coupon bought for all of its theaters: the theaters tab
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            return;
        }
        // The id is looked up in the theater adapter held by the application, so it has to name an
        // item that adapter already holds.
        TheaterItem theaterItem = (TheaterItem)mApp.getTheaterAdapter().findItemById(theaterItemId);
        TheaterShowtimeActivity.launch(this, theaterItem, null, false);
    }
    
    private void gotoOrder() {
        Intent intent = new Intent(this, MainActivity.class);
        // Only this intent carries the "from" extra, and that extra is the only difference between
        // the two MainActivity launches in this class.
        intent.putExtra("from", "from");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    
}
