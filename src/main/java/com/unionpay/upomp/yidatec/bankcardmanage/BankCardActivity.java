/*
 * Shows the signed-in user's bank cards and offers a button to bind another one. onCreate first
 * builds an empty placeholder page and hides it. It then either asks the user to log in or starts
 * a SessionTask behind a progress dialog. onResult stores the returned card list, user id and
 * mobile number and posts a RefreshTask. buildUi reruns initHandler, which rebuilds the whole page
 * and shows either the card list or an empty-list row depending on how many cards there are. The
 * bind button checks a card limit, hands the ids to the bind screen and closes this screen, and
 * onDestroy detaches the loaded background drawables.
 */
package com.unionpay.upomp.yidatec.bankcardmanage;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.ViewFactory;
import com.unionpay.upomp.yidatec.SessionTask;
import com.unionpay.upomp.yidatec.UserSession;
import com.unionpay.upomp.yidatec.ResponseParser;
import com.unionpay.upomp.yidatec.bankcardmanage.bindcard.BankCardBindActivity;
import com.unionpay.upomp.yidatec.BankCardCancelListener;
import com.unionpay.upomp.yidatec.BankCardLoginListener;
import com.unionpay.upomp.yidatec.controller.ActivityController;
import com.unionpay.upomp.yidatec.UiConstants;
import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.BankCardItemClickListener;
import com.unionpay.upomp.yidatec.CardItemSelectedListener;
import com.unionpay.upomp.yidatec.RefreshTask;
import com.unionpay.upomp.yidatec.CardListAdapter;
import com.unionpay.upomp.yidatec.BankCardInfo;
import com.unionpay.upomp.yidatec.ResultCallback2;
import com.unionpay.upomp.yidatec.CardListResponse;
import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.ArrayList;

/**
 * Acts as the click listener for its own bind button and as the ResultCallback2 that receives the
 * loaded session data.
 */
