/*
 * Shows a bank card's masked number and a PIN field, then starts a balance query for that card.
 * onCreate reads the card from the intent extras and builds the whole screen in code. Tapping the
 * PIN field hands entry to a separate activity, whose result returns through onActivityResult into
 * pin. The query button validates pin, builds a BalanceQueryTask and its BalanceQueryRequest, and
 * executes it behind a progress dialog. onResult later receives the reply and posts UpdateRunnable
 * through the inherited handler. onDestroy releases the loaded backgrounds and clears the card's
 * sensitive data, so it expects every view field set in onCreate.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.balancequery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.ResultListener;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.BalanceQueryRequest;
import com.unionpay.upomp.yidatec.BalanceQueryTask;
import com.unionpay.upomp.yidatec.BankCardInfo;
import com.unionpay.upomp.yidatec.QueryCallback2;
import com.unionpay.upomp.yidatec.UpdateRunnable;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.util.Util1;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * Serves as the click listener for its own PIN field and buttons, and as the ResultListener that
 * receives the query reply in onResult.
 */
public class BalanceQueryActivity extends ActivityController implements OnClickListener, ResultListener{	

	private Button queryButton;
	/**
	 * Holds the PIN returned from the entry screen. It starts as an empty string so trim and the
	 * six-digit check work before any entry, and onDestroy sets it to null.
	 */
	private String pin = "";
	private EditText pinInput;
	private LinearLayout infoLayout;
	private ImageView bottomImage;
	/**
	 * Created anew on each query tap, so only the latest query is reachable through this field.
	 */
	private BalanceQueryTask queryTask;
	private BankCardInfo cardInfo;
	private LinearLayout titleLayout;
	/**
	 * Extra key under which the result screen reads the card back.
	 */
	public static final String cardInfoExtra = UiConstants.BALANCE_QUERY_EXTRA_KEY;
	private LinearLayout numberLayout;
	private LinearLayout tipsTitleLayout;
	private LinearLayout tipsLayout;
	private LinearLayout tipsBottomLayout;
	private Button backButton;
	/**
	 * Set by onResult to the reply of the last query before the UI update is posted.
	 */
	public BalanceQueryRequest response;

	/**
	 * Public static accessors that expose the private card and task to other classes.
	 */
	public static BankCardInfo getCardInfo(BalanceQueryActivity activity) {
		return activity.cardInfo;
	}

