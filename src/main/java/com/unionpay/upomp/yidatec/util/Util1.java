/*
 * Shows a PIN pad at the bottom of a transparent screen. The caller passes a starting text and
 * MAXLENGTH in the intent extras, and the digits are kept in pinBuilder while pinView only
 * receives filler of the same length under a password mask. Every key gets a touch listener built
 * with this activity, and the static accessors let code holding the instance read and change the
 * private buffer, view and counters. Digit positions are reshuffled each time the activity is
 * created.
 */
package com.unionpay.upomp.yidatec.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.DigitButtonTouchListener;
import com.unionpay.upomp.yidatec.KeyCodeTouchListener;
import com.unionpay.upomp.yidatec.KeypadDigitTouchListener;
import com.unionpay.upomp.yidatec.PadDigitTouchListener;
import com.unionpay.upomp.yidatec.PinDigitTouchListener;
import com.unionpay.upomp.yidatec.PinInputHandler;
import com.unionpay.upomp.yidatec.UiConstants;

import java.security.SecureRandom;

/**
 * The secure PIN pad: ten shuffled digit keys, backspace (message 10) and OK (message 12); the PIN
 * goes back to the caller as the activity result. The input shows only as masked spaces.
 */
public class Util1 extends Activity {
	private static final SecureRandom secureRandom = new SecureRandom();
	public Handler handler = new PinInputHandler(this);
	private StringBuilder pinBuilder = new StringBuilder();
	private TextView pinView;
	private int maxLength;
	private int remainingCount;
	private int freeCount;
	private Vibrator vibrator;

	public static void keyPressed(Util1 util) {
		if (util.vibrator != null)
			util.vibrator.vibrate(20);
	}

	public static int getRemainingCount(Util1 util) {
		return util.remainingCount;
	}

	public static void setRemainingCount(Util1 util, int count) {
		util.remainingCount = count;
	}

	public static int getFreeCount(Util1 util) {
		return util.freeCount;
	}

	public static void setFreeCount(Util1 util, int count) {
		util.freeCount = count;
	}

	/**
	 * Only the count passed in decides, and the instance is not read: 0 remaining gives false and
	 * -1 gives true.
	 */
	public static boolean isPinFull(Util1 util, int remaining) {
		return remaining < 0;
	}

	public static StringBuilder getPinBuilder(Util1 util) {
		return util.pinBuilder;
	}

	public static TextView getPinView(Util1 util) {
		return util.pinView;
	}

