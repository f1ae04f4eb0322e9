/*
 * Shows the details of one bank card, taken from the launching intent's extras, and offers four
 * actions on it. onCreate builds the whole screen in code: a title bar, a header row, three
 * label/value rows for the card's alias, type and masked number, two rows of two buttons, and a
 * tips panel, all inside a ScrollView. onClick dispatches on view id, either to a confirmation
 * dialog whose listener objects are built from this activity, or to another activity. The
 * callbacks inherited from BindCardCallback and UnbindCardCallback do not touch views directly;
 * they post tasks to the inherited handler. Button drawables are loaded on first use and cached in
 * fields, and onDestroy detaches the panel backgrounds.
 */
package com.unionpay.upomp.yidatec.bankcardmanage.cardinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.BankCardInfo;
import com.unionpay.upomp.yidatec.BankCardInfoClickListener;
import com.unionpay.upomp.yidatec.BankCardInfoErrorTask;
import com.unionpay.upomp.yidatec.BankCardInfoOkListener;
import com.unionpay.upomp.yidatec.BankCardInfoResultTask;
import com.unionpay.upomp.yidatec.BindCardCallback;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.UnbindCardCallback;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.bankcardmanage.BankCardActivity;
import com.unionpay.upomp.yidatec.bankcardmanage.balancequery.BalanceQueryActivity;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.widget.UpompButton;

