/*
 * Shows a read-only screen with the signed-in user's card number, masked ID number and mobile
 * number, copied from UserSession when the activity is created. onCreate builds the whole view
 * tree in code: a fixed title bar, then a scroll view holding a welcome banner, an icon header, a
 * card block (title, three info rows, bottom cap) and a cancel/confirm button row. Background
 * images are loaded by resource path through CommonUtil, and onDestroy detaches them again from
 * the views kept in fields. The back key is intercepted to show dialog 0 instead of leaving the
 * screen, and onStart sets the inherited pendingRequest before the base class starts.
 */
package com.unionpay.upomp.yidatec.usermanage.myinfo;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.CancelClickListener2;
import com.unionpay.upomp.yidatec.ConfirmClickListener2;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * 显示用户卡号、证件号码和手机号的信息界面
 */
public class MyInfoActivity extends AccountActivity implements OnClickListener{
    /**
     * Snapshot of session values taken once in onCreate; they are not refreshed if the session
     * changes while this screen stays open.
     */
    private String userName; // 用户名
	private String cardNumber; // 银行卡号
	private String idNumber; // 证件号码
	private String mobileNumber; // 手机号
	/**
	 * Buttons and the layouts below are kept as fields so that onDestroy can reach them again and
	 * clear their background images.
	 */
	private Button cancelButton;
	private Button confirmButton;
	private TextView welcomeText; // 欢迎语
    private LinearLayout titleLayout;
	private LinearLayout headerLayout;
	private ImageView iconView;
	private LinearLayout cardTitleLayout;
	private LinearLayout cardInfoLayout;
	private LinearLayout cardBottomLayout;
	
	
	
	/**
	 * Static accessors let code holding an instance read the values captured in onCreate; each
	 * returns null until onCreate has run, or when the session value itself was null.
	 */
	public static String getUserName(MyInfoActivity ui){
		String userName = ui.userName;
		return userName;
	}
	public static String getCardNumber(MyInfoActivity ui){
		String cardNumber = ui.cardNumber;
		return cardNumber;
	}
	public static String getIdNumber(MyInfoActivity ui){
		String idNumber = ui.idNumber;
		return idNumber;
	}
	public static String getMoblieNumber(MyInfoActivity ui){
		String mobileNumber = ui.mobileNumber;
		return mobileNumber;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, which is called at the end of this method;
		// requesting a window feature after content has been set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		userName = UserSession.getUserName();
		cardNumber = UserSession.getCardId();
		idNumber = UserSession.getIdNumber();
		mobileNumber = UserSession.getMobile();
		
		LinearLayout linear = new LinearLayout(this);
		LinearLayout.LayoutParams linear_params = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		linear.setLayoutParams(linear_params);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setBackgroundColor(UiConstants.BG_COLOR);
		// The title bar is added to the outer layout, not to the scroll view, so it stays fixed
		// while the content below it scrolls.
		linear.addView(ViewFactory.createTitleBar(this,UiConstants.TITLE_TEXT));
		
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams scrollView_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		scrollView_params.bottomMargin = UiConstants.SCROLL_BOTTOM_MARGIN;
		scrollView.setLayoutParams(scrollView_params);
		scrollView.setVerticalFadingEdgeEnabled(false);
		LinearLayout inner_linear = new LinearLayout(this);
		inner_linear.setOrientation(LinearLayout.VERTICAL);
		inner_linear.setLayoutParams(new 
				LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
		titleLayout = new LinearLayout(this);
		
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg1.png"));
		LinearLayout.LayoutParams titleLayout_params = new 
			LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,UiConstants.TITLE_HEIGHT);
		titleLayout.setLayoutParams(titleLayout_params);
		
		welcomeText = new TextView(this);
		welcomeText.setTextSize(15);
		welcomeText.setTextColor(UiConstants.WELCOME_TEXT_COLOR);
		String text;
		String firstPart = userName;
		// String.format renders a null argument as the literal text "null", so a missing user name
		// is replaced by an empty string and the greeting slot stays blank.
		if(firstPart == null){
			
			firstPart = "";
		}
		// The second slot of WELCOME_FORMAT is always filled with an empty string on this screen.
		String secondPart = "";
		
		 
		text = String.format(UiConstants.WELCOME_FORMAT,firstPart,secondPart);
		// fromHtml makes any markup inside the format render as styled text instead of showing the
		// tags literally.
		welcomeText.setText(Html.fromHtml(text));
		
		LinearLayout.LayoutParams pa4 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		welcomeText.setPadding(UiConstants.PADDING_START, 0, UiConstants.PADDING_END, 0);
		
		welcomeText.setLayoutParams(pa4);
		titleLayout.addView(welcomeText);
		
		headerLayout =  new LinearLayout(this);
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams headerLayout_params = new 
			LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,UiConstants.HEADER_HEIGHT);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_bg2.png"));
	     headerLayout.setLayoutParams(headerLayout_params);
		  