	public static BalanceQueryTask getQueryTask(BalanceQueryActivity activity) {
		return activity.queryTask;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = getIntent().getExtras();
		// Both the extras and the card must be present: a missing bundle fails here, and a missing
		// card fails at getCardNumber below.
		cardInfo = (BankCardInfo) bundle.get(BankCardInfoActivity.CARD_INFO_EXTRA_KEY);		

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));

		layout.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
		
		View popTitle = ViewFactory.createTitleBar(this, UiConstants.TITLE);

		layout.addView(popTitle);
		
		LinearLayout body = new LinearLayout(this);

		body.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		
		body.setOrientation(LinearLayout.VERTICAL);

		titleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,UiConstants.CARD_TITLE_HEIGHT);
		mParams.setMargins(UiConstants.MARGIN_LEFT, CommonUtil.dpToPx(20.0F), UiConstants.MARGIN_RIGHT, 0);
		titleLayout.setLayoutParams(mParams);
		titleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
		
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView titleText = new TextView(this);
		titleText.setText(UiConstants.BALANCE_QUERY_TEXTS[0]);
		titleText.setTextColor(UiConstants.TITLE_TEXT_COLOR);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams  sParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
		sParams.leftMargin = UiConstants.TEXT_MARGIN_LEFT;
		titleText.setLayoutParams(sParams);
		titleText.setTextSize(18);
		titleLayout.addView(titleText);		
		
		body.addView(titleLayout);
		
		infoLayout = new LinearLayout(this);
		infoLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams kParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		kParams.leftMargin = UiConstants.MARGIN_LEFT;
		kParams.rightMargin = UiConstants.MARGIN_RIGHT;
		infoLayout.setLayoutParams(kParams);
		infoLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView infoTitle = new TextView(this);
		infoTitle.setText(UiConstants.BALANCE_QUERY_TEXTS[1] + ": ");
		infoTitle.setTextColor(Color.BLACK);
		infoTitle.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tParams.setMargins(UiConstants.TEXT_MARGIN_LEFT, UiConstants.TEXT_MARGIN_TOP, 0, UiConstants.TEXT_MARGIN_BOTTOM);
		infoTitle.setLayoutParams(tParams);
		infoTitle.setTextSize(15);
		
		TextView infoText = new TextView(this);
		String card_info_text = cardInfo.getCardNumber();
		// Mask everything between the first four and the last four digits
		if (card_info_text.length() > 8) {
			String filterString = "";
			for(int i = 0; i < card_info_text.length() - 8; i++)
			{
				filterString += UiConstants.MASK_CHAR;
			}
			card_info_text = card_info_text.substring(0, 4) + filterString + card_info_text.substring(card_info_text.length() - 4);
		}
		infoText.setText(card_info_text);
		infoText.setTextColor(Color.BLACK);
		infoText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		uParams.setMargins(0, UiConstants.TEXT_MARGIN_TOP, 0, UiConstants.TEXT_MARGIN_BOTTOM);
		infoText.setSingleLine();
		infoText.setLayoutParams(uParams);
		infoText.setTextSize(15);
		
		infoLayout.addView(infoTitle);
		infoLayout.addView(infoText);
		body.addView(infoLayout);
		
		numberLayout = new LinearLayout(this);
		numberLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams nParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		nParams.leftMargin = UiConstants.MARGIN_LEFT;
		nParams.rightMargin = UiConstants.MARGIN_RIGHT;
		nParams.bottomMargin = 0;
		numberLayout.setLayoutParams(nParams);
		numberLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView numberText = new TextView(this);
		numberText.setText(UiConstants.BALANCE_QUERY_TEXTS[2] + ": ");
		numberText.setTextColor(Color.BLACK);
		numberText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams vParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);	
		vParams.leftMargin = UiConstants.TEXT_MARGIN_LEFT;
		numberText.setLayoutParams(vParams);
		numberText.setTextSize(15);
		
		pinInput = new EditText(this);	
		pinInput.setId(R.id.pin_input);
		pinInput.setHint(UiConstants.BALANCE_QUERY_TEXTS[5]);
		pinInput.setTextColor(Color.BLACK);
		pinInput.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams wParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		wParams.rightMargin = UiConstants.TEXT_MARGIN_RIGHT;
		pinInput.setLayoutParams(wParams);
		pinInput.setTextSize(15);		
		pinInput.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		pinInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The field is not focusable, so the keyboard never opens on it, and the click listener
		// set below routes PIN entry to a separate screen instead.
		pinInput.setFocusable(false);
		// This later call replaces the number input type set above, so any text shown in the field
		// is drawn as password characters.
		pinInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		pinInput.setOnClickListener(this);
		
		numberLayout.addView(numberText);
		numberLayout.addView(pinInput);
		body.addView(numberLayout);
		
		bottomImage = new ImageView(this);
		LinearLayout.LayoutParams uuParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		uuParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT, 0);
		bottomImage.setLayoutParams(uuParams);
		bottomImage.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
		body.addView(bottomImage);	
		
		LinearLayout bodyLowLayout = new LinearLayout(this);
		LinearLayout.LayoutParams nnParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bodyLowLayout.setLayoutParams(nnParams);
		// These margins are set on nnParams after it is attached, which still takes effect because
		// the view holds the same object and no layout pass has run yet.
		nnParams.setMargins(UiConstants.MARGIN_LEFT, CommonUtil.dpToPx(20.0F), UiConstants.MARGIN_RIGHT, 0);
		bodyLowLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		queryButton = new UpompButton(this,CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams hParams = 
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiConstants.BUTTON_HEIGHT,1.0f);
		hParams.gravity = Gravity.CENTER_VERTICAL;		
		queryButton.setLayoutParams(hParams);
		queryButton.setTextSize(18);
		queryButton.setText(UiConstants.BALANCE_QUERY_TEXTS[3]);
		queryButton.setTextColor(UiConstants.TITLE_TEXT_COLOR);
		queryButton.setOnClickListener(this);
		queryButton.setId(R.id.query);
	
	    backButton = new UpompButton(this,CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"), CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		LinearLayout.LayoutParams gParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiConstants.BUTTON_HEIGHT, 1.0f);
		gParams.leftMargin = UiConstants.BUTTON_SPACING;
		gParams.gravity = Gravity.CENTER_VERTICAL;
		backButton.setLayoutParams(gParams);
		backButton.setTextSize(18);
		backButton.setText(UiConstants.BACK_TEXT);
		backButton.setOnClickListener(this);
		backButton.setId(R.id.back);
		backButton.setTextColor(UiConstants.TITLE_TEXT_COLOR);
		
		bodyLowLayout.addView(queryButton);
		bodyLowLayout.addView(backButton);
		body.addView(bodyLowLayout);

		tipsTitleLayout = new LinearLayout(this);
		LinearLayout.LayoutParams vvParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, UiConstants.TIPS_TITLE_HEIGHT);
		vvParams.leftMargin = UiConstants.MARGIN_LEFT;
		vvParams.rightMargin = UiConstants.MARGIN_RIGHT;
		vvParams.topMargin = CommonUtil.dpToPx(30.0F);
		tipsTitleLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
		tipsTitleLayout.setLayoutParams(vvParams);
		
		tipsLayout = new LinearLayout(this);
		LinearLayout.LayoutParams jParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		tipsLayout.setOrientation(LinearLayout.VERTICAL);
		jParams.leftMargin = UiConstants.MARGIN_LEFT;
		jParams.rightMargin = UiConstants.MARGIN_RIGHT;
		tipsLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
		tipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		tipsLayout.setLayoutParams(jParams);
		
		TextView tipsText = new TextView(this);
		LinearLayout.LayoutParams yParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		yParams.setMargins(UiConstants.TEXT_MARGIN_LEFT, 0, UiConstants.TEXT_MARGIN_RIGHT, 0);
		tipsText.setTextSize(14);
		tipsText.setText("\t\t" + UiConstants.BALANCE_QUERY_TIPS);
		
		tipsText.setSingleLine();
		tipsText.setTextColor(UiConstants.TIPS_TEXT_COLOR);
		tipsText.setLayoutParams(yParams);
		
		tipsLayout.addView(tipsText);
		
		tipsBottomLayout = new LinearLayout(this);
		LinearLayout.LayoutParams tParams1 = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		tParams1.leftMargin = UiConstants.MARGIN_LEFT;
		tParams1.rightMargin = UiConstants.MARGIN_RIGHT;
		
		tipsBottomLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
		tipsBottomLayout.setLayoutParams(jParams);
		
		body.addView(tipsTitleLayout);
		body.addView(tipsLayout);
		body.addView(tipsBottomLayout);
		
        ScrollView scrollView = new ScrollView(this);
        // Everything below the title bar sits in a scroll view, so the form and tips can scroll
        // when they are taller than the screen.
        scrollView.addView(body);
        
		LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams
        		(LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);		
		cParams.bottomMargin = UiConstants.CONTENT_BOTTOM_MARGIN;
		scrollView.setLayoutParams(cParams);
		
        layout.addView(scrollView);
		
		setContentView(layout);
		
		// Added after setContentView so the inherited rootLayout is placed alongside the content
		// instead of being replaced by it.
		addContentView(rootLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	protected void onStart() {
		// Set before super.onStart() so anything the base class does there sees this screen's tab
		// index.
		selectedTab = 3;
		super.onStart();
	}
		
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.pin_input:
			// The field stays disabled while the entry screen is open, so repeated taps cannot
			// launch it twice; onActivityResult re-enables it whatever the outcome.
			pinInput.setClickable(false);
			pinInput.setEnabled(false);
			Intent intent = new Intent(this, Util1.class);
			// The current pin is passed in, and MAXLENGTH 6 matches the six-digit check that the
			// query button applies.
			intent.putExtra(UiConstants.PIN_EXTRA_KEY, pin);
			intent.putExtra("MAXLENGTH", 6);
			// Request code 10 is not checked on return, so any result that carries data overwrites
			// pin.
			startActivityForResult(intent, 10);	
			break;
		case R.id.query:
			// checkSixDigitCode returns a message string. A length of 0 or 1 lets the query go on;
			// anything longer is shown as an alert titled with the screen heading, and the tap
			// ends with no task created.
			String pinComment = CommonUtil.checkSixDigitCode(pin.trim());			
			if(pinComment.length() > 1)
			{
				showAlert(pinComment, UiConstants.BALANCE_QUERY_TEXTS[0]);
				return;
			}
			
			// The task receives the trimmed pin, the same value that was validated above.
			queryTask = new BalanceQueryTask(this, cardInfo, pin.trim());
			
			showProgressDialog(UiConstants.QUERYING_MESSAGE, true, new QueryCallback2(this));
			
			// The request is built from the task's own card and detail fields and stored on the
			// task, which must happen first because execute receives it as its argument.
			queryTask.result = new BalanceQueryRequest(queryTask, queryTask.card, queryTask.detail);
			
			
			queryTask.execute(queryTask.result);
			
			break;
		case R.id.back:			
			// Starts BankCardActivity and finishes this screen so it does not stay on the back
			// stack.
			startActivity(new Intent(this, BankCardActivity.class));
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pinInput.setClickable(true);
		pinInput.setEnabled(true);
		// Null data, as when the entry screen closes without setting a result, leaves pin
		// unchanged.
		if(data != null)
		{
			pin = data.getExtras().getString(UiConstants.PIN_RESULT_KEY);
			// The field gets only a value built from the PIN's length, so the PIN itself is never
			// put into the view; a six-digit PIN passes 6 to createSpaces.
			pinInput.setText(CommonUtil.createSpaces(pin.length()));
		}
	}

	@Override
	public final void onResult(UserSession paramUserSession) {
		
		// The reply is cast to BalanceQueryRequest, the request type executed in onClick; a
		// different session type would throw ClassCastException here.
		response = (BalanceQueryRequest)paramUserSession;
		
		// The UI update runs through the inherited handler rather than inside this callback, so it
		// executes on the handler's thread after response has been set.
		handler.post(new UpdateRunnable(this));
	}
	
	@Override
	protected void onDestroy() {
		// Dropping each background lets the drawables loaded with loadDrawable be released with
		// the activity.
		titleLayout.setBackgroundDrawable(null);
		infoLayout.setBackgroundDrawable(null);
		numberLayout.setBackgroundDrawable(null);
		bottomImage.setBackgroundDrawable(null);
		tipsTitleLayout.setBackgroundDrawable(null);
		tipsLayout.setBackgroundDrawable(null);
		tipsBottomLayout.setBackgroundDrawable(null);
		queryButton.setBackgroundDrawable(null);
		backButton.setBackgroundDrawable(null);

		// The card's sensitive data is cleared before the references to the card, PIN and task are
		// dropped. This assumes onCreate completed, because cardInfo and the views are
		// dereferenced without null checks.
		cardInfo.clearSensitiveData();
		cardInfo = null;
		pin = null;
		queryTask = null;
		super.onDestroy();
	}
}