public class BankCardInfoActivity extends ActivityController implements
		View.OnClickListener, BindCardCallback, UnbindCardCallback {
	/**
	 * Key under which the card is read from the incoming extras and written into the extras for
	 * BalanceQueryActivity, so both activities share the same key.
	 */
	public static final String CARD_INFO_EXTRA_KEY = UiConstants.CARD_INFO_KEY;
	/**
	 * Listener for the dialog opened by the first button; it is created once at the end of
	 * onCreate, so that dialog depends on onCreate having finished.
	 */
	private DialogInterface.OnClickListener dialogListener;
	/**
	 * Listener for the dialog opened by the third button; a new one is built on each click of that
	 * button.
	 */
	private DialogInterface.OnClickListener confirmListener;
	/**
	 * The card being shown; it is set in onCreate and read by onClick and through getCardInfo, so
	 * every other method assumes it is non-null.
	 */
	private BankCardInfo cardInfo;
	/**
	 * Drawable cache: each field stays null until first used, then the same instance is reused, so
	 * each image is loaded at most once per activity.
	 */
	private Drawable button1Normal;
	private Drawable button1Pressed;
	private Drawable button1Disabled;
	private Drawable button2Normal;
	private Drawable button2Pressed;
	private Drawable button3Normal;
	private Drawable button3Pressed;
	private Drawable button4Normal;
	private Drawable button4Pressed;

	/**
	 * Panels kept as fields only so onDestroy can clear their backgrounds.
	 */
	private LinearLayout titleRow;
	private LinearLayout cardNameRow;
	private LinearLayout cardTypeRow;
	private LinearLayout cardNumberRow;
	private ImageView bottomImage;
	private LinearLayout tipsTitle;
	private LinearLayout tipsBody;
	private LinearLayout tipsBottom;

	/**
	 * Static accessor that hands out the private card, so helper objects constructed with this
	 * activity, such as the dialog listeners, can read it.
	 */
	public static BankCardInfo getCardInfo(final BankCardInfoActivity activity) {
		return activity.cardInfo;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Requires extras carrying a BankCardInfo under CARD_INFO_EXTRA_KEY; without extras
		// getExtras() returns null and this line throws, and a missing card fails later at
		// getCardAlias.
		this.cardInfo = ((BankCardInfo) getIntent().getExtras().get(
				CARD_INFO_EXTRA_KEY));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// -1 and -2 in the layout params throughout are MATCH_PARENT and WRAP_CONTENT.
		layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		layout.addView(ViewFactory.createTitleBar(this, UiConstants.CARD_INFO_TITLE));

		this.titleRow = new LinearLayout(this);
		LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(
				-1, UiConstants.TITLE_ROW_HEIGHT);
		titleRowParams.setMargins(UiConstants.PANEL_MARGIN_LEFT,
				CommonUtil.dpToPx(20.0F), UiConstants.PANEL_MARGIN_RIGHT, 0);
		this.titleRow.setLayoutParams(titleRowParams);
		this.titleRow.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_title.png"));
		this.titleRow.setOrientation(LinearLayout.HORIZONTAL);
		TextView tv = new TextView(this);
		tv.setText(UiConstants.CARD_INFO_LABELS[0]);
		tv.setTextColor(UiConstants.TITLE_TEXT_COLOR);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		// Weight 1 lets the header text take the remaining width of the title row.
		LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(-1, -1, 1.0F);

		tvParam.leftMargin = UiConstants.TEXT_MARGIN_LEFT;
		tv.setLayoutParams(tvParam);
		tv.setTextSize(18.0F);
		this.titleRow.addView(tv);
		layout.addView(this.titleRow);

		this.cardNameRow = new LinearLayout(this);
		this.cardNameRow
				.setBackgroundDrawable(CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		// Each card row below follows the same pattern: a wrap-width label on the left and a
		// match-width value filling the rest, both vertically centred, on the shared row
		// background.
		LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
				-1, -2);
		linearLayoutParam.leftMargin = UiConstants.PANEL_MARGIN_LEFT;
		linearLayoutParam.rightMargin = UiConstants.PANEL_MARGIN_RIGHT;
		this.cardNameRow.setLayoutParams(linearLayoutParam);
		this.cardNameRow.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(
				-2, -1);
		TextView tvLeftName = new TextView(this);
		tvLeftName.setPadding(0, 5, 0, 5);
		tvLeftName.setLayoutParams(leftParam);
		tvLeftName.setGravity(Gravity.CENTER_VERTICAL);
		// The margin is set after the params object is attached to the label; it is the same
		// object, so the margin still reaches the label.
		leftParam.leftMargin = UiConstants.LABEL_MARGIN_LEFT;
		tvLeftName.setTextColor(-16777216); // black
		tvLeftName.setTextSize(15.0F);
		tvLeftName.setText(UiConstants.CARD_INFO_LABELS[1]);

		LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(-1, -1);

		TextView tvRightName = new TextView(this);
		tvRightName.setLayoutParams(rightParam);
		tvRightName.setTextColor(-16777216);
		tvRightName.setTextSize(15.0F);
		tvRightName.setText(this.cardInfo.getCardAlias());
		tvRightName.setGravity(Gravity.CENTER_VERTICAL);
		this.cardNameRow.addView(tvLeftName);
		this.cardNameRow.addView(tvRightName);
		layout.addView(this.cardNameRow);

		this.cardTypeRow = new LinearLayout(this);
		this.cardTypeRow
				.setBackgroundDrawable(CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
				-1, -2);
		llParam.leftMargin = UiConstants.PANEL_MARGIN_LEFT;
		llParam.rightMargin = UiConstants.PANEL_MARGIN_RIGHT;
		this.cardTypeRow.setLayoutParams(llParam);
		this.cardTypeRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams leftParam1 = new LinearLayout.LayoutParams(-2, -1);

		TextView tvLeftName1 = new TextView(this);
		tvLeftName1.setPadding(0, 0, 0, 5);

		tvLeftName1.setLayoutParams(leftParam1);
		leftParam1.leftMargin = UiConstants.LABEL_MARGIN_LEFT;
		tvLeftName1.setTextColor(-16777216);
		tvLeftName1.setGravity(Gravity.CENTER_VERTICAL);
		tvLeftName1.setTextSize(15.0F);
		tvLeftName1.setText(UiConstants.CARD_INFO_LABELS[2]);
		LinearLayout.LayoutParams rightParam1 = new LinearLayout.LayoutParams(-1, -1);

		TextView tvRightName1 = new TextView(this);
		tvRightName1.setLayoutParams(rightParam1);
		tvRightName1.setTextColor(-16777216);
		tvRightName1.setGravity(Gravity.CENTER_VERTICAL);
		tvRightName1.setTextSize(15.0F);
		// Only card types "00" and "01" map to a name; for any other value, including null, the
		// value text stays empty.
		if ("00".equals(this.cardInfo.getCardType()))
			tvRightName1.setText(UiConstants.CARD_TYPE_NAMES[0]);
		else if ("01".equals(this.cardInfo.getCardType())) {
			tvRightName1.setText(UiConstants.CARD_TYPE_NAMES[1]);
		}

		this.cardTypeRow.addView(tvLeftName1);
		this.cardTypeRow.addView(tvRightName1);
		layout.addView(this.cardTypeRow);
		this.cardNumberRow = new LinearLayout(this);
		this.cardNumberRow
				.setBackgroundDrawable(CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bg.png"));
		LinearLayout.LayoutParams llParam2 = new LinearLayout.LayoutParams(
				-1, -2);
		llParam2.leftMargin = UiConstants.PANEL_MARGIN_LEFT;
		llParam2.rightMargin = UiConstants.PANEL_MARGIN_RIGHT;
		this.cardNumberRow.setLayoutParams(llParam2);
		this.cardNumberRow.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams leftParam2 = new LinearLayout.LayoutParams(-2, -1);

		TextView tvLeftName2 = new TextView(this);
		tvLeftName2.setPadding(0, 0, 0, 0);
		tvLeftName2.setLayoutParams(leftParam2);
		leftParam2.leftMargin = UiConstants.LABEL_MARGIN_LEFT;
		tvLeftName2.setTextColor(-16777216);
		tvLeftName2.setTextSize(15.0F);
		tvLeftName2.setText(UiConstants.CARD_INFO_LABELS[3]);
		tvLeftName2.setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams rightParam2 = new LinearLayout.LayoutParams(-1, -1);

		TextView tvRightName2 = new TextView(this);
		tvRightName2.setLayoutParams(rightParam2);
		tvRightName2.setTextColor(-16777216);
		tvRightName2.setTextSize(15.0F);
		String cardNum = this.cardInfo.getCardNumber();
		// Only numbers longer than 8 characters are masked; a number of 8 or fewer is shown in
		// full, and a null number throws here.
		int length = cardNum.length();
		// mask everything between the first and last four digits
		if (length > 8) {
			String stars = "";
			// One star per hidden character: for a 16-character number the loop runs 16 - 8 = 8
			// times, giving the first four, eight stars, then the last four.
			for (int i = 0; i < cardNum.length() - 8; ++i)
				stars = String.valueOf(stars) + "*";
			cardNum = cardNum.substring(0, 4) + stars
					+ cardNum.substring(cardNum.length() - 4);
		}
		tvRightName2.setText(cardNum);
		tvRightName2.setGravity(Gravity.CENTER_VERTICAL);
		this.cardNumberRow.addView(tvLeftName2);
		this.cardNumberRow.addView(tvRightName2);
		layout.addView(this.cardNumberRow);
		this.bottomImage = new ImageView(this);
		LinearLayout.LayoutParams linearLayoutParam1 = new LinearLayout.LayoutParams(
				-1, -2);
		linearLayoutParam1.setMargins(UiConstants.PANEL_MARGIN_LEFT, 0,
				UiConstants.PANEL_MARGIN_RIGHT, 0);
		this.bottomImage.setLayoutParams(linearLayoutParam1);
		this.bottomImage.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_info_bot.png"));
		layout.addView(this.bottomImage);

		LinearLayout llContent = new LinearLayout(this);
		LinearLayout.LayoutParams llContentParams = new LinearLayout.LayoutParams(
				-1, -2);
		llContentParams.setMargins(UiConstants.PANEL_MARGIN_LEFT,
				CommonUtil.dpToPx(20.0F), UiConstants.PANEL_MARGIN_RIGHT, 0);
		llContent.setLayoutParams(llContentParams);
		llContent.setOrientation(1);

		LinearLayout rl1 = new LinearLayout(this);
		rl1.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		rl1.setOrientation(0);

		UpompButton btn1 = null;
		// When the card's default flag is 1, the first button gets the disabled image for all
		// three states, is disabled, and has neither an id nor a listener, so onClick never
		// receives its action.
		if (this.cardInfo.getDefaultFlag() == 1) {
			btn1 = new UpompButton(this, getButton1Disabled(),
					getButton1Disabled(), getButton1Disabled());
			btn1.setEnabled(false);
		} else {
			if (this.button1Normal == null) {
				this.button1Normal = CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_1.png");
			}
			// The enabled first button shows the pressed image for both of its non-normal states.
			btn1 = new UpompButton(this, this.button1Normal, getButton1Pressed(),
					getButton1Pressed());
			// The button ids set here are the values onClick switches on; changing one means
			// changing the matching case.
			btn1.setId(2131034231);
			btn1.setOnClickListener(this);
		}
		LinearLayout.LayoutParams btnParams1 = new LinearLayout.LayoutParams(-2, CommonUtil.dpToPx(50.0F));
		// Weight 1 on both buttons of a row splits the row's width equally between them.
		btnParams1.weight = 1.0F;
		btn1.setLayoutParams(btnParams1);

		if (this.button2Normal == null) {
			this.button2Normal = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_2.png");
		}
		UpompButton btn2 = new UpompButton(this,
				this.button2Normal, getButton2Pressed(), getButton2Pressed());
		// Only this button is made focusable explicitly.
		btn2.setFocusable(true);
		btn2.setId(2131034233);
		LinearLayout.LayoutParams btnParam2 = new LinearLayout.LayoutParams(-2, CommonUtil
				.dpToPx(50.0F));
		btnParam2.weight = 1.0F;
		btn2.setLayoutParams(btnParam2);
		btn2.setOnClickListener(this);

		rl1.addView(btn1);
		rl1.addView(btn2);
		llContent.addView(rl1);

		LinearLayout rl2 = new LinearLayout(this);
		rl2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		rl2.setOrientation(0);

		if (this.button3Normal == null) {
			this.button3Normal = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_3.png");
		}
		UpompButton btn3 = new UpompButton(this,
				this.button3Normal, getButton3Pressed(), getButton3Pressed());
		btn3.setId(2131034230);
		LinearLayout.LayoutParams btnParams3 = new LinearLayout.LayoutParams(-2, CommonUtil.dpToPx(50.0F));
		btnParams3.weight = 1.0F;
		btn3.setLayoutParams(btnParams3);
		btn3.setOnClickListener(this);

		if (this.button4Normal == null) {
			this.button4Normal = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_4.png");
		}
		UpompButton btn4 = new UpompButton(this,
				this.button4Normal, getButton4Pressed(), getButton4Pressed());
		btn4.setId(2131034232);
		LinearLayout.LayoutParams btnParam4 = new LinearLayout.LayoutParams(-2, CommonUtil
				.dpToPx(50.0F));
		btnParam4.weight = 1.0F;
		btn4.setLayoutParams(btnParam4);
		btn4.setOnClickListener(this);

		rl2.addView(btn3);
		rl2.addView(btn4);
		llContent.addView(rl2);
		layout.addView(llContent);

		this.tipsTitle = new LinearLayout(this);
		LinearLayout.LayoutParams tipsParams = new LinearLayout.LayoutParams(
				-1, UiConstants.TIPS_TITLE_HEIGHT);
		tipsParams.leftMargin = UiConstants.PANEL_MARGIN_LEFT;
		tipsParams.rightMargin = UiConstants.PANEL_MARGIN_RIGHT;
		// The 30 dp top margin separates the tips panel from the button rows above it.
		tipsParams.topMargin = CommonUtil.dpToPx(30.0F);
		this.tipsTitle.setBackgroundDrawable(CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_title.png"));
		this.tipsTitle.setLayoutParams(tipsParams);
		this.tipsBody = new LinearLayout(this);
		LinearLayout.LayoutParams tipsBodyParams = new LinearLayout.LayoutParams(-1, -2);
		this.tipsBody.setOrientation(LinearLayout.VERTICAL);
		tipsBodyParams.leftMargin = UiConstants.PANEL_MARGIN_LEFT;
		tipsBodyParams.rightMargin = UiConstants.PANEL_MARGIN_RIGHT;
		this.tipsBody
				.setBackgroundDrawable(CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bg.png"));
		// Gravity value 1 centres the tip text horizontally inside the tips body.
		this.tipsBody.setGravity(1);
		this.tipsBody.setLayoutParams(tipsBodyParams);
		TextView tv1 = new TextView(this);
		LinearLayout.LayoutParams tvParams1 = new LinearLayout.LayoutParams(-2, -2);
		tvParams1.setMargins(UiConstants.TEXT_MARGIN_LEFT, 0,
				UiConstants.TEXT_MARGIN_RIGHT, 0);
		tv1.setTextSize(14.0F);
		// Two leading tabs indent the first line of the tip text.
		tv1.setText(new StringBuilder("\t\t").append(UiConstants.CARD_INFO_TIPS).toString());
		tv1.setTextColor(UiConstants.TIPS_TEXT_COLOR);
		tv1.setLayoutParams(tvParams1);
		this.tipsBody.addView(tv1);
		this.tipsBottom = new LinearLayout(this);
		LinearLayout.LayoutParams tipsParams1 = new LinearLayout.LayoutParams(
				-1, -2);
		tipsParams1.leftMargin = UiConstants.PANEL_MARGIN_LEFT;
		tipsParams1.rightMargin = UiConstants.PANEL_MARGIN_RIGHT;
		this.tipsBottom
				.setBackgroundDrawable(CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_tips_bot.png"));
		this.tipsBottom.setLayoutParams(tipsBodyParams);
		layout.addView(this.tipsTitle);
		layout.addView(this.tipsBody);
		layout.addView(this.tipsBottom);

		// The outer layout carries the background colour and holds the ScrollView. The
		// ScrollView's bottom margin keeps its content from running under whatever is placed at
		// the bottom.
		LinearLayout layout4 = new LinearLayout(this);
		layout4.setOrientation(1);
		layout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		layout4.setBackgroundColor(UiConstants.BACKGROUND_COLOR);
		ScrollView scrollV = new ScrollView(this);
		scrollV.addView(layout);
		LinearLayout.LayoutParams svParams = new LinearLayout.LayoutParams(
				-1, -1);
		svParams.bottomMargin = UiConstants.CONTENT_BOTTOM_MARGIN;
		scrollV.setLayoutParams(svParams);
		layout4.addView(scrollV);
		setContentView(layout4);
		// The inherited rootLayout is added after setContentView, so it is drawn in addition to
		// the scrolling content rather than replacing it.
		addContentView(this.rootLayout, new LinearLayout.LayoutParams(-1, -2));
		this.dialogListener = new BankCardInfoClickListener(this);
	}

	@Override
	protected void onStart() {
		// The tab index is set before super.onStart() so it is already in place when the inherited
		// onStart runs.
		this.selectedTab = 3;
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the ids given to the buttons in onCreate: the first button opens a
		// confirmation dialog, the second opens BankCardActivity and closes this one, the third
		// opens a confirmation dialog describing the card, and the fourth opens
		// BalanceQueryActivity.
		switch (v.getId()) {
		case 2131034231:
			showDualButtonDialog(UiConstants.DIALOG_TEXTS[0],
					UiConstants.DIALOG_TEXTS[3], this.dialogListener,
					null);
			return;
		case 2131034232:
			Intent intent = new Intent(this, BalanceQueryActivity.class);
			Bundle bundle = new Bundle();
			// The same card is passed on as a Serializable under the same key, so
			// BalanceQueryActivity can read it the way onCreate reads it here.
			bundle.putSerializable(CARD_INFO_EXTRA_KEY, this.cardInfo);
			intent.putExtras(bundle);
			startActivity(intent);
			return;
		case 2131034233:
			Intent intent3 = new Intent(this, BankCardActivity.class);

			startActivity(intent3);
			// finish() after starting the card list removes this screen from the back stack, so
			// Back does not return to it.
			finish();
			return;
		case 2131034230:
			String cardName = this.cardInfo.getCardAlias();
			String last4Dig = "";
			// The last four characters are taken only when the number has more than four;
			// otherwise the description carries no digits.
			if (this.cardInfo.getCardNumber().length() > 4) {
				last4Dig = String.valueOf(last4Dig)
						+ this.cardInfo.getCardNumber()
								.substring(
										this.cardInfo.getCardNumber().length() - 4);
			}
			String userCardDesc = cardName;
			// The description is alias, type name and last four digits with no separators, for
			// example alias "A", the first type name and number ending 1234 give "A" + name +
			// "1234". For a card type other than "00" or "01" the description is the alias alone.
			if ("00".equals(this.cardInfo.getCardType())) {
				userCardDesc = new StringBuilder(String.valueOf(cardName))
						.append(UiConstants.CARD_TYPE_NAMES[0])
						.append(last4Dig).toString();
			} else if ("01".equals(this.cardInfo.getCardType())) {
				userCardDesc = new StringBuilder(String.valueOf(cardName))
						.append(UiConstants.CARD_TYPE_NAMES[1])
						.append(last4Dig).toString();
			}

			this.confirmListener = new BankCardInfoOkListener(this);
			// Dialog body is DIALOG_TEXTS[4], a line break, then the description in square
			// brackets; the confirm listener is the one just created, and the second listener is
			// null.
			showDualButtonDialog(UiConstants.DIALOG_TEXTS[1], new StringBuilder(
					String.valueOf(UiConstants.DIALOG_TEXTS[4]))
					.append("\n")
					.append("[")
					.append(userCardDesc)
					.append("]").toString(), this.confirmListener, null);
		}
	}

	@Override
	public final void onSuccess(UserSession valueSession) {
		// Posting to the handler moves the follow-up work to the handler's thread, so this
		// callback can be called from any thread. Despite its name it posts BankCardInfoErrorTask.
		this.handler.post(new BankCardInfoErrorTask(this, valueSession));
	}

	@Override
	public final void onSuccess2(UserSession valueSession) {
		// Same as onSuccess but posts BankCardInfoResultTask, so the two callbacks lead to
		// different follow-up tasks.
		this.handler.post(new BankCardInfoResultTask(this, valueSession));
	}

	/**
	 * Loads the pressed image on the first call and returns the cached instance afterwards; the
	 * other three getters below work the same way.
	 */
	private Drawable getButton1Pressed() {
		if (this.button1Pressed == null) {
			this.button1Pressed = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_1_on.png");
		}
		return this.button1Pressed;
	}

	private Drawable getButton1Disabled() {
		if (this.button1Disabled == null) {
			this.button1Disabled = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_byapy_card_btn_1a.png");
		}
		return this.button1Disabled;
	}

	private Drawable getButton2Pressed() {
		if (this.button2Pressed == null) {
			this.button2Pressed = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_2_on.png");
		}
		return this.button2Pressed;
	}

	private Drawable getButton3Pressed() {
		if (this.button3Pressed == null) {
			this.button3Pressed = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_3_on.png");
		}
		return this.button3Pressed;
	}

	private Drawable getButton4Pressed() {
		if (this.button4Pressed == null) {
			this.button4Pressed = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_card_btn_4_on.png");
		}
		return this.button4Pressed;
	}

	@Override
	protected void onDestroy() {
		// Each view is null-checked because onDestroy can run when onCreate stopped early, for
		// example if reading the card threw. Clearing the backgrounds before super.onDestroy()
		// releases the loaded images from the views.
		if (this.titleRow != null) {
			this.titleRow.setBackgroundDrawable(null);
		}
		if (this.cardNameRow != null) {
			this.cardNameRow.setBackgroundDrawable(null);
		}
		if (this.cardTypeRow != null) {
			this.cardTypeRow.setBackgroundDrawable(null);
		}
		if (this.cardNumberRow != null) {
			this.cardNumberRow.setBackgroundDrawable(null);
		}
		if (this.bottomImage != null) {
			this.bottomImage.setBackgroundDrawable(null);
		}
		if (this.tipsTitle != null) {
			this.tipsTitle.setBackgroundDrawable(null);
		}
		if (this.tipsBody != null) {
			this.tipsBody.setBackgroundDrawable(null);
		}
		if (this.tipsBottom != null) {
			this.tipsBottom.setBackgroundDrawable(null);
		}
		super.onDestroy();
	}
}
