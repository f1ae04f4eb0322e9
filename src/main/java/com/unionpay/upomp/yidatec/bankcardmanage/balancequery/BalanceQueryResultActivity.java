/*
 * Shows the outcome of a balance query for one card and offers a way back to that card's details.
 * onCreate reads the card from the extras under BalanceQueryActivity.cardInfoExtra and builds the
 * screen in code. It chooses both the status line and the detail line from cardInfo.isEnabled().
 * The single button hands the same card to BankCardInfoActivity and finishes this screen.
 * onDestroy drops the backgrounds of the views stored in fields.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.balancequery;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.R;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.BankCardInfo;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.bankcardmanage.cardinfo.BankCardInfoActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

/**
 * Handles clicks only for the card-info button; any other view id falls through the switch with no
 * effect.
 */
public class BalanceQueryResultActivity extends ActivityController implements
		OnClickListener {

	private LinearLayout statusLayout;
	/**
	 * Read once in onCreate and passed on unchanged when the user opens the card details.
	 */
	private BankCardInfo cardInfo;
	private LinearLayout balanceLayout;
	private ImageView bottomImage;
	private LinearLayout titleLayout;
	private Button cardInfoButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = getIntent().getExtras();

		// The sender must store the card under BalanceQueryActivity.cardInfoExtra; if the card is
		// missing, the isEnabled call below fails.
		cardInfo = (BankCardInfo) bundle.get(BalanceQueryActivity.cardInfoExtra);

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
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UiConstants.CARD_TITLE_HEIGHT);
		mParams.setMargins(UiConstants.MARGIN_LEFT, CommonUtil.dpToPx(20.0F),
				UiConstants.MARGIN_RIGHT, 0);
		titleLayout.setLayoutParams(mParams);
		titleLayout.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));

		titleLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView titleText = new TextView(this);
		titleText.setText(UiConstants.BALANCE_RESULT_TITLE);
		titleText.setTextColor(UiConstants.TITLE_TEXT_COLOR);
		titleText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		sParams.leftMargin = UiConstants.TEXT_MARGIN_LEFT;
		titleText.setLayoutParams(sParams);
		titleText.setTextSize(18);
		titleLayout.addView(titleText);

		body.addView(titleLayout);

		statusLayout = new LinearLayout(this);
		statusLayout
				.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams kParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		kParams.leftMargin = UiConstants.MARGIN_LEFT;
		kParams.rightMargin = UiConstants.MARGIN_RIGHT;
		statusLayout.setLayoutParams(kParams);
		statusLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView infoTitle = new TextView(this);
		// True selects the first result text and false selects the second.
		boolean bool = cardInfo.isEnabled();
		if (bool) {
			infoTitle.setText(UiConstants.BALANCE_RESULT_TEXTS[0]);
		} else {
			infoTitle.setText(UiConstants.BALANCE_RESULT_TEXTS[1]);
		}
		infoTitle.setTextColor(Color.BLACK);
		infoTitle.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		tParams.setMargins(UiConstants.TEXT_MARGIN_LEFT, UiConstants.TEXT_MARGIN_TOP, 0,
				UiConstants.TEXT_MARGIN_BOTTOM);
		infoTitle.setLayoutParams(tParams);
		infoTitle.setTextSize(15);
		statusLayout.addView(infoTitle);
		body.addView(statusLayout);

		balanceLayout = new LinearLayout(this);
		balanceLayout
				.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams nParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nParams.leftMargin = UiConstants.MARGIN_LEFT;
		nParams.rightMargin = UiConstants.MARGIN_RIGHT;
		balanceLayout.setLayoutParams(nParams);
		balanceLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView infoText = new TextView(this);
		// The same flag picks the detail line. When true, it places getIdNumber between texts 2
		// and 3; when false, it appends getCardLabel to the third failure text.
		boolean bool2 = cardInfo.isEnabled();
		if (bool2) {
			infoText.setText(UiConstants.BALANCE_RESULT_TEXTS[2]
					+ cardInfo.getIdNumber() + UiConstants.BALANCE_RESULT_TEXTS[3]);
		} else {
			infoText.setText(UiConstants.QUERY_FAILURE_TEXTS[2]
					+ cardInfo.getCardLabel());
		}

		infoText.setTextColor(Color.BLACK);
		infoText.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		uParams.setMargins(UiConstants.TEXT_MARGIN_LEFT, UiConstants.TEXT_MARGIN_TOP, 0,
				UiConstants.TEXT_MARGIN_BOTTOM);
		// Kept to one line, so a long detail text does not wrap onto a second row.
		infoText.setSingleLine();
		infoText.setLayoutParams(uParams);
		infoText.setTextSize(15);
		balanceLayout.addView(infoText);
		body.addView(balanceLayout);

		bottomImage = new ImageView(this);
		LinearLayout.LayoutParams uuParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		uuParams.setMargins(UiConstants.MARGIN_LEFT, 0, UiConstants.MARGIN_RIGHT,
				CommonUtil.dpToPx(20.0F));
		bottomImage.setLayoutParams(uuParams);
		bottomImage.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
		body.addView(bottomImage);

		LinearLayout bodyLowLayout = new LinearLayout(this);
		LinearLayout.LayoutParams nnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		bodyLowLayout.setLayoutParams(nnParams);
		// The row is vertical, so the button's CENTER gravity centres it horizontally across the
		// full-width row.
		bodyLowLayout.setOrientation(LinearLayout.VERTICAL);

		cardInfoButton = new UpompButton(this,
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
				CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		// The button has a fixed width and height, unlike the weighted buttons on the query
		// screen.
		LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(
				UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
		hParams.gravity = Gravity.CENTER;
		cardInfoButton.setLayoutParams(hParams);
		cardInfoButton.setTextSize(18);
		cardInfoButton.setText(UiConstants.CARD_INFO_TEXT);
		cardInfoButton.setTextColor(UiConstants.TITLE_TEXT_COLOR);
		cardInfoButton.setOnClickListener(this);
		cardInfoButton.setId(R.id.card_info_button);

		bodyLowLayout.addView(cardInfoButton);
		body.addView(bodyLowLayout);

		// The body is added directly, without a scroll view, so content taller than the screen
		// cannot be scrolled.
		layout.addView(body);

		setContentView(layout);

		// Added after setContentView so the inherited rootLayout is placed alongside the content
		// instead of replacing it.
		addContentView(rootLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}
	
	@Override  
    protected void onStart() {  
        // Uses the same tab index as the query screen, set before super.onStart() so the base
        // class sees it.
        selectedTab = 3;
        super.onStart();
    }
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.card_info_button:
			Bundle bundle = new Bundle();
			// The card goes back under BankCardInfoActivity's own extra key, the same key
			// BalanceQueryActivity reads it from.
			bundle.putSerializable(
					BankCardInfoActivity.CARD_INFO_EXTRA_KEY, cardInfo);
			Intent intent = new Intent(this, BankCardInfoActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			// Finishing removes this result screen from the back stack once the details screen has
			// been started.
			finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Clears the backgrounds loaded with loadDrawable so those drawables can be released with
		// the activity.
		titleLayout.setBackgroundDrawable(null);
		statusLayout.setBackgroundDrawable(null);
		balanceLayout.setBackgroundDrawable(null);
		bottomImage.setBackgroundDrawable(null);
		cardInfoButton.setBackgroundDrawable(null);
		super.onDestroy();
	}
}
