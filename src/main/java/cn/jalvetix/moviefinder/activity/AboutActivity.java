/*
 * Shows the About screen and turns four of its views into links: the underlined contact text opens
 * an email composer, the suggestion bar opens UserFeedbackActivity, the service telephone bar asks
 * for confirmation before placing a call, and the logo opens the home page URL from resources.
 * onCreate sets the layout, then initializeData looks up the views and registers the activity
 * itself as their click listener, so onClick dispatches on the clicked view's id. onResume and
 * onPause forward to UmengUtil as a pair.
 */
package cn.jalvetix.moviefinder.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jalvetix.common.umeng.UmengUtil;
import cn.jalvetix.moviefinder.R;

public class AboutActivity extends Activity implements View.OnClickListener {

    private TextView mAboutHeadTitle;
    
    private TextView mAboutContactEmail;

    private View mSuggestionBar;

    private View guestServiceTelephoneView;

       
    /**
     * Number appended to "tel:" when the dialog's confirm button is pressed; it is not shown in
     * the dialog, whose text comes from a string resource.
     */
    private String guestServiceTel = "4000000000";
    
    private View mLogoView;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // Must run after setContentView, since every findViewById in it reads the layout set just
        // above.
        initializeData();
    }

    public void initializeData() {
        mAboutHeadTitle = (TextView) findViewById(R.id.more_head_title);
        mAboutHeadTitle.setText(getString(R.string.about_bar_title_text));
        
        mAboutContactEmail = (TextView) findViewById(R.id.about_contact_email);
        // Makes the text look like a link; setFlags replaces all paint flags, so any flag set
        // earlier on this paint is cleared.
        mAboutContactEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mAboutContactEmail.setOnClickListener(this);

        mSuggestionBar = findViewById(R.id.about_suggestion_bar);
        mSuggestionBar.setOnClickListener(this);

        guestServiceTelephoneView = findViewById(R.id.about_guest_service_telephone_bar);
        guestServiceTelephoneView.setOnClickListener(this);
        
        mLogoView = findViewById(R.id.about_ikamoviefinder_logo);
        mLogoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_contact_email:
            	// ACTION_SENDTO with a mailto URI is offered only to email apps; if none is
            	// installed, startActivity throws ActivityNotFoundException.
            	Intent intent_email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@company.example"));
            	startActivity(intent_email); 		           	
            	break;            	
            case R.id.about_suggestion_bar:
                Intent intent = new Intent();
                intent.setClass(this, UserFeedbackActivity.class);
                startActivity(intent);
                break;            	
            case R.id.about_guest_service_telephone_bar:
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated with no parent because the AlertDialog supplies the container through
                // setView.
                final View dialogView = inflater.inflate(R.layout.dialog_notice, null);
                TextView dlgTitle = (TextView) dialogView.findViewById(R.id.dialog_notcie_title);
                dlgTitle.setText(R.string.guest_service_tel_notice);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(dialogView);
                // 设置对话框确定按钮监听
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call directly instead of opening the dialer, so
                        // this confirm button is the last step before dialing.
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                + guestServiceTel));
                        startActivity(it);
                    }
                });
                // 设置对话框取消按钮监听
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 对话框关闭
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();

                break;
                
            case R.id.about_ikamoviefinder_logo:
            	// The target URL comes from the company_home string resource, so the link can
            	// change without touching this code.
            	Intent intent_home = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.company_home)));
				startActivity(intent_home);
            	break;
    	}
    }
    
    @Override
    public void onResume() {
        super.onResume();        
        if("release".equals("release")) {
        	// Matched by UmengUtil.onPause in onPause, so each resume reported here is followed by
        	// a pause.
        	UmengUtil.onResume(this);
        }  
    }
      
    @Override
    public void onPause() {    
        super.onPause();
        if("release".equals("release")) {
        	UmengUtil.onPause(this);
        }
    }
}