	public static int getMaxLength(Util1 util) {
		return util.maxLength;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle extras = getIntent().getExtras();
		String initialText = extras == null ? null : extras.getString(UiConstants.EXTRA_INPUT_TEXT);
		// Without extras maxLength is 0, which also leaves pinView without a length filter.
		maxLength = extras == null ? 0 : extras.getInt("MAXLENGTH");
		// The literal text "null" is treated like no initial text.
		if (initialText != null && !initialText.equals("null"))
			pinBuilder.append(initialText);
		// MAXLENGTH 6 with initial text "12" gives 4.
		remainingCount = maxLength - pinBuilder.length();
		// The service can be null, so keyPressed checks before vibrating for 20 ms.
		vibrator = (Vibrator) getApplication().getSystemService("vibrator");

		RelativeLayout mainLayout = new RelativeLayout(this);
		mainLayout.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_transparent_bg.png"));
		LinearLayout pad = new LinearLayout(this);
		RelativeLayout.LayoutParams padParams = new RelativeLayout.LayoutParams(-1, -2);
		// Pins the pad to the bottom edge, so the transparent background fills the area above it.
		padParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		pad.setLayoutParams(padParams);
		pad.setOrientation(LinearLayout.VERTICAL);
		pad.setBackgroundColor(Color.rgb(33, 36, 33));

		LinearLayout header = new LinearLayout(this);
		header.setGravity(Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(this);
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(UiConstants.ICON_SIZE, UiConstants.ICON_SIZE);
		iconParams.setMargins(CommonUtil.dpToPx(5), CommonUtil.dpToPx(5), 0, CommonUtil.dpToPx(5));
		icon.setLayoutParams(iconParams);
		icon.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_softkeyboard_icon.png"));
		TextView title = new TextView(this);
		title.setText(UiConstants.KEYBOARD_TITLE);
		title.setTextColor(Color.WHITE);
		header.addView(icon);
		header.addView(title);
		pad.addView(header);

		pinView = new TextView(this);
		LinearLayout.LayoutParams pinParams = new LinearLayout.LayoutParams(-1, UiConstants.INPUT_ROW_HEIGHT);
		pinParams.setMargins(CommonUtil.dpToPx(5), 0, CommonUtil.dpToPx(5), CommonUtil.dpToPx(5));
		pinView.setLayoutParams(pinParams);
		pinView.setBackgroundColor(Color.WHITE);
		pinView.setTextColor(Color.BLACK);
		pinView.setGravity(Gravity.CENTER_VERTICAL);
		pinView.setSingleLine();
		pinView.setTextSize(UiConstants.INPUT_TEXT_SIZE);
		pinView.setTransformationMethod(new PasswordTransformationMethod());
		if (maxLength > 0)
			pinView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		// The view gets only filler as long as pinBuilder, so the real digits never reach it and
		// the mask shows just their count.
		pinView.setText(CommonUtil.createSpaces(pinBuilder.length()));
		pad.addView(pinView);

		// Four rows of three give indices 0 to 11: 0-8 take digits[0..8], 9 is delete, 10 takes
		// digits[9] and 11 is OK, so the bottom row reads delete, digit, OK.
		int[] digits = randomizeDigits();
		for (int row = 0; row < 4; row++) {
			LinearLayout rowLayout = new LinearLayout(this);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, UiConstants.KEY_HEIGHT));
			for (int col = 0; col < 3; col++) {
				int index = row * 3 + col;
				Button key = newKey(rowLayout);
				if (index < 9 || index == 10) {
					int digit = digits[index < 9 ? index : 9];
					key.setText(String.valueOf(digit));
					View.OnTouchListener listener;
					// Each row's digit keys get their own listener class, and row 3 holds a single
					// digit key.
					if (row == 0)
						listener = new DigitButtonTouchListener(this, key);
					else if (row == 1)
						listener = new KeypadDigitTouchListener(this, key);
					else if (row == 2)
						listener = new PadDigitTouchListener(this, key);
					else
						listener = new PinDigitTouchListener(this, key);
					key.setOnTouchListener(listener);
				} else if (index == 9) {
					key.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
					// Code 10 is the backspace message, and 12 below is the OK message.
					key.setOnTouchListener(new KeyCodeTouchListener(this, key, 10));
				} else {
					key.setText("OK");
					key.setOnTouchListener(new KeyCodeTouchListener(this, key, 12));
				}
			}
			pad.addView(rowLayout);
		}
		mainLayout.addView(pad);
		setContentView(mainLayout);
	}

	private Button newKey(LinearLayout rowLayout) {
		Button key = new Button(this);
		// Width 0 with weight 1 splits the row evenly among its three keys.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1.0f);
		params.setMargins(UiConstants.KEY_MARGIN, 0, UiConstants.KEY_MARGIN, UiConstants.KEY_MARGIN);
		key.setLayoutParams(params);
		key.setPadding(0, 0, 0, 0);
		key.setTextSize(20);
		key.setTextColor(Color.WHITE);
		key.setBackgroundDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
		// The key is already added to its row, so callers only set its text and listener.
		rowLayout.addView(key);
		return key;
	}

	// A random permutation of the digits 0-9 (Fisher-Yates).
	private static int[] randomizeDigits() {
		int[] digits = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		for (int i = digits.length - 1; i > 0; i--) {
			// j runs from 0 to i inclusive, so an element may stay in place, which keeps all 10!
			// orders equally likely; at i=9 any of the ten digits can end last.
			int j = secureRandom.nextInt(i + 1);
			int t = digits[i];
			digits[i] = digits[j];
			digits[j] = t;
		}
		return digits;
	}
}