	      iconView = new ImageView(this);
	      
	      LinearLayout.LayoutParams iconView_params = new LinearLayout.LayoutParams(UiConstants.ICON_SIZE,UiConstants.ICON_SIZE);
	      iconView_params.leftMargin = UiConstants.PADDING_START;
	      iconView.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_user_title_icon.png"));
	      
	      iconView.setLayoutParams(iconView_params);
	      TextView headerText = new TextView(this);
	      
	   
	      headerText.setTextColor(Color.BLACK);
	 
	      
		  // No arguments are passed, yet format still parses HEADER_FORMAT, so it must contain no
		  // argument specifiers or format throws; a literal percent sign would need to be doubled.
		  text = String.format(UiConstants.HEADER_FORMAT);
	      headerText.setText(Html.fromHtml(text));
	      
	      headerText.setGravity(Gravity.CENTER_VERTICAL);
	      
	      LinearLayout.LayoutParams headerText_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	      headerText_params.rightMargin = UiConstants.PADDING_END;
	      headerText.setLayoutParams(headerText_params);
	      
	      headerLayout.addView(iconView);
	      headerLayout.addView(headerText);
	      
	      cardTitleLayout = new LinearLayout(this);
	      cardTitleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
	      
	      LinearLayout.LayoutParams cardTitleLayout_params = new 
	      	LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,UiConstants.CARD_TITLE_HEIGHT);
	      
	      cardTitleLayout_params.leftMargin = UiConstants.MARGIN_LEFT;
	      cardTitleLayout_params.rightMargin = UiConstants.MARGIN_RIGHT;
	      
	      // The 10 dp gap above the card title goes through dpToPx, so the spacing scales with
	      // screen density instead of being a fixed pixel count.
	      cardTitleLayout_params.topMargin = CommonUtil.dpToPx(10.0F);
	      cardTitleLayout.setLayoutParams(cardTitleLayout_params);
	      
	      
	      TextView cardTitleText = new TextView(this);
	      
	      LinearLayout.LayoutParams ll3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.FILL_PARENT);
	      ll3.leftMargin = UiConstants.PADDING_START;
	      cardTitleText.setLayoutParams(ll3);
	      
	      cardTitleText.setText(UiConstants.CARD_TITLE);
	      cardTitleText.setGravity(Gravity.CENTER_VERTICAL);
	      cardTitleText.setTextColor(UiConstants.TEXT_COLOR_LIGHT);
	      cardTitleText.setTextSize(20);
	      
	      cardTitleLayout.addView(cardTitleText);
	      
	      cardInfoLayout = new LinearLayout(this);
	      
	      cardInfoLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
	      
	      LinearLayout.LayoutParams cardInfoLayout_params = new 
	      LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	      cardInfoLayout_params.leftMargin = UiConstants.MARGIN_LEFT;
	      cardInfoLayout_params.rightMargin = UiConstants.MARGIN_RIGHT;
	      cardInfoLayout.setLayoutParams(cardInfoLayout_params);
	      
	      cardInfoLayout.setOrientation(LinearLayout.VERTICAL);
	      
	      // One dark grey shared by every label and by the card and mobile values; only the ID
	      // value uses another color.
	      int color = Color.rgb(64, 64, 65);
	      
	      // Builds exactly three label/value rows, so INFO_LABELS needs at least three entries or
	      // indexing throws. Row 0 shows the card number, row 1 the ID number passed through
	      // maskMiddleDigits and drawn in red, and row 2 the mobile number.
	      for(int i = 0; i < 3; i++){
	    	  LinearLayout lineLayout = new LinearLayout(this);
	    	  lineLayout.setLayoutParams(new LinearLayout.LayoutParams
	    			  (LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
	    	  lineLayout.setOrientation(LinearLayout.HORIZONTAL);
	    	  TextView valueText = new TextView(this);
	    	  valueText.setText(UiConstants.INFO_LABELS[i] + ":");
	    	  valueText.setGravity(Gravity.CENTER_VERTICAL);
	    	  valueText.setSingleLine();
	    	  valueText.setTextColor(color);
	    	  valueText.setTextSize(15);
	    	  LinearLayout.LayoutParams infoLabel_params 
	    		  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    	  infoLabel_params.leftMargin = UiConstants.LABEL_MARGIN;
	    	  infoLabel_params.gravity = Gravity.CENTER_VERTICAL;
	    	  valueText.setLayoutParams(infoLabel_params);
	    	  lineLayout.addView(valueText);
	    	  
	    	  TextView value = new TextView(this);

	    	  if(i == 1){
	    		  value.setTextColor(Color.RED);
	    	  }else{
			      value.setTextColor(color);
	    	  }
	    	  // Values are set unchanged; a null card or mobile number from the session shows as
	    	  // empty text, because TextView treats null as an empty string.
	    	  if(i == 0){
		    	  value.setText(cardNumber);
	    	  }else if(1 == i ){
	    		  // Only the ID number goes through masking; the card and mobile numbers appear
	    		  // exactly as UserSession returned them.
	    		  String number = CommonUtil.maskMiddleDigits(idNumber);
	    		  value.setText(number);
	    	  }else{
	    		  value.setText(mobileNumber);
	    	  }
	    	  
	    	  value.setGravity(Gravity.CENTER_VERTICAL);
	    	  value.setTextSize(15);
	    	  
	    	  LinearLayout.LayoutParams infoNumber_params 
	    		  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    	  
	    	  infoNumber_params.leftMargin = UiConstants.VALUE_MARGIN;
	    	  infoNumber_params.gravity = Gravity.CENTER_VERTICAL;
	    	  value.setLayoutParams(infoNumber_params);
	    	  
	    	  lineLayout.addView(value);
	    	  
	    	  
	    	  cardInfoLayout.addView(lineLayout);
	      }
	      
	      cardBottomLayout = new LinearLayout(this);
	      cardBottomLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
	      LinearLayout.LayoutParams cardBottomLayout_params 
	      	= new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	      
	      cardBottomLayout_params.leftMargin = UiConstants.MARGIN_LEFT;
	      cardBottomLayout_params.rightMargin = UiConstants.MARGIN_RIGHT;
	      cardBottomLayout.setLayoutParams(cardBottomLayout_params);
	      
	      LinearLayout buttonsLayout = new LinearLayout(this);

	      buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
	      buttonsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	      
	      LinearLayout.LayoutParams buttonsLayout_params = new
	      	LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
	      
	      buttonsLayout_params.topMargin = UiConstants.BUTTON_TOP_MARGIN;
	      buttonsLayout.setLayoutParams(buttonsLayout_params);
	      
	      
	      Drawable normal_drawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
	      Drawable pressed_drawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
	      
	      // UpompButton receives the pressed image first and the normal image in both remaining
	      // slots.
	      cancelButton = new UpompButton(this,pressed_drawable,normal_drawable,normal_drawable);
	      cancelButton.setId(2131034247);
	      // This listener is replaced by the setOnClickListener call further down, since a view
	      // keeps only one click listener, so clicks on this button reach CancelClickListener2 and
	      // not onClick.
	      cancelButton.setOnClickListener(this);
	      cancelButton.setText(UiConstants.CANCEL_TEXT);
	      cancelButton.setTextSize(18);
	      cancelButton.setTextColor(UiConstants.TEXT_COLOR_LIGHT);
	      
	      LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(UiConstants.BUTTON_WIDTH,UiConstants.BUTTON_HEIGHT);
	      btnParams.leftMargin = UiConstants.MARGIN_LEFT; btnParams.rightMargin = UiConstants.BUTTON_RIGHT_MARGIN;
	      cancelButton.setLayoutParams(btnParams);
	      
	      cancelButton.setOnClickListener(new CancelClickListener2(this));
	      
	      buttonsLayout.addView(cancelButton);
	      
	      // The same images are loaded again, giving the confirm button its own Drawable instances
	      // rather than sharing the cancel button's.
	      normal_drawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg.png");
	      pressed_drawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_esc_bg_click.png");
	      
	      confirmButton = new UpompButton(this,pressed_drawable,normal_drawable,normal_drawable);
	      confirmButton.setId(2131034248);
	      confirmButton.setOnClickListener(this);
	      confirmButton.setText(UiConstants.CONFIRM_TEXT);
	      confirmButton.setTextSize(18);
	      confirmButton.setTextColor(UiConstants.TEXT_COLOR_LIGHT);
	      
	      LinearLayout.LayoutParams btnParams2 = new 
	      	     LinearLayout.LayoutParams(UiConstants.BUTTON_WIDTH,UiConstants.BUTTON_HEIGHT);
	      btnParams2.rightMargin = UiConstants.MARGIN_RIGHT;
	      confirmButton.setLayoutParams(btnParams2);
	      
	      // As with cancel, this replaces the earlier listener, so clicks on this button go to
	      // ConfirmClickListener2.
	      confirmButton.setOnClickListener(new ConfirmClickListener2(this));
	      
	      buttonsLayout.addView(confirmButton);
	      
	      // The order of these addView calls is the top-to-bottom order of the sections on screen.
	      inner_linear.addView(titleLayout);
	      inner_linear.addView(headerLayout);
	      inner_linear.addView(cardTitleLayout);
	      inner_linear.addView(cardInfoLayout);
	      inner_linear.addView(cardBottomLayout);
	      
	      inner_linear.addView(buttonsLayout);
	      
	      scrollView.addView(inner_linear);
		  linear.addView(scrollView);
	      // The built tree becomes the activity's content first; addContentView then adds the
	      // inherited rootLayout as a further child of the window content, full width and wrapping
	      // its height.
	      setContentView(linear);
	      
	      addContentView(rootLayout, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
	      
	}
	
	
	/**
	 * Implements OnClickListener for the interface; it reads the clicked view's id and takes no
	 * further action.
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	
	
	@Override
	protected void onStart() {
        // Assigned before super.onStart() runs, so the inherited onStart already sees the value 1.
        pendingRequest = 1;
		super.onStart();
		
	}
	
	@Override
	protected void onDestroy() {
		// 释放背景图片
		if (titleLayout != null){
			titleLayout.setBackgroundDrawable(null);
		}
		if (headerLayout != null){
			headerLayout.setBackgroundDrawable(null);
		}
		if (iconView != null){
			iconView.setBackgroundDrawable(null);
		}
		if (cardTitleLayout != null){
			cardTitleLayout.setBackgroundDrawable(null);
		}
		if (cardInfoLayout != null){
			cardInfoLayout.setBackgroundDrawable(null);
		}
		if (cardBottomLayout != null){
			cardBottomLayout.setBackgroundDrawable(null);
		}
		if (cancelButton != null){
			cancelButton.setBackgroundDrawable(null);
		}
		if (confirmButton != null){
			confirmButton.setBackgroundDrawable(null);
		}

		// Base-class teardown runs last, after every view has let go of its background image.
		super.onDestroy();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		  // Only the back key is intercepted; showDialog(0) hands id 0 to the activity's
		  // managed-dialog callbacks, and returning true consumes the event so the default back
		  // action of finishing the activity never runs.
		  int key = event.getKeyCode();
		  switch (key) {
		  case KeyEvent.KEYCODE_BACK:
			  showDialog(0);
			  return true;
		  default:
			  // Every other key keeps the base class behavior.
			  return super.onKeyDown(keyCode, event);
		  }
		 }

	
}