public class BankCardActivity extends ActivityController implements
		OnClickListener, ResultCallback2 {
	/** key of user id */
	public static final String KEY_USER_ID = UiConstants.KEY_USER_ID;
	/** key of login mobile num */
	public static final String KEY_LOGIN_MOBILE = UiConstants.KEY_LOGIN_MOBILE;
	/** key of bank cards count */
	public static final String KEY_CARD_COUNT = UiConstants.KEY_CARD_COUNT;
	// The bind screen reads what the card screens send: user id, login mobile and card count.
	public static final String KEY_BIND_ID = KEY_USER_ID, KEY_BANK_PHONE = KEY_LOGIN_MOBILE,
			KEY_AGREEMENT_STATE = KEY_CARD_COUNT;
	/** the user id of session */
	private String userId;
	/** the mobile num of session */
	private String mobileNum;
	/** the list of bank cards return from server */
	public ArrayList cards;
	/** the content layout on the activity */
	private LinearLayout contentLayout;
	/** the listview of cards */
	private ListView cardList;
	/** the cards list adapter */
	private CardListAdapter cardAdapter;
	/** the title layout */
	private LinearLayout titleLayout;
	/** label used in empty list */
	private TextView emptyLabel;
	/** the button used to add bank card */
	private UpompButton bindButton;
	/** the layout used to draw tips */
	private LinearLayout tipsLayout;
	/** the text view used to represent tips */
	private TextView tipsText;
	/** the row layout with the cards list background */
	private LinearLayout cardHeader;
	/** the layout of tip title */
	private LinearLayout tipsTitleLayout;
	/** the layout shown when the list is empty */
	private LinearLayout emptyLayout;
	/** the image at the bottom of the cards list */
	private ImageView bottomImage;
	/** the layout of bottom tips */
	private LinearLayout tipsBottomLayout;

	/** returns the user id of the given activity */
	public static String getUserId(BankCardActivity activity) {
		return activity.userId;
	}

	/** returns the content layout of the given activity */
	public static LinearLayout getContentLayout(BankCardActivity activity) {
		return activity.contentLayout;
	}

	/** returns the bind button of the given activity */
	public static UpompButton getBindButton(BankCardActivity activity) {
		return activity.bindButton;
	}

	/** returns the tips text view of the given activity */
	public static TextView getTipsText(BankCardActivity activity) {
		return activity.tipsText;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// cards starts as an empty list rather than null, so the first initHandler pass takes the
		// empty-list branch and the later size checks never meet null.
		cards = new ArrayList();
		initHandler();
		// The placeholder page stays hidden until data arrives; a later rebuild creates a new
		// contentLayout, which is visible by default.
		contentLayout.setVisibility(View.INVISIBLE);
		// Without a session only the login prompt is shown and no task starts; otherwise the card
		// list is fetched while the progress dialog is up.
		if (!UserSession.isLoggedIn()) {
			BankCardLoginListener listener = new BankCardLoginListener(this);
			showConfirmDialog(UiConstants.TITLE_BANK_CARDS,
					UiConstants.MSG_LOGIN_REQUIRED, listener);
		} else {
			SessionTask logTask = new SessionTask(this);
			// The cancel listener is handed the same task object, so cancelling the dialog has a
			// reference to the running request.
			showProgressDialog("", true, new BankCardCancelListener(this,
					logTask));
			logTask.start();
		}
	}

	@Override
	protected void onStart() {
		// The tab index is assigned before super.onStart so the value is already in place when the
		// superclass's onStart runs.
		selectedTab = 3;
		super.onStart();
	}

	/**
	 * create a row layout with the cards list background
	 * 
	 * @return the row layout
	 */
	public final LinearLayout createHeaderLayout() {
		// The row is kept in cardHeader, not only returned, so onDestroy can clear its background
		// later.
		cardHeader = new LinearLayout(this);
		Drawable bmpLayoutBg = CommonUtil.loadDrawable(
				"/res/drawable-hdpi/upomp_bypay_card_list_bg_40.png");
		cardHeader.setBackgroundDrawable(bmpLayoutBg);
		cardHeader.setOrientation(LinearLayout.HORIZONTAL);
		TextView tvNumText = new TextView(this);
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params1.height = UiConstants.ROW_HEIGHT;
		params1.leftMargin = UiConstants.TEXT_MARGIN_LEFT;
		tvNumText.setGravity(Gravity.CENTER_VERTICAL);
		tvNumText.setLayoutParams(params1);
		tvNumText.setTextColor(Color.BLACK);
		tvNumText.setTextSize(18);
		// The text view gets a fixed id, which is the only handle a caller has to reach it inside
		// the returned row.
		tvNumText.setId(2131034222);
		cardHeader.addView(tvNumText);
		return cardHeader;
	}

	/**
	 * build ui on the basis of the current session
	 * 
	 * @param proActivity
	 */
	public static void buildUi(BankCardActivity proActivity) {
		// Rebuilds the page from whatever cards, userId and mobileNum hold at the time, so it
		// gives the loaded view only after onResult has stored them.
		proActivity.initHandler();
	}

	/**
	 * Builds the whole page from scratch on every call and replaces the activity's content view,
	 * so the view fields always point at the newest views. Views from the previous pass are simply
	 * dropped.
	 */
	private void initHandler() {
		LinearLayout pageLayout = new LinearLayout(this);
		pageLayout.setOrientation(LinearLayout.VERTICAL);
		pageLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		pageLayout.setBackgroundColor(UiConstants.BG_COLOR);
		pageLayout.addView(ViewFactory.createTitleBar(this,
				UiConstants.TITLE_BANK_CARDS));
		contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// title
		titleLayout = new LinearLayout(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				UiConstants.TITLE_HEIGHT);
		params.setMargins(UiConstants.MARGIN_EDGE_LEFT,
				CommonUtil.dpToPx(20), UiConstants.MARGIN_EDGE_RIGHT, 0);
		titleLayout.setLayoutParams(params);
		Drawable bmpLayoutBg = CommonUtil.loadDrawable(
				"/res/drawable-hdpi/upomp_bypay_card_info_title.png");
		titleLayout.setBackgroundDrawable(bmpLayoutBg);
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		TextView headerText = new TextView(this);
		headerText.setText(UiConstants.TITLE_TEXT);
		headerText.setTextColor(UiConstants.COLOR_TEXT_PRIMARY);
		headerText.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams titleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		titleParams.leftMargin = UiConstants.TEXT_MARGIN_START;
		headerText.setLayoutParams(titleParams);
		headerText.setTextSize(18);
		titleLayout.addView(headerText);
		contentLayout.addView(titleLayout);

		// the listview of bank cards
		if (cards.size() > 0) {
			cardList = new ListView(this);
			cardList.setCacheColorHint(Color.TRANSPARENT);
			cardList.setDividerHeight(0);
			// The list is given a fixed height of one row per card, for example 3 cards give 3 *
			// ROW_HEIGHT. Because of this, all rows show inside the outer ScrollView and the list
			// never scrolls on its own.
			LayoutParams cardsParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, cards.size()
							* UiConstants.ROW_HEIGHT);
			cardList.setSelector(CommonUtil.loadDrawable(
					"/res/drawable-hdpi/upomp_bypay_card_list_bg_click_40.png"));
			cardsParams.leftMargin = UiConstants.MARGIN_EDGE_LEFT;
			cardsParams.rightMargin = UiConstants.MARGIN_EDGE_RIGHT;
			cardList.setLayoutParams(cardsParams);
			// The adapter is given this same cards list, so the flags set by selectCard reach it
			// through notifyDataSetChanged. The adapter exists only when there were cards at build
			// time.
			cardAdapter = new CardListAdapter(this, this, cards);
			cardList.setAdapter(cardAdapter);
			// Item clicks and item selection are handled by separate listener objects, each given
			// this activity.
			cardList.setOnItemClickListener(new BankCardItemClickListener(this));
			cardList.setOnItemSelectedListener(new CardItemSelectedListener(
					this));
			contentLayout.addView(cardList);
		}
		// if the list has not items
		else {
			emptyLayout = new LinearLayout(this);
			LayoutParams listParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			listParams.setMargins(UiConstants.MARGIN_EDGE_LEFT, 0,
					UiConstants.MARGIN_EDGE_RIGHT, 0);
			emptyLayout.setLayoutParams(listParams);
			Drawable bmpLayoutBg2 = CommonUtil.loadDrawable(
					"/res/drawable-hdpi/upomp_bypay_card_list_bg_40.png");
			emptyLayout.setBackgroundDrawable(bmpLayoutBg2);
			emptyLayout.setOrientation(LinearLayout.HORIZONTAL);
			emptyLabel = new TextView(this);
			emptyLabel.setText(UiConstants.EMPTY_TEXT);
			emptyLabel.setTextColor(UiConstants.COLOR_TEXT_HINT);
			emptyLabel.setGravity(Gravity.CENTER_VERTICAL);
			LayoutParams emptyParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			emptyParams.leftMargin = CommonUtil.dpToPx(30);
			emptyLabel.setLayoutParams(emptyParams);
			emptyLabel.setTextSize(18);
			emptyLayout.addView(emptyLabel);
			contentLayout.addView(emptyLayout);
		}
		// bottom
		bottomImage = new ImageView(this);
		LayoutParams bottomParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bottomParams.setMargins(UiConstants.MARGIN_EDGE_LEFT, 0,
				UiConstants.MARGIN_EDGE_RIGHT, 0);
		bottomImage.setLayoutParams(bottomParams);
		Drawable bmpLayoutBg3 = CommonUtil.loadDrawable(
				"/res/drawable-hdpi/upomp_bypay_card_info_bot.png");
		bottomImage.setBackgroundDrawable(bmpLayoutBg3);
		contentLayout.addView(bottomImage);
		// bind button
		LinearLayout buttonRow = new LinearLayout(this);
		buttonRow.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams buttonRowParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, UiConstants.BUTTON_ROW_HEIGHT);
		buttonRowParams.topMargin = CommonUtil.dpToPx(40);
		buttonRow.setLayoutParams(buttonRowParams);
		buttonRow.setOrientation(LinearLayout.HORIZONTAL);

		bindButton = new UpompButton(this, CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg_click.png"),
				CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"),
				CommonUtil
						.loadDrawable("/res/drawable-hdpi/upomp_bypay_btn_small_bg.png"));
		bindButton.setText(UiConstants.BUTTON_TEXT_BIND);
		bindButton.setTextColor(UiConstants.COLOR_TEXT_PRIMARY);
		bindButton.setGravity(Gravity.CENTER);
		LayoutParams buttonParams = new LayoutParams(
				UiConstants.BUTTON_WIDTH, UiConstants.BUTTON_HEIGHT);
		bindButton.setLayoutParams(buttonParams);
		bindButton.setTextSize(18);
		// onClick recognises the bind button by this id.
		bindButton.setId(2131034225);
		bindButton.setOnClickListener(this);
		buttonRow.addView(bindButton);
		contentLayout.addView(buttonRow);

		// tips title
		tipsTitleLayout = new LinearLayout(this);
		LayoutParams tipsTitleParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, UiConstants.TIPS_TITLE_HEIGHT);
		tipsTitleParams.setMargins(UiConstants.MARGIN_EDGE_LEFT,
				UiConstants.MARGIN_TIPS_TOP, UiConstants.MARGIN_EDGE_RIGHT, 0);
		Drawable tipsTitleBitmap = CommonUtil.loadDrawable(
				"/res/drawable-hdpi/upomp_bypay_tips_title.png");
		tipsTitleLayout.setBackgroundDrawable(tipsTitleBitmap);
		tipsTitleLayout.setLayoutParams(tipsTitleParams);
		// tips
		tipsLayout = new LinearLayout(this);
		LayoutParams tipsParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		tipsLayout.setOrientation(LinearLayout.VERTICAL);
		tipsParams.leftMargin = UiConstants.MARGIN_EDGE_LEFT;
		tipsParams.rightMargin = UiConstants.MARGIN_EDGE_RIGHT;
		Drawable tipsBitmap = CommonUtil.loadDrawable(
				"/res/drawable-hdpi/upomp_bypay_tips_bg.png");
		tipsLayout.setBackgroundDrawable(tipsBitmap);
		tipsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		tipsLayout.setLayoutParams(tipsParams);
		tipsText = new TextView(this);
		LayoutParams tvTipsParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvTipsParams.setMargins(UiConstants.TEXT_MARGIN_START, 0,
				UiConstants.TEXT_MARGIN_END, 0);
		// The tip text follows the same card-count split as the list. The no-cards tip is forced
		// onto a single line.
		if (cards.size() > 0) {
			tipsText.setTextSize(14);
			tipsText.setText("\t\t" + UiConstants.TIPS_WITH_CARDS);
		} else {
			tipsText.setSingleLine();
			tipsText.setTextSize(14);
			tipsText.setText("\t\t" + UiConstants.TIPS_NO_CARDS);
		}
		tipsText.setTextColor(UiConstants.COLOR_TEXT_HINT);
		tipsText.setLayoutParams(tvTipsParams);
		tipsLayout.addView(tipsText);

		// bottom
		tipsBottomLayout = new LinearLayout(this);
		LayoutParams tipsBottomParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		tipsBottomParams.leftMargin = UiConstants.MARGIN_EDGE_LEFT;
		tipsBottomParams.rightMargin = UiConstants.MARGIN_EDGE_RIGHT;
		Drawable tipsBtmBitmap = CommonUtil.loadDrawable(
				"/res/drawable-hdpi/upomp_bypay_tips_bot.png");
		tipsBottomLayout.setBackgroundDrawable(tipsBtmBitmap);
		tipsBottomLayout.setLayoutParams(tipsParams);

		contentLayout.addView(tipsTitleLayout);
		contentLayout.addView(tipsLayout);
		contentLayout.addView(tipsBottomLayout);
		ScrollView scrollView = new ScrollView(this);
		// The content is wrapped in a ScrollView so the title, list, button and tips can scroll
		// together on short screens.
		scrollView.addView(contentLayout);
		LayoutParams scrollViewParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollViewParams.bottomMargin = UiConstants.MARGIN_BOTTOM;
		scrollView.setLayoutParams(scrollViewParams);
		pageLayout.addView(scrollView);
		// setContentView replaces any page built earlier. addContentView then layers the
		// superclass's rootLayout on top of it.
		setContentView(pageLayout);
		addContentView(rootLayout, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * select a card by the specified index of list
	 * 
	 * @param index
	 */
	public final void selectCard(int index) {
		// Marks only the card at index as selected and clears all others. For example, index 1 of
		// 3 cards gives false, true, false, and an index outside the list clears every card.
		for (int i = 0; i < cards.size(); i++) {
			if (i == index) {
				((BankCardInfo) cards.get(i)).setSelected(true);
			} else {
				((BankCardInfo) cards.get(i)).setSelected(false);
			}
		}
		// Redraws the rows so the new selection flags show; the adapter must already exist, which
		// happens only when the page was built with cards.
		cardAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case 2131034225:
			try {
				// The card limit is read from the shared parser's text, and that text is parsed
				// again once if it is empty.
				ResponseParser parser = ActivityController.getInstance();
				if (parser.parsed) {
					if (parser.text.equals("")) {
						parser.parse("");
					}
				}
				// With a limit of 5 and 5 bound cards, 5 <= 5 shows the limit dialog and the
				// method returns without opening the bind screen.
				int maxVal = Integer.parseInt(parser.text);
				if (maxVal <= cards.size()) {
					String detailMsg = UiConstants.CARD_LIMIT_PREFIX + maxVal
							+ UiConstants.CARD_LIMIT_SUFFIX;
					showConfirmDialog(UiConstants.TITLE_CARD_LIMIT,
							detailMsg, null);
					return;
				}
			} catch (Exception e1) {
			}
			// Any exception in the limit check, such as non-numeric text failing parseInt, is
			// swallowed, and the flow falls through to the bind screen.
			Intent nextIntent = new Intent(this, BankCardBindActivity.class);
			// The user id, mobile number (under two keys) and the current card count travel to the
			// bind screen as extras.
			nextIntent.putExtra(KEY_USER_ID, userId);
			nextIntent.putExtra(KEY_LOGIN_MOBILE, mobileNum);
			nextIntent.putExtra("Key_BankCard_login_mblnum", mobileNum);
			nextIntent.putExtra(KEY_CARD_COUNT, cards.size());
			startActivity(nextIntent);
			// This screen is finished, so returning from the bind screen does not come back to
			// this instance.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * on data successfully loaded
	 */
	@Override
	public final void onResult(UserSession log) {
		// The callback object is cast to CardListResponse, so this callback expects a card-list
		// result; its list replaces cards wholesale.
		cards = ((CardListResponse) log).cards;
		userId = UserSession.getUserId();
		mobileNum = UserSession.getMobile();
		// The UI rebuild is posted through handler instead of being done inline in the callback.
		handler.post(new RefreshTask(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens dialog 0 instead of closing the screen; every other key gets
		// the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showDialog(0);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Each view is null-checked because cardHeader exists only if createHeaderLayout ran, and
		// emptyLayout exists only if a build saw no cards.
		if (null != cardHeader) {
			cardHeader.setBackgroundDrawable(null);
		}
		if (null != titleLayout) {
			titleLayout.setBackgroundDrawable(null);
		}
		if (null != emptyLayout) {
			emptyLayout.setBackgroundDrawable(null);
		}
		if (null != bottomImage) {
			bottomImage.setBackgroundDrawable(null);
		}
		if (null != tipsTitleLayout) {
			tipsTitleLayout.setBackgroundDrawable(null);
		}
		// The button is only dereferenced, not cleared, unlike the layouts around it.
		bindButton = null;
		if (null != tipsLayout) {
			tipsLayout.setBackgroundDrawable(null);
		}
		if (null != tipsBottomLayout) {
			tipsBottomLayout.setBackgroundDrawable(null);
		}
		super.onDestroy();
	}

}
