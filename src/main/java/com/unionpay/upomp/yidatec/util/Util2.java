/*
 * Runs a full-screen soft keyboard activity for masked text entry. It reads a starting text and a
 * maximum length from the launching intent, builds every key in code, and returns the typed text
 * as the activity result when the OK key is handled. Each key has an integer view id that encodes
 * its role: 0-9 for digit keys, 10-74 for letter and symbol keys by row, and 100-110 for function
 * keys. That id links the touch listeners, showKeyPopup, handleKeyClick and the messages posted to
 * keyHandler. The static methods that take a Util2 give other classes access to the private state,
 * and handleKeyClick depends on showKeyPopup having run first. The typed characters live in
 * inputBuffer, while the on-screen field holds only spaces of the same length behind a password
 * mask.
 */
package com.unionpay.upomp.yidatec.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.DeleteKeyTouchListener1;
import com.unionpay.upomp.yidatec.DeleteKeyTouchListener2;
import com.unionpay.upomp.yidatec.DeleteKeyTouchListener3;
import com.unionpay.upomp.yidatec.DigitKeyTouchListener;
import com.unionpay.upomp.yidatec.KeyButtonTouchListener;
import com.unionpay.upomp.yidatec.KeyboardHandler;
import com.unionpay.upomp.yidatec.KeyRegion;
import com.unionpay.upomp.yidatec.KeyboardDragTouchListener;
import com.unionpay.upomp.yidatec.KeyboardFlingTouchListener;
import com.unionpay.upomp.yidatec.KeyboardHoldTouchListener;
import com.unionpay.upomp.yidatec.KeyboardKeyTouchListener;
import com.unionpay.upomp.yidatec.KeyboardKeyTouchListener2;
import com.unionpay.upomp.yidatec.KeyboardMoveTouchListener;
import com.unionpay.upomp.yidatec.KeyboardPressTouchListener;
import com.unionpay.upomp.yidatec.KeyboardSlideTouchListener;
import com.unionpay.upomp.yidatec.KeyboardSwipeTouchListener;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener1;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener10;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener11;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener12;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener13;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener14;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener15;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener16;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener17;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener2;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener3;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener4;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener5;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener6;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener7;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener8;
import com.unionpay.upomp.yidatec.LetterKeyTouchListener9;
import com.unionpay.upomp.yidatec.NumberKeyTouchListener;
import com.unionpay.upomp.yidatec.OkChangeKeyTouchListener1;
import com.unionpay.upomp.yidatec.OkChangeKeyTouchListener2;
import com.unionpay.upomp.yidatec.OkChangeKeyTouchListener3;
import com.unionpay.upomp.yidatec.OkKeyTouchListener;
import com.unionpay.upomp.yidatec.KeyPressTouchListener;
import com.unionpay.upomp.yidatec.KeyTouchListener;
import com.unionpay.upomp.yidatec.ShiftKeyTouchListener;
import com.unionpay.upomp.yidatec.SpaceKeyTouchListener;
import com.unionpay.upomp.yidatec.SymbolKeyTouchListener;
import com.unionpay.upomp.yidatec.UiConstants;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the whole keyboard in one activity instance: views are created in code in onCreate, and
 * every later step finds keys again by the integer ids assigned there.
 */
public class Util2 extends Activity {
	
	/**
	 * Lower-case labels of the three letter rows. Index i of rows 1, 2 and 3 appears on the button
	 * with id 10+i, 20+i and 30+i. Upper case is derived from these with toUpperCase wherever
	 * needed.
	 */
	private static final String[] letterRow1 = { "q", "w", "e", "r", "t", "y", "u", "i", "o", "p" };
	private static final String[] letterRow2 = { "a", "s", "d", "f", "g", "h", "j", "k", "l" };
	private static final String[] letterRow3 = { "z", "x", "c", "v", "b", "n", "m" };
	/**
	 * Rows 1 and 2 form the first symbol page (ids 40+i and 50+i), and rows 3 and 4 form the
	 * second page (ids 60+i and 70+i). Rows 2 and 4 hold five keys because a MORE switch key and a
	 * delete key share their lines.
	 */
	private static final String[] symbolRow1 = { "@", "#", "$", "%", "&", "*", "-", "+", "(", ")" };
	private static final String[] symbolRow2 = { "'", ":", ";", "/", "?" };
	private static final String[] symbolRow3 = { "~", "`", "!", "^", "_", "=", "{", "}", "[", "]" };
	private static final String[] symbolRow4 = { "|", "\\", "\"", "<", ">" };

	/**
	 * One generator shared by all instances; it supplies every digit-row shuffle.
	 */
	private static final SecureRandom secureRandom = new SecureRandom();

	/**
	 * digitValues[i] is the digit shown on the button with id i. showKeyPopup reads this array for
	 * the preview, while handleKeyClick parses the button label instead.
	 */
	private int[] digitValues = new int[10];
	/**
	 * Maps an image path to its loaded Drawable so each path is fetched once. It is created lazily
	 * in loadDrawable and set back to null in onDestroy.
	 */
	private Map drawableCache;
	private static String keyboardHint = UiConstants.KEYBOARD_HINT;
	/**
	 * Holds the real typed characters. onCreate seeds it with the starting text, and the OK key
	 * hands its content back and then empties it.
	 */
	private StringBuffer inputBuffer = new StringBuffer();
	private ArrayList allButtons;
	/**
	 * On-screen field. This class only writes spaces into it, one per buffered character, shown as
	 * dots by the password transformation.
	 */
	private TextView inputDisplay;
	private Button shiftButton;
	private Button deleteButton;
	/**
	 * Set by the symbol-switch key 103, not by shift. It is true while the digit and symbol pages
	 * replace the letter rows, chooses the abc or 123 popup image, and selects which list
	 * collectVisibleKeys fills.
	 */
	private boolean upperCaseMode = false;
	/**
	 * Shift state toggled by key 100; showKeyPopup upper-cases the preview of letter keys while it
	 * is set.
	 */
	private boolean shiftOn = false;
	/**
	 * Read from the intent extra MAXLENGTH in onCreate and used for the input field's length
	 * filter.
	 */
	private int maxLength;
	/**
	 * Starts as maxLength minus the starting text length and is then read and written by other
	 * classes through the static accessors.
	 */
	private int remainingLength;
	private Vibrator vibrator;
	private String inputText = "";
	private Context context;
	/**
	 * Receives the key messages posted by handleKeyClick; it is built with this activity when the
	 * instance is constructed.
	 */
	private KeyboardHandler keyHandler = new KeyboardHandler(this);
	private Button okButton;
	private int pendingLength;
	/**
	 * Reassigned for each of the ten digit keys in addDigitButtons, so afterwards it refers to the
	 * last one. Digit keys are otherwise found by id.
	 */
	private Button digitButton;
	/**
	 * Row of ten digit keys. It is a child of page1Layout or page2Layout, whichever symbol page
	 * was last shown, and it is always placed at index 0.
	 */
	private LinearLayout digitRowLayout;
	private Button deleteButton2;
	private Button deleteButton3;
	private String initialText;
	private Button commaButton;
	private Button periodButton;
	private Button symbolSwitchButton;
	private Button moreButton1;
	private Button moreButton2;
	private Button spaceButton;
	/**
	 * Popup currently shown above a pressed key. showKeyPopup replaces it and handleKeyClick
	 * dismisses it unconditionally, so it has to be set before handleKeyClick runs.
	 */
	public PopupWindow activePopup;
	/**
	 * Image-only popup built for function keys; it is also stored in activePopup while shown.
	 */
	private PopupWindow popupWindow;
	/**
	 * Large character preview (id 300) inside previewLayout, reused for every character-key popup.
	 */
	private TextView previewText;
	private Button selectedButton;
	private Button currentButton;
	/**
	 * page1Layout shows the digit row plus symbol rows 1 and 2, and page2Layout shows symbol rows
	 * 3 and 4. Both start GONE and are swapped against letterLayout.
	 */
	private LinearLayout page1Layout;
	private LinearLayout page2Layout;
	private LinearLayout previewLayout;
	private LinearLayout letterLayout;
	private ImageView popupIcon;
	private ImageView iconView;
	/**
	 * True when the last id given to showKeyPopup is a character key (below 100, comma or period),
	 * which selects the text preview instead of an image popup.
	 */
	private boolean repeatKey = false;
	private boolean flagJ = false;
	private boolean keyPressed = false;
	private Button updatedButton;
	private ArrayList cachedButtons;
	/**
	 * Id of the last key passed to showKeyPopup. Each such id is also appended to keyCodeHistory,
	 * which grows for the life of the activity.
	 */
	private int currentKeyCode;
	private ArrayList visibleButtons;
	/**
	 * Scratch array for getLocationInWindow, reused by buildKeyInfo; its two values are copied out
	 * immediately.
	 */
	private int[] location = new int[2];
	/**
	 * Lists of key regions built by collectVisibleKeys; which field receives a list depends on the
	 * flag passed in.
	 */
	private ArrayList cachedButtonsShown;
	private ArrayList keyCodeHistory = new ArrayList();
	private RelativeLayout rootLayout;
	private Button pressedButton;

	@Override
	protected void onDestroy() {
		// After the superclass call, every background this class set is detached. The cached
		// drawables are shared between views, and View.setBackgroundDrawable clears the old
		// drawable's callback to the view.
		super.onDestroy();
	
		if(previewText != null) {
			previewText.setBackgroundDrawable(null);
		}
		
		if(iconView != null) {
			iconView.setBackgroundDrawable(null);
		}
		
		if(okButton != null) {
			okButton.setBackgroundDrawable(null);
		}

		if(this.shiftButton != null) {
			this.shiftButton.setBackgroundDrawable(null);
		}
		if(this.deleteButton != null) {
			this.deleteButton.setBackgroundDrawable(null);
		}
		if(this.deleteButton2 != null) {
			this.deleteButton2.setBackgroundDrawable(null);
		}
		if(this.deleteButton3 != null) {
			this.deleteButton3.setBackgroundDrawable(null);
		}
		if(this.commaButton != null) {
			this.commaButton.setBackgroundDrawable(null);
		}
		if(this.periodButton != null) {
			this.periodButton.setBackgroundDrawable(null);
		}
	
		if(this.symbolSwitchButton != null) {
			this.symbolSwitchButton.setBackgroundDrawable(null);
		}
		if(this.moreButton1 != null) {
			this.moreButton1.setBackgroundDrawable(null);
		}
	
		if(this.moreButton2 != null) {
			this.moreButton2.setBackgroundDrawable(null);
		}
	
		if(this.spaceButton != null) {
			this.spaceButton.setBackgroundDrawable(null);
		}

		if(selectedButton != null) {
			selectedButton.setBackgroundDrawable(null);
		}
		
		if(popupIcon != null) {
			popupIcon.setBackgroundDrawable(null);
		}
		if(updatedButton != null) {
			updatedButton.setBackgroundDrawable(null);
		}

		// Overwrites each cached entry with null, then empties the map. Putting a value for a key
		// that already exists does not change a HashMap's structure, so iterating the key set
		// meanwhile does not throw ConcurrentModificationException.
		if(drawableCache != null) {
			Set keys = drawableCache.keySet();
			for (Object key :keys )
			{
				drawableCache.put(key, null);
			}
			drawableCache.clear();
			// A later loadDrawable call would build a fresh cache.
			drawableCache = null;
		}

		// allButtons holds the digit, letter and symbol keys but none of the function keys, which
		// are cleared one by one above.
		if(allButtons != null) {
			for(int i=0;i<allButtons.size();i++) {
				((Button)allButtons.get(i)).setBackgroundDrawable(null);
			}
			allButtons = null;
		}
	}
	
	/**
	 * These row getters return the shared static arrays themselves, so a caller that writes into
	 * one changes the labels this class uses.
	 */
	public static String[] getLetterRow1() {
		return letterRow1;
	}

	public static String[] getLetterRow2() {
		return letterRow2;
	}

	public static String[] getLetterRow3() {
		return letterRow3;
	}

	public static String[] getSymbolRow1() {
		return symbolRow1;
	}

	public static String[] getSymbolRow2() {
		return symbolRow2;
	}

	public static String[] getSymbolRow3() {
		return symbolRow3;
	}

	public static String[] getSymbolRow4() {
		return symbolRow4;
	}

	/**
	 * Replaces the buffer object itself; a later OK press returns whichever buffer is current at
	 * that time.
	 */
	public static void setInputBuffer(Util2 util2, StringBuffer inputBuffer2) {
		util2.inputBuffer = inputBuffer2;
	}

	public static StringBuffer getInputBuffer(Util2 util2) {
		return util2.inputBuffer;
	}

	public static void setInputText(Util2 util2, String currText) {
		util2.inputText = currText;
	}

	public static String getInputText(Util2 util2) {
		return util2.inputText;
	}

	public static TextView getInputDisplay(Util2 util2) {
		return util2.inputDisplay;
	}



	/**
	 * These static accessors let classes that receive this activity, such as the listeners built
	 * in onCreate, reach its private fields by passing the instance.
	 */
	public static Button getShiftButton(Util2 util) {
		return util.shiftButton;
	}

	public static Button getDeleteButton(Util2 util) {
		return util.deleteButton;
	}

	public static boolean isUpperCaseMode(Util2 util) {
		return util.upperCaseMode;
	}

	public static boolean isShiftOn(Util2 util) {
		return util.shiftOn;
	}

	public static int getMaxLength(Util2 util) {
		return util.maxLength;
	}

	public static int getRemainingLength(Util2 util) {
		return util.remainingLength;
	}

	/**
	 * No range check is made here; keeping the value consistent with maxLength and the buffer is
	 * left to the caller.
	 */
	public static void setRemainingLength(Util2 util, int i) {
		util.remainingLength = i;
	}

	/**
	 * pendingLength is only stored and returned through this pair of accessors.
	 */
	public static void setPendingLength(Util2 util2, int newLength) {
		util2.pendingLength = newLength;
	}

	public static int getPendingLength(Util2 util2) {
		return util2.pendingLength;
	}

	public static Button getOkButton(Util2 util) {
		return util.okButton;
	}

	public static Button getDeleteButton2(Util2 util) {
		return util.deleteButton2;
	}

	public static Button getDeleteButton3(Util2 util) {
		return util.deleteButton3;
	}

	public static Button getCommaButton(Util2 util) {
		return util.commaButton;
	}

	public static Button getPeriodButton(Util2 util) {
		return util.periodButton;
	}

	public static Button getSymbolSwitchButton(Util2 util) {
		return util.symbolSwitchButton;
	}

	public static Button getMoreButton1(Util2 util) {
		return util.moreButton1;
	}

	public static Button getMoreButton2(Util2 util) {
		return util.moreButton2;
	}

	public static Button getSpaceButton(Util2 util) {
		return util.spaceButton;
	}

	/**
	 * selectedButton is only stored and returned here and cleared in onDestroy.
	 */
	public static void setSelectedButton(Util2 util, Button selectedButton) {
		util.selectedButton = selectedButton;
	}

	public static Button getSelectedButton(Util2 util) {
		return util.selectedButton;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This has to run before setContentView at the end of this method, because the platform
		// rejects window feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		allButtons = new ArrayList();
		// A missing EXTRA_INPUT_TEXT becomes an empty string. The intent must carry extras, since
		// getExtras() returns null without them and this line would then throw.
		initialText = getIntent().getExtras().getString(UiConstants.EXTRA_INPUT_TEXT) == null ? ""
				: getIntent().getExtras().getString(UiConstants.EXTRA_INPUT_TEXT);
		// getInt returns 0 when MAXLENGTH is absent, and a length filter of 0 then accepts no
		// characters in the display.
		maxLength = getIntent().getExtras().getInt("MAXLENGTH");
		// Example: maxLength 6 and a starting text of "12" give remainingLength 4.
		remainingLength = maxLength - initialText.length();
		// A starting text that is empty or equals the string "null" leaves the buffer empty.
		if (initialText != null && !initialText.equals("null")
				&& !initialText.equals("")) {
			// Clearing first makes the buffer hold exactly the starting text.
			inputBuffer.delete(0, inputBuffer.length());
			inputBuffer.append(initialText);
		}
		context = this;
		// "vibrator" is the value of Context.VIBRATOR_SERVICE; the service obtained here is used
		// by vibrateKey.
		vibrator = (Vibrator) getApplication().getSystemService("vibrator");

		// Runs the visible-key scan once before setContentView has been called. The platform calls
		// the same method again when the window actually gains or loses focus.
		onWindowFocusChanged(true);
	
		// Builds the character preview used by popups: a 40x66 dp text view with id 300, which
		// showKeyPopup looks up again by that id.
		previewText = new TextView(context);
	
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				CommonUtil.dpToPx(40), CommonUtil.dpToPx(66));

		previewText.setLayoutParams(textParams);
	
		previewText.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_popup.png"));
		previewText.setVisibility(View.VISIBLE);
		previewText.setTextSize(30);
		previewText.setGravity(Gravity.CENTER);
		previewText.setTextColor(Color.BLACK);
		previewText.setId(300);
	

	
		// previewLayout wraps the preview text so a PopupWindow can host it; it is never added to
		// the activity's own layout tree.
		previewLayout = new LinearLayout(context);
	
		LinearLayout.LayoutParams previewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		previewLayout.setLayoutParams(previewLayoutParams);
	
		previewLayout.setId(400);
		previewLayout.addView(previewText);
	
		// The root is a RelativeLayout with a transparent background image, the keyboard body
		// pinned to its bottom and the title bar directly above the body.
		RelativeLayout mainLayout = new RelativeLayout(this);
		LinearLayout.LayoutParams mainLayLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mainLayout.setLayoutParams(mainLayLp);
		mainLayout
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_transparent_bg.png"));
		LinearLayout layout1 = new LinearLayout(this);
	
		RelativeLayout.LayoutParams layout1Params = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, -2);
		// Rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM and orientation 1 is VERTICAL, so the body
		// stacks its rows downward and sits at the bottom of the screen.
		layout1Params.addRule(12);
		layout1.setOrientation(1);
		layout1.setId(400);
		layout1.setLayoutParams(layout1Params);
		layout1.setBackgroundColor(Color.rgb(33, 36, 33));
		LinearLayout headerLayout = new LinearLayout(this);
	
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, -2);
		// Rule 2 is RelativeLayout.ABOVE, which anchors the title bar on top of the view with id
		// 400, the keyboard body just configured.
		headerParams.addRule(2,400);
		headerLayout.setBackgroundColor(Color.rgb(33, 36, 33));
		headerLayout.setGravity(Gravity.CENTER_VERTICAL);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.setLayoutParams(headerParams);
	
		// Title bar content: the keyboard icon followed by the title text.
		iconView = new ImageView(this);
		LinearLayout.LayoutParams curriconViewParams = new LinearLayout.LayoutParams(
				UiConstants.ICON_SIZE, UiConstants.ICON_SIZE);

		curriconViewParams.setMargins(CommonUtil.dpToPx(5),CommonUtil.dpToPx(5), 0, CommonUtil.dpToPx(5));
		iconView.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_softkeyboard_icon.png"));
		iconView.setLayoutParams(curriconViewParams);
		TextView keyboardHintView = new TextView(this);
	
		LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(-2,-2);
		keyboardHintView.setGravity(Gravity.CENTER_VERTICAL);
		keyboardHintView.setText(UiConstants.KEYBOARD_TITLE);
		keyboardHintView.setTextColor(Color.WHITE);
		keyboardHintView.setLayoutParams(hintParams);
		keyboardHintView.setTextSize(12);
	
		// Input row: a single masked field that mirrors the length of the buffer.
		LinearLayout inputLayout = new LinearLayout(this);
		LinearLayout.LayoutParams inputLayParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, UiConstants.INPUT_ROW_HEIGHT);
	
		inputLayout.setLayoutParams(inputLayParams);
		inputLayout.setOrientation(LinearLayout.HORIZONTAL);
		inputLayout.setGravity(Gravity.CENTER_VERTICAL);
	
		inputDisplay = new TextView(this);
	
		LinearLayout.LayoutParams inputDisplayLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		inputDisplayLp.leftMargin = CommonUtil.dpToPx(5);
		inputDisplayLp.rightMargin = CommonUtil.dpToPx(5);
		inputDisplay
				.setBackgroundColor(Color.WHITE);
		inputDisplay.setGravity(Gravity.CENTER_VERTICAL);
	
		inputDisplay.setLayoutParams(inputDisplayLp);
		inputDisplay.setSingleLine();
		// Shows one space per buffered character and never the characters themselves; the password
		// transformation turns each space into a dot. Example: a starting text of "12" shows two
		// dots.
		inputDisplay.setText(spaces(inputBuffer.length()));
		// Ellipsizing at the start keeps the most recent characters visible when the masked text
		// overflows the field.
		inputDisplay.setEllipsize(TextUtils.TruncateAt.START);
		inputDisplay.setTextColor(Color.BLACK);
		inputDisplay.setFocusableInTouchMode(true);
		inputDisplay.setTextSize(UiConstants.INPUT_TEXT_SIZE);
	
		inputDisplay.setTransformationMethod(new PasswordTransformationMethod());
		inputDisplay.setEllipsize(TextUtils.TruncateAt.START);
		// Caps the displayed text at maxLength characters.
		inputDisplay.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(maxLength) });
	
		// letterLayout holds the three letter rows and is the page shown at start. The two symbol
		// pages below start with visibility 8, which is GONE.
		letterLayout = new LinearLayout(this);
	
		LinearLayout.LayoutParams letterLayParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		letterLayout.setOrientation(LinearLayout.VERTICAL);
		letterLayout.setLayoutParams(letterLayParams);
	
		page1Layout = new LinearLayout(this);
	
		LinearLayout.LayoutParams page1LayParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		page1Layout.setLayoutParams(page1LayParams);
		page1Layout.setVisibility(8);
		page1Layout.setOrientation(LinearLayout.VERTICAL);
	
		page2Layout = new LinearLayout(this);
		LinearLayout.LayoutParams page2LayParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	
		page2Layout.setLayoutParams(page2LayParams);
		page2Layout.setVisibility(8);
		page2Layout.setOrientation(LinearLayout.VERTICAL);
	
		LinearLayout layout4 = new LinearLayout(this);
		LinearLayout.LayoutParams layout4Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// First letter row: ten keys with ids 10 to 19.
		layout4Params.topMargin = UiConstants.ROW_TOP_MARGIN;
		layout4.setLayoutParams(layout4Params);
	
		for (int i = 0; i < letterRow1.length; i++) {
			Button keyButton = new Button(this);
			LinearLayout.LayoutParams keyButtonLayParams = new LinearLayout.LayoutParams(
					UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);

			// Outer keys get edge margins: the first key gets EDGE_MARGIN on the left and the last
			// (i == 9) also gets ROW_RIGHT_MARGIN on the right. The other ten-key rows follow the
			// same pattern.
			if (i == 0) {
				keyButtonLayParams.leftMargin = UiConstants.EDGE_MARGIN;
			} else if (i == 9) {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
				keyButtonLayParams.rightMargin = UiConstants.ROW_RIGHT_MARGIN;
			} else {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
			}

			// Weight 1 makes the keys share any spare row width equally on top of their base
			// width.
			keyButtonLayParams.weight = 1.0f;
			keyButton.setPadding(0, 0, 0, 0);
			keyButton.setId(10 + i);
			keyButton.setTextSize(20);
			keyButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			keyButton.setTextColor(Color.WHITE);
			keyButton.setLayoutParams(keyButtonLayParams);
	
			// Each letter key gets its own listener class, each constructed with this activity,
			// the button and its id. The label is the lower-case letter from letterRow1.
			if (i == 0) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new KeyboardDragTouchListener(this,keyButton,10 + i));
			} else if (i == 1) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener3(this,keyButton,10 + i));
			} else if (i == 2) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener12(this,keyButton,10 + i));
			} else if (i == 3) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new KeyButtonTouchListener(this,keyButton,10 + i));
			} else if (i == 4) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener(this,keyButton,10 + i));	
			} else if (i == 5) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new DigitKeyTouchListener(this,keyButton,10 + i));
			} else if (i == 6) {
			
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new SymbolKeyTouchListener(this, keyButton,10 + i));

			} else if (i == 7) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new KeyPressTouchListener(this, keyButton,10 + i));

			} else if (i == 8) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new KeyTouchListener(this,keyButton, 10 + i));

			} else if (i == 9) {
				keyButton.setText(letterRow1[i]);
				keyButton.setOnTouchListener(new KeyboardMoveTouchListener(this,keyButton,10 + i));

			}
			layout4.addView(keyButton);
			allButtons.add(keyButton);
		}
		
		LinearLayout layout5 = new LinearLayout(this);
	
		LinearLayout.LayoutParams layout5Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout5Params.topMargin = UiConstants.ROW_TOP_MARGIN;
		layout5.setLayoutParams(layout5Params);
	
		// Second letter row: nine keys with ids 20 to 28, indented by SECOND_ROW_LEFT_MARGIN.
		for (int i = 0; i < letterRow2.length; i++) {
			Button keyButton = new Button(this);
			LinearLayout.LayoutParams keyButtonLayParams = new LinearLayout.LayoutParams(
					UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);

			keyButtonLayParams.weight = 1.0f;

			keyButton.setPadding(0, 0, 0, 0);
			keyButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			keyButton.setTextColor(Color.WHITE);
			keyButton.setTextSize(20);
			keyButton.setId(20 + i);

			// The margins below are set after setLayoutParams but on the same params object, so
			// they still apply when the row is laid out.
			keyButton.setLayoutParams(keyButtonLayParams);
	
			if (i == 0) {
				keyButtonLayParams.leftMargin = UiConstants.SECOND_ROW_LEFT_MARGIN;
			} else if (i == 8) {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
				keyButtonLayParams.rightMargin = UiConstants.SECOND_ROW_RIGHT_MARGIN;
			} else {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
			}
	
			if (i == 0) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new KeyboardSlideTouchListener(this,keyButton, 20 + i));

			} else if (i == 1) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new KeyboardFlingTouchListener(this, keyButton,20 + i));

			} else if (i == 2) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new KeyboardSwipeTouchListener(this, keyButton,20 + i));

			} else if (i == 3) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new KeyboardHoldTouchListener(this,keyButton, 20 + i));

			} else if (i == 4) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new KeyboardPressTouchListener(this, keyButton,20 + i));

			} else if (i == 5) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new KeyboardKeyTouchListener(
						this, keyButton,20 + i));

			} else if (i == 6) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new KeyboardKeyTouchListener2(this, keyButton,20 + i));

			} else if (i == 7) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener1(this, keyButton,20 + i));

			} else if (i == 8) {
				keyButton.setText(letterRow2[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener2(this, keyButton,20 + i));

			}
			layout5.addView(keyButton);
			allButtons.add(keyButton);

		}
	
		// Shift key (id 100) starts the third row and shows only an image, with no text.
		shiftButton = new Button(this);
		LinearLayout.LayoutParams shiftButtonParams = new LinearLayout.LayoutParams(
				UiConstants.WIDE_KEY_WIDTH, UiConstants.KEY_HEIGHT);
		shiftButtonParams.leftMargin = UiConstants.EDGE_MARGIN;
		shiftButtonParams.weight = 1.0f;
		shiftButton
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_shift.png"));
		shiftButton.setPadding(0, 0, 0, 0);
		shiftButton.setId(100);
		shiftButton.setOnTouchListener(new ShiftKeyTouchListener(this));
		shiftButton.setLayoutParams(shiftButtonParams);
	
		LinearLayout layout6 = new LinearLayout(this);
		LinearLayout.LayoutParams layout6Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout6Params.topMargin = UiConstants.ROW_TOP_MARGIN;
		layout6.setGravity(Gravity.CENTER_VERTICAL);
		layout6.setLayoutParams(layout6Params);
		layout6.addView(shiftButton);
		// Third letter row: seven keys with ids 30 to 36, placed between shift and delete.
		for (int i = 0; i < 7; i++) {
			Button keyButton = new Button(this);
			LinearLayout.LayoutParams keyButtonLayParams = new LinearLayout.LayoutParams(
					UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);
			keyButtonLayParams.weight = 1.0f;
			keyButton.setPadding(0, 0, 0, 0);
			keyButton.setId(30 + i);
			keyButton.setTextSize(20);
			keyButton
					.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			keyButton.setLayoutParams(keyButtonLayParams);
			keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
			keyButton.setTextColor(Color.WHITE);
	
			if (i == 0) {
				keyButton.setText(letterRow3[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener4(this, keyButton,30 + i));
			} else if (i == 1) {
				keyButton.setText(letterRow3[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener5(this, keyButton,30 + i));
			} else if (i == 2) {
				keyButton.setText(letterRow3[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener6(this, keyButton,30 + i));
			} else if (i == 3) {
				keyButton.setText(letterRow3[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener7(this, keyButton,30 + i));
			} else if (i == 4) {
				keyButton.setText(letterRow3[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener8(this, keyButton,30 + i));
			} else if (i == 5) {
				keyButton.setText(letterRow3[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener9(this, keyButton,30 + i));
			} else if (i == 6) {
				keyButton.setText(letterRow3[i]);
				keyButton.setOnTouchListener(new LetterKeyTouchListener10(this, keyButton,30 + i));
			}
	
			layout6.addView(keyButton);
			allButtons.add(keyButton);
	
		}
	
		// Delete key for the letter page, id 101.
		deleteButton = new Button(this);
	
		LinearLayout.LayoutParams deleteButtonParams = new LinearLayout.LayoutParams(
				UiConstants.WIDE_KEY_WIDTH, UiConstants.KEY_HEIGHT);
		deleteButtonParams.leftMargin = UiConstants.KEY_MARGIN;
		deleteButtonParams.rightMargin = UiConstants.EDGE_MARGIN;
		deleteButton
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
		deleteButton.setGravity(Gravity.CENTER);
		deleteButton.setId(101);
		deleteButton.setOnTouchListener(new DeleteKeyTouchListener1(this));
		deleteButton.setPadding(0, 0, 0, 0);
		deleteButton.setLayoutParams(deleteButtonParams);
		layout6.addView(deleteButton);
	
		// The digit row is filled by addDigitButtons and starts on page1Layout.
		digitRowLayout = new LinearLayout(this);
	
		LinearLayout.LayoutParams digitRowLayParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		digitRowLayParams.topMargin = UiConstants.ROW_TOP_MARGIN;
		digitRowLayout.setOrientation(LinearLayout.HORIZONTAL);
		digitRowLayout.setLayoutParams(digitRowLayParams);
		// This runs after digitRowLayout is created, because addDigitButtons adds its buttons to
		// that field.
		addDigitButtons();
		LinearLayout layout7 = new LinearLayout(this);
	
		LinearLayout.LayoutParams layout7Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout7Params.topMargin = UiConstants.ROW_TOP_MARGIN;
		layout7.setGravity(Gravity.CENTER_VERTICAL);
		layout7.setLayoutParams(layout7Params);
		layout7.setOrientation(LinearLayout.HORIZONTAL);
		// Symbol row 1: ten keys with ids 40 to 49, each labelled with symbolRow1[i]. Unlike the
		// letter keys, their listeners are not given the id.
		for (int i = 0; i < symbolRow1.length; i++) {
			Button keyButton = new Button(this);
	
			LinearLayout.LayoutParams keyButtonLayParams = new LinearLayout.LayoutParams(
					UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);
	
			if (i == 0) {
				keyButtonLayParams.leftMargin = UiConstants.EDGE_MARGIN;
			} else if (i == 9) {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
				keyButtonLayParams.rightMargin = UiConstants.ROW_RIGHT_MARGIN;
			} else {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
			}
			keyButton.setPadding(0, 0, 0, 0);
			keyButton.setLayoutParams(keyButtonLayParams);
			keyButton.setText(symbolRow1[i]);
			keyButton.setId(40 + i);
	
			keyButton.setTextSize(20);
			keyButton.setTextColor(Color.WHITE);
			keyButton
					.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
	
			keyButton.setOnTouchListener(new LetterKeyTouchListener11(this,
					keyButton));
			layout7.addView(keyButton);
			allButtons.add(keyButton);
		}
		LinearLayout layout8 = new LinearLayout(this);
	
		LinearLayout.LayoutParams layout8Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout8Params.topMargin = UiConstants.ROW_TOP_MARGIN;
		layout8.setGravity(Gravity.CENTER_VERTICAL);
		layout8.setLayoutParams(layout8Params);
		layout8.setOrientation(LinearLayout.HORIZONTAL);
		
		// MORE 1/2 (id 108) leads symbol row 2; handleKeyClick uses it to flip to the second
		// symbol page.
		moreButton1 = new Button(this);
		LinearLayout.LayoutParams moreButton1LayParams = new LinearLayout.LayoutParams(
				UiConstants.SWITCH_KEY_WIDTH, UiConstants.KEY_HEIGHT);
		moreButton1LayParams.leftMargin = UiConstants.EDGE_MARGIN;
		moreButton1.setPadding(0, 0, 0, 0);
		moreButton1.setGravity(Gravity.CENTER);
		moreButton1
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		moreButton1.setId(108);
		moreButton1.setTextColor(Color.WHITE);
		moreButton1.setText("MORE 1/2");
		moreButton1.setLayoutParams(moreButton1LayParams);
		moreButton1.setOnTouchListener(new OkChangeKeyTouchListener1(this));
		layout8.addView(moreButton1);
		
		// Symbol row 2: five keys with ids 50 to 54, following the MORE key.
		for (int i = 0; i < symbolRow2.length; i++) {
			Button keyButton = new Button(this);
	
			LinearLayout.LayoutParams keyButtonLayParams = new LinearLayout.LayoutParams(
					UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);
	
			if (i == 0) {
				keyButtonLayParams.leftMargin = CommonUtil.dpToPx(4);
			} else {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
			}
			keyButton.setPadding(0, 0, 0, 0);
			keyButton.setLayoutParams(keyButtonLayParams);
	
			keyButton.setText(symbolRow2[i]);
			keyButton.setId(50 + i);
			keyButton.setTextSize(20);
			keyButton.setTextColor(Color.WHITE);
			keyButton
					.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
	
			keyButton.setOnTouchListener(new LetterKeyTouchListener13(this,
					keyButton));
			layout8.addView(keyButton);
			allButtons.add(keyButton);
		}
		// Delete key for symbol page 1, id 102, with a height of -1 (MATCH_PARENT) so it fills the
		// row height.
		deleteButton2 = new Button(this);
		LinearLayout.LayoutParams deleteButton2Params = new LinearLayout.LayoutParams(
				UiConstants.WIDE_KEY_WIDTH, -1);
		deleteButton2Params.leftMargin = UiConstants.DELETE_KEY_LEFT_MARGIN;
		deleteButton2.setTextSize(14);
		deleteButton2.setId(102);
	
		deleteButton2
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
	
		deleteButton2.setOnTouchListener(new DeleteKeyTouchListener2(this));
		deleteButton2.setPadding(0, 0, 0, 0);
		deleteButton2.setLayoutParams(deleteButton2Params);
		layout8.addView(deleteButton2);
		
		LinearLayout layout9 = new LinearLayout(this);
	
		LinearLayout.LayoutParams layout9Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout9Params.topMargin = UiConstants.ROW_TOP_MARGIN;
		layout9.setGravity(Gravity.CENTER_VERTICAL);
		layout9.setLayoutParams(layout9Params);
		layout9.setOrientation(LinearLayout.HORIZONTAL);
		// Symbol row 3: ten keys with ids 60 to 69 on page 2.
		for (int i = 0; i < symbolRow3.length; i++) {
			Button keyButton = new Button(this);
	
			LinearLayout.LayoutParams keyButtonLayParams = new LinearLayout.LayoutParams(
					UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);
	
			if (i == 0) {
				keyButtonLayParams.leftMargin = UiConstants.EDGE_MARGIN;
			} else if (i == 9) {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
				keyButtonLayParams.rightMargin = UiConstants.ROW_RIGHT_MARGIN;
			} else {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
			}
			keyButton.setPadding(0, 0, 0, 0);
			keyButton.setLayoutParams(keyButtonLayParams);
			keyButton.setText(symbolRow3[i]);
			keyButton.setId(60 + i);
	
			keyButton.setTextSize(20);
			keyButton.setTextColor(Color.WHITE);
			keyButton
					.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
	
			keyButton.setOnTouchListener(new LetterKeyTouchListener14(this,
					keyButton));
			layout9.addView(keyButton);
			allButtons.add(keyButton);
		}
		LinearLayout layout10 = new LinearLayout(this);
	
		LinearLayout.LayoutParams layout10Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout10Params.topMargin = UiConstants.ROW_TOP_MARGIN;
		layout10.setGravity(Gravity.CENTER_VERTICAL);
		layout10.setLayoutParams(layout8Params);
		layout10.setOrientation(LinearLayout.HORIZONTAL);
	
		// MORE 2/2 (id 109) leads symbol row 4 and flips back to the first symbol page.
		moreButton2 = new Button(this);
		LinearLayout.LayoutParams moreButton2LayParams = new LinearLayout.LayoutParams(
				UiConstants.SWITCH_KEY_WIDTH, UiConstants.KEY_HEIGHT);
		moreButton2LayParams.leftMargin = UiConstants.EDGE_MARGIN;
		moreButton2.setPadding(0, 0, 0, 0);
		moreButton2.setGravity(Gravity.CENTER);
		moreButton2
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		moreButton2.setId(109);
		moreButton2.setTextColor(Color.WHITE);
		moreButton2.setText("MORE 2/2");
		moreButton2.setLayoutParams(moreButton2LayParams);
		moreButton2.setOnTouchListener(new OkChangeKeyTouchListener2(this));
		layout10.addView(moreButton2);
		
		// Symbol row 4: five keys with ids 70 to 74.
		for (int i = 0; i < symbolRow4.length; i++) {
			Button keyButton = new Button(this);
	
			LinearLayout.LayoutParams keyButtonLayParams = new LinearLayout.LayoutParams(
					UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);
	
			if (i == 0) {
				keyButtonLayParams.leftMargin = CommonUtil.dpToPx(4);
			} else {
				keyButtonLayParams.leftMargin = UiConstants.KEY_MARGIN;
			}
			keyButton.setPadding(0, 0, 0, 0);
			keyButton.setLayoutParams(keyButtonLayParams);
			keyButton.setText(symbolRow4[i]);
			keyButton.setId(70 + i);
			keyButton.setTextSize(20);
			keyButton.setTextColor(Color.WHITE);
			keyButton
					.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
	
			keyButton.setOnTouchListener(new LetterKeyTouchListener15(this,
					keyButton));
			layout10.addView(keyButton);
			allButtons.add(keyButton);
		}
		// Delete key for symbol page 2, id 110.
		deleteButton3 = new Button(this);
		LinearLayout.LayoutParams deleteButton3Params = new LinearLayout.LayoutParams(
				UiConstants.WIDE_KEY_WIDTH, -1);
		deleteButton3Params.leftMargin = UiConstants.DELETE_KEY_LEFT_MARGIN;
		deleteButton3.setTextSize(14);
		deleteButton3.setId(110);
	
		deleteButton3
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
	
		deleteButton3.setOnTouchListener(new DeleteKeyTouchListener3(this));
		deleteButton3.setPadding(0, 0, 0, 0);
		deleteButton3.setLayoutParams(deleteButton3Params);
		layout10.addView(deleteButton3);
		
		// Bottom row, never hidden by this class: switch (103), comma (104), space (105), period
		// (106) and OK (107), in that order.
		LinearLayout layout11 = new LinearLayout(this);
	
		LinearLayout.LayoutParams layout11Params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout11Params.topMargin = UiConstants.ROW_TOP_MARGIN;
		layout11.setOrientation(LinearLayout.HORIZONTAL);
		layout11.setLayoutParams(layout11Params);
		layout11.setGravity(Gravity.CENTER_VERTICAL);
	
		commaButton = new Button(this);
	
		LinearLayout.LayoutParams commaButtonParams = new LinearLayout.LayoutParams(
				UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);
		commaButtonParams.leftMargin = UiConstants.KEY_MARGIN;
		commaButtonParams.weight = 1.0f;
		commaButton
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
		commaButton.setLayoutParams(commaButtonParams);
		commaButton.setId(104);
		commaButton.setTextColor(Color.WHITE);
		commaButton.setText(",");
		commaButton
				.setOnTouchListener(new LetterKeyTouchListener16(this));
	
		periodButton = new Button(this);
	
		LinearLayout.LayoutParams periodButtonParams = new LinearLayout.LayoutParams(
				UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);
		periodButtonParams.leftMargin = UiConstants.KEY_MARGIN;
		periodButtonParams.weight = 1.0f;
		periodButton
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
		periodButton.setLayoutParams(periodButtonParams);
		periodButton.setId(106);
		periodButton.setTextColor(Color.WHITE);
		periodButton.setText(".");
		periodButton
				.setOnTouchListener(new LetterKeyTouchListener17(this));
	
		symbolSwitchButton = new Button(this);
	
		LinearLayout.LayoutParams symbolSwitchButtonParams = new LinearLayout.LayoutParams(
				UiConstants.SWITCH_KEY_WIDTH, UiConstants.KEY_HEIGHT);
		symbolSwitchButtonParams.leftMargin = UiConstants.EDGE_MARGIN;

		symbolSwitchButton.setPadding(0, 0, 0, 0);
		symbolSwitchButtonParams.weight = 1.0f;
		symbolSwitchButton.setGravity(Gravity.CENTER);
		symbolSwitchButton
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		symbolSwitchButton.setId(103);
		symbolSwitchButton.setTextColor(Color.WHITE);
		symbolSwitchButton.setText("?123");
		symbolSwitchButton.setLayoutParams(symbolSwitchButtonParams);
		symbolSwitchButton
				.setOnTouchListener(new OkChangeKeyTouchListener3(this));
	
		spaceButton = new Button(this);
		LinearLayout.LayoutParams spaceButtonParams = new LinearLayout.LayoutParams(
				UiConstants.SPACE_KEY_WIDTH, UiConstants.KEY_HEIGHT, 1);
		spaceButton
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_space.png"));
	
		spaceButtonParams.leftMargin = UiConstants.KEY_MARGIN;
	
		spaceButtonParams.weight = 1.0f;
		spaceButton.setGravity(Gravity.CENTER_VERTICAL);
		spaceButton.setLayoutParams(spaceButtonParams);
		spaceButton.setId(105);
		spaceButton.setOnTouchListener(new SpaceKeyTouchListener(this));
		// OK key (id 107); when handleKeyClick processes it, the buffer is returned as the
		// activity result.
		okButton = new Button(this);
	
		LinearLayout.LayoutParams okButtonParams = new LinearLayout.LayoutParams(
				UiConstants.SWITCH_KEY_WIDTH, UiConstants.KEY_HEIGHT);
		okButtonParams.leftMargin = UiConstants.KEY_MARGIN;
		okButtonParams.rightMargin = UiConstants.ROW_RIGHT_MARGIN;
		okButtonParams.weight = 1.0f;
	
		okButton.setLayoutParams(okButtonParams);
		okButton
				.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		okButton.setTextColor(Color.WHITE);
		okButton.setText(UiConstants.OK_BUTTON_TEXT);
		okButton.setId(107);
		okButton.setGravity(Gravity.CENTER);
		okButton.setOnTouchListener(new OkKeyTouchListener(this));
	
		// The digit row is added to page1Layout first, so it sits at index 0, the slot
		// handleKeyClick later moves it to and from.
		page1Layout.addView(digitRowLayout);
		page1Layout.addView(layout7);
		page1Layout.addView(layout8);
		page2Layout.addView(layout9);
		page2Layout.addView(layout10);
		layout11.addView(symbolSwitchButton);
		layout11.addView(commaButton);
		layout11.addView(spaceButton);
		layout11.addView(periodButton);
		layout11.addView(okButton);
	
		letterLayout.addView(layout4);
		letterLayout.addView(layout5);
		letterLayout.addView(layout6);
	
		inputLayout.addView(inputDisplay);
	
		headerLayout.addView(iconView);
		headerLayout.addView(keyboardHintView);
	
		// Body order from top to bottom: input field, letters, symbol page 1, symbol page 2,
		// bottom row. handleKeyClick keeps exactly one of the three middle pages visible.
		layout1.addView(inputLayout);
		layout1.addView(letterLayout);
		layout1.addView(page1Layout);
		layout1.addView(page2Layout);
		layout1.addView(layout11);
		mainLayout.addView(layout1);
		mainLayout.addView(headerLayout);
		// Setting the content last means that key lookups by id through findViewById succeed only
		// after this point.
		setContentView(mainLayout);
	
	}

	// Fills digitValues with a random permutation of the digits 0-9.
	private void randomizeDigits() {
		// Slots are filled in order, and a slot is kept only when its value differs from all
		// earlier slots. Ten distinct values from 0 to 9 therefore place each digit exactly once.
		for (int i = 0; i < 10; i++) {
			// Draws a candidate from 0 to 9 by rounding a scaled random double.
			digitValues[i] = (int) Math.round(secureRandom.nextDouble() * 9);
			for (int j = 0; j < i; j++) {
				// A repeat of an earlier slot steps i back, so the loop increment retries the same
				// slot. Example: with slots holding 3 and 7, a third draw of 3 leaves i at 2 for
				// another try.
				if (digitValues[i] - digitValues[j] == 0) {
					i--;
					break;
				}
			}
		}
	}

	/**
	 * Creates the ten digit keys with ids 0 to 9 and labels them from a fresh shuffle, so the
	 * position of each digit changes between keyboard sessions.
	 */
	private void addDigitButtons() {

		randomizeDigits();

		for (int i = 0; i < 10; i++) {

			digitButton = new Button(this);
			LinearLayout.LayoutParams digitButtonParams = new LinearLayout.LayoutParams(
					UiConstants.KEY_WIDTH, UiConstants.KEY_HEIGHT);

			if (i == 0) {
				digitButtonParams.leftMargin = UiConstants.EDGE_MARGIN;
			} else if (i == 9) {
				digitButtonParams.leftMargin = UiConstants.KEY_MARGIN;
				digitButtonParams.rightMargin = UiConstants.ROW_RIGHT_MARGIN;
			} else {
				digitButtonParams.leftMargin = UiConstants.KEY_MARGIN;
			}

			digitButtonParams.weight = 1.0f;
			digitButton.setLayoutParams(digitButtonParams);
			digitButton.setPadding(0, 0, 0, 0);
			// The id is the slot position, not the digit; the listener also receives the slot i,
			// and the digit itself exists only in the label.
			digitButton.setId(i);
			digitButton.setTextSize(20);
			digitButton.setTextColor(Color.WHITE);
			digitButton
					.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			// handleKeyClick parses this label back into the digit it posts.
			digitButton.setText(digitValues[i] + "");
			digitButton.setOnTouchListener(new NumberKeyTouchListener(this, i));
			digitRowLayout.addView(digitButton);
			allButtons.add(digitButton);
		}
	}

	/**
	 * Reshuffles the digits and relabels the existing digit keys found by ids 0 to 9.
	 * handleKeyClick calls it each time key 103 opens the symbol pages, after setContentView has
	 * made those ids resolvable.
	 */
	private void refreshDigitLabels() {
		randomizeDigits();
		for (int i = 0; i < 10; i++) {
			Button button = (Button) findViewById(i);
			button.setText(digitValues[i] + "");
		}
	}

	/**
	 * Relabels all 26 letter keys in upper case by id. Only the labels change; key ids and the
	 * messages they post stay the same.
	 */
	private void setUpperCaseLabels() {
		for (int i = 0; i < 10; i++) {
			Button button = (Button) findViewById(10 + i);
			button.setText((letterRow1[i] + "").toUpperCase());
		}

		for (int i = 0; i < 9; i++) {
			Button button = (Button) findViewById(20 + i);
			button.setText((letterRow2[i] + "").toUpperCase());
		}

		for (int i = 0; i < 7; i++) {
			Button button = (Button) findViewById(30 + i);
			button.setText((letterRow3[i] + "").toUpperCase());
		}
	}

	/**
	 * Counterpart of setUpperCaseLabels that restores the lower-case labels by the same ids.
	 */
	private void setLowerCaseLabels() {
		for (int i = 0; i < 10; i++) {
			Button button = (Button) findViewById(10 + i);
			button.setText((letterRow1[i] + "").toLowerCase());
		}

		for (int i = 0; i < 9; i++) {
			Button button = (Button) findViewById(20 + i);
			button.setText((letterRow2[i] + "").toLowerCase());
		}

		for (int i = 0; i < 7; i++) {
			Button button = (Button) findViewById(30 + i);
			button.setText((letterRow3[i] + "").toLowerCase());
		}
	}
	
	/**
	 * Shows feedback above the key with the given id: a large text preview for character keys or a
	 * sized image for function keys. The popup is left in activePopup for handleKeyClick to
	 * dismiss, and the id is recorded in currentKeyCode and keyCodeHistory.
	 */
	public static void showKeyPopup(Util2 util2, int id) {

		util2.currentKeyCode = id;
		util2.keyCodeHistory.add(Integer.valueOf(util2.currentKeyCode));
		// Character keys are the ids below 100 plus comma 104 and period 106; any other id gets an
		// image popup.
		if (id < 100) {
			util2.repeatKey = true;
		} else {

			if (id == 104) {
				util2.repeatKey = true;
			} else if (id == 106) {
				util2.repeatKey = true;
			} else {
				util2.repeatKey = false;
			}
		}
		String buttonText = null;
		int popupWidth = 70;
		int popupHeight = 0;

		// Maps the id back to the character its key shows. Digits go through digitValues, letter
		// rows through the lower-case arrays (upper-cased when shift is on), and symbol rows by id
		// minus the row base. Example: id 23 with shiftOn gives letterRow2[3].toUpperCase(), which
		// is "F". Function keys leave the text null.
		if (id >= 0 && id < 10) {
			buttonText = util2.digitValues[id] + "";
		} else if (id >= 10 && id < 20) {
			if (util2.shiftOn) {
				buttonText = letterRow1[id - 10].toUpperCase();
			} else {
				buttonText = letterRow1[id - 10];
			}

		} else if (id >= 20 && id < 30) {
			if (util2.shiftOn) {
				buttonText = letterRow2[id - 20].toUpperCase();
			} else {
				buttonText = letterRow2[id - 20];
			}

		} else if (id >= 30 && id < 40) {
			if (util2.shiftOn) {
				buttonText = letterRow3[id - 30].toUpperCase();
			} else {
				buttonText = letterRow3[id - 30];
			}

		} else if (id >= 40 && id < 50) {
			buttonText = symbolRow1[id - 40];
		} else if (id >= 50 && id < 60) {
			buttonText = symbolRow2[id - 50];
		} else if (id >= 60 && id < 70) {
			buttonText = symbolRow3[id - 60];
		} else if (id >= 70 && id < 80) {
			buttonText = symbolRow4[id - 70];
		} else if (id == 104) {
			buttonText = ",";
		}

		else if (id == 106) {
			buttonText = ".";
		} 
		
		// The anchor button. The id must belong to a view in the content, or the getHeight calls
		// below fail on null.
		util2.currentButton = (Button)util2.findViewById(id);

		// Dismissing first takes the previous popup off the screen before previewLayout, the same
		// object reused for every character popup, is placed in a new PopupWindow.
		if (util2.activePopup != null) {
		
				util2.activePopup.dismiss();
		} 
	

		if(util2.repeatKey) {
			// Character popup of 40x66 dp, matching previewText. Animation style 0 makes it appear
			// without a transition.
			util2.activePopup = new PopupWindow(util2.previewLayout, CommonUtil.dpToPx(40), CommonUtil.dpToPx(66));
			util2.activePopup.setAnimationStyle(0);
			util2.activePopup = util2.activePopup;
		} else {
		
			// Popup size in dp, starting from width 70 and height 0. Shift and delete keys get
			// 70x66, the switch, OK and MORE keys 86x64, space 150x66, and any other id 0x0. The
			// empty cases fall through so each group shares one assignment.
			switch(id) {
			case 100:;
			case 101:;
			case 102:;
			case 110:popupHeight = 66;
			break;

			case 103:;
			case 107:;
			case 108:;
			case 109:popupWidth = 86;popupHeight = 64;
			break;
			case 105:popupWidth = 150 ;popupHeight = 66;
			break;
			default:popupWidth = 0;popupHeight = 0;
			break;

			}
		
			LinearLayout backgroundLayout = new LinearLayout(util2.context);
			backgroundLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			util2.popupIcon = new ImageView(util2.context);
			LinearLayout.LayoutParams curriconViewParams = new LinearLayout.LayoutParams(CommonUtil.dpToPx(popupWidth), CommonUtil.dpToPx(popupHeight));
			util2.popupIcon.setLayoutParams(curriconViewParams);
			// The image depends on the key. Key 103 shows abc while the symbol pages are open
			// (upperCaseMode true) and 123 otherwise. Keys 108 and 109 get a sized popup with no
			// image.
			if(id == 100) {
				util2.popupIcon.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_shift_popup.png"));
			} else if(id == 101 || id == 102 || id == 110) {
				util2.popupIcon.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del_popup.png"));
			} else if(id == 102) {
			
			} else if(id == 103) {
				if(util2.upperCaseMode) {
					util2.popupIcon.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_popup_abc.png"));
				} else {
					util2.popupIcon.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_popup_123.png"));
				}
			
			} else if(id == 105) {
				util2.popupIcon.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_space_popup.png"));
			} else if(id == 107) {
				util2.popupIcon.setBackgroundDrawable(util2.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_ok_pop.png"));
			}
			backgroundLayout.addView(util2.popupIcon);
		
			util2.popupWindow = new PopupWindow(
					backgroundLayout,  CommonUtil.dpToPx(popupWidth), CommonUtil.dpToPx(popupHeight));
			util2.popupWindow.setAnimationStyle(0);
			util2.activePopup = util2.popupWindow;
		} 
		
		// The preview text is set on every call. For function keys buttonText is null, and
		// TextView shows null as empty text.
		TextView keyTextView = (TextView) util2.previewLayout.findViewById(300);
		keyTextView.setText(buttonText);
		// Every popup sits 94 dp above the key's top edge: the y offset is measured from the key's
		// bottom, so it subtracts the key height too. Ids 9, 19, 49 and 69 are the right-most keys
		// of ten-key rows and are shifted 14 dp left.
		if(id == 19 || id == 49 || id == 9 || id == 69) {
			util2.activePopup.showAsDropDown(util2.currentButton, -CommonUtil.dpToPx(14),
					-CommonUtil.dpToPx(94) - util2.currentButton.getHeight());
		} else if(id == 49 || id == 9) {	
			util2.activePopup.showAsDropDown(util2.currentButton, -CommonUtil.dpToPx(14),
					-CommonUtil.dpToPx(94) - util2.currentButton.getHeight());
		} else if(id == 101 || id == 102 || id == 110) {
			// Delete keys are shifted 24 dp left.
			util2.activePopup.showAsDropDown(util2.currentButton, -CommonUtil.dpToPx(24),
					-CommonUtil.dpToPx(94) - util2.currentButton.getHeight());
		} else if(id == 102) {
			
		} else if(id == 103) {
			// Half of 14 dp in pixels, rounded down by integer division.
			util2.activePopup.showAsDropDown(util2.currentButton, -CommonUtil.dpToPx(14)/2,
					-CommonUtil.dpToPx(94) - util2.currentButton.getHeight());
		} else if(id == 105) {
			util2.activePopup.showAsDropDown(util2.currentButton, -CommonUtil.dpToPx(26)/2,
					-CommonUtil.dpToPx(94) - util2.currentButton.getHeight());
		} else if(id == 107 || id == 108 || id == 109) {
			// OK and MORE keys are shifted 30 dp left.
			util2.activePopup.showAsDropDown(util2.currentButton, -CommonUtil.dpToPx(30),
					-CommonUtil.dpToPx(94) - util2.currentButton.getHeight());
		} else {
			// All remaining keys, including the other character keys, are shifted by half of 14
			// dp.
			util2.activePopup.showAsDropDown(util2.currentButton, -CommonUtil.dpToPx(14)/2,
					-CommonUtil.dpToPx(94) - util2.currentButton.getHeight());
		}
	}

	/**
	 * Static route to spaces, so other classes can rebuild the masked display text for a new
	 * buffer length.
	 */
	public static String spacesFor(Util2 util2, int length) {
		return util2.spaces(length);
	}

	/**
	 * Returns a string of length spaces; zero or a negative length gives an empty string. Example:
	 * 3 gives three spaces.
	 */
	private String spaces(int length) {
		StringBuffer tbs = new StringBuffer();
		for (int i = 0; i < length; i++) {
			tbs.append(" ");
		}
		return tbs.toString();
	}

	/**
	 * True only below zero; zero counts as not negative.
	 */
	public static boolean isNegative(Util2 util2, int x) {
		return x < 0;
	}

	/**
	 * Captures the key's rectangle in window coordinates together with its id. The id must resolve
	 * to a Button, and width and height read as zero until that button has been laid out.
	 */
	private KeyRegion buildKeyInfo(int id) {
		Button button = (Button) findViewById(id); 
		// getLocationInWindow writes into the shared location array, and its two values are copied
		// into the region right away.
		button.getLocationInWindow(location);
	
		KeyRegion keyInfo = new KeyRegion(this,null);
		keyInfo.left = location[0];
		keyInfo.top = location[1];
		keyInfo.right = location[0] + button.getWidth();
		keyInfo.bottom = location[1] + button.getHeight();
	
		keyInfo.keyCode = id;
		return keyInfo;
	}

	/**
	 * Static route used by other classes; it returns the newly built list rather than an older
	 * cached one.
	 */
	public static ArrayList collectVisibleKeys(Util2 util2, boolean isUpperCaseMode) {
		return util2.collectVisibleKeys(isUpperCaseMode);
	}

	/**
	 * Scans ids 0 to 107 and keeps a region for each button that is currently shown, meaning
	 * attached and visible along with all its parents. Keys on hidden pages are therefore left
	 * out, and ids 108, 109 and 110 fall outside the scan. Both branches build the same list; the
	 * flag only decides whether cachedButtonsShown or cachedButtons holds it.
	 */
	private ArrayList collectVisibleKeys(boolean isUpperCaseMode) {		
		visibleButtons = new ArrayList();

		if (isUpperCaseMode) {

			cachedButtonsShown = new ArrayList();
			for (int id = 0; id <= 107; id++) {
				Button button = (Button) findViewById(id);
				// findViewById returns null for ids with no view, such as 29, 37-39, 55-59 and
				// 75-99, and those ids are skipped.
				if (button != null && button.isShown()) {
					cachedButtonsShown.add(buildKeyInfo(id));
				}
			}

			visibleButtons = cachedButtonsShown;
		} else {
			cachedButtons = new ArrayList();

			for (int id = 0; id <= 107; id++) {
				Button button = (Button) findViewById(id);

				if (button != null && button.isShown()) {
					cachedButtons.add(buildKeyInfo(id));
				}
			}
			visibleButtons = cachedButtons;
		}

		return visibleButtons;
	}

	/**
	 * Restores the resting image of a key by role: shift (100), delete (101, 102, 110), switch, OK
	 * and MORE (103, 107-109), space (105), and the letter image for every other id. Images come
	 * from the drawable cache.
	 */
	private void updateKeyBackground(int id) {
		updatedButton = (Button) findViewById(id);
		if (id == 100) {
			updatedButton.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_shift.png"));
		} else if (id == 101 || id == 102 || id == 110) {
			updatedButton	.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_del.png"));
		} else if (id == 102) {
		} else if (id == 103 || id == 107 || id == 108 || id == 109) {
			updatedButton	.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_okchange.png"));
		} else if (id == 105) {
			updatedButton	.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_space.png"));
		} else if (id == 107) {
		} else {
			updatedButton	.setBackgroundDrawable(loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));

		}
	}

	/**
	 * Acts on a completed key press. It restores the key image, then posts a message to
	 * keyHandler, toggles shift, switches pages or finishes with the result. It always ends by
	 * dismissing activePopup, so showKeyPopup must have run before it.
	 */
	public static void handleKeyClick(Util2 util2, int keyCode, int itemIndex,
			int extraValue) {
		if (keyCode >= 0 && keyCode < 10) {
			util2.updateKeyBackground(keyCode);
			Button digitButton = (Button) util2.findViewById(keyCode);
			// Digit keys post the digit on the label, not the key id. With a shuffled row, key id
			// 3 labelled "7" posts 7.
			util2.keyHandler.sendEmptyMessage(Integer.parseInt((String) digitButton.getText()));
			util2.activePopup.dismiss();
		} else if (keyCode >= 10 && keyCode < 100) {
			util2.updateKeyBackground(keyCode);
			// Letter and symbol keys post their id (10 to 74); the shift state is not part of the
			// message.
			util2.keyHandler.sendEmptyMessage(keyCode);
			util2.activePopup.dismiss();
		} else if (keyCode == 100) {
			util2.updateKeyBackground(keyCode);
			// Shift turns off only when the button is selected and shiftOn is set; any other
			// combination turns both on. The letter labels then follow the new state.
			if (util2.shiftButton.isSelected() && util2.shiftOn) {
				util2.shiftButton.setSelected(false);
				util2.shiftOn = false;
				util2.setLowerCaseLabels();
			} else {
				util2.shiftButton.setSelected(true);
				util2.shiftOn = true;
				util2.setUpperCaseLabels();
			}
		} else if (keyCode == 101 || keyCode == 110 || keyCode == 102) {
			util2.updateKeyBackground(keyCode);
			// Each of the three delete keys posts its own id.
			util2.keyHandler.sendEmptyMessage(keyCode);
		} else if (keyCode == 102) {

		} else if (keyCode == 103) {
			util2.updateKeyBackground(keyCode);
			Button symbolsButton = (Button) util2.findViewById(103);
			// From the letter page, this shows symbol page 1, reshuffles the digits, relabels key
			// 103 as ABC, sets upperCaseMode and posts 120.
			if (util2.letterLayout.getVisibility() == View.VISIBLE) {
				util2.letterLayout.setVisibility(View.GONE);
				util2.page1Layout.setVisibility(View.VISIBLE);
				util2.refreshDigitLabels();
				symbolsButton.setText("ABC");
				util2.upperCaseMode = true;
				util2.keyHandler.sendEmptyMessage(120);
			} else {
				// Going back to letters from page 2, the digit row first moves back to the top of
				// page 1, where the next switch to the symbol pages expects it.
				if (util2.page2Layout.getVisibility() == View.VISIBLE) {
					// removeView has to come before addView, because a view that already has a
					// parent cannot be added to another one.
					util2.page2Layout.removeView(util2.digitRowLayout);
					util2.page1Layout.addView(util2.digitRowLayout, 0);
				}
				util2.page1Layout.setVisibility(View.GONE);
				util2.page2Layout.setVisibility(View.GONE);
				util2.letterLayout.setVisibility(View.VISIBLE);
				symbolsButton.setText("?123");
				util2.upperCaseMode = false;
			}

		} else if (keyCode == 104) {
			util2.updateKeyBackground(keyCode);
			util2.keyHandler.sendEmptyMessage(keyCode);
		} else if (keyCode == 105) {
			util2.updateKeyBackground(keyCode);
			util2.keyHandler.sendEmptyMessage(keyCode);
		} else if (keyCode == 106) {
			util2.updateKeyBackground(keyCode);
			util2.keyHandler.sendEmptyMessage(keyCode);
		} else if (keyCode == 107) {
			util2.updateKeyBackground(keyCode);

			// OK returns the buffer content under EXTRA_RESULT_TEXT with result code -1
			// (RESULT_OK), then empties the buffer and finishes. toString copies the text first,
			// so emptying the buffer does not alter the result.
			Intent intent = new Intent();
			Bundle bundles = new Bundle();
			bundles.putString(UiConstants.EXTRA_RESULT_TEXT, util2.inputBuffer.toString());
			util2.inputBuffer.delete(0, util2.inputBuffer.length());
			intent.putExtras(bundles);
			util2.setResult(-1, intent);
			util2.finish();
		} else if (keyCode == 108 || keyCode == 109) {
			util2.updateKeyBackground(keyCode);
			// MORE keys flip between the two symbol pages and carry the digit row to the top of
			// the page being shown, so the digits appear on both pages.
			if (util2.page2Layout.getVisibility() == View.VISIBLE) {
				util2.page2Layout.setVisibility(View.GONE);
				util2.page1Layout.setVisibility(View.VISIBLE);
				util2.page2Layout.removeView(util2.digitRowLayout);
				util2.page1Layout.addView(util2.digitRowLayout, 0);
			} else {
				// When neither symbol page is visible, a MORE key changes nothing.
				if (util2.page1Layout.getVisibility() == View.VISIBLE) {
					util2.page1Layout.setVisibility(View.GONE);
					util2.page2Layout.setVisibility(View.VISIBLE);
					util2.page1Layout.removeView(util2.digitRowLayout);
					util2.page2Layout.addView(util2.digitRowLayout, 0);
				}
			}
		}

		// This runs for every key code. For branches that already dismissed the popup it has no
		// effect, because dismissing a popup that is not showing does nothing.
		util2.activePopup.dismiss();

		util2.keyPressed = false;
	}

	public static void onKeyHold(Util2 util2, int keyCode, int itemIndex) {
	}
	
	/**
	 * Vibrates for 20 ms; Vibrator.vibrate needs the VIBRATE permission declared for the app.
	 */
	public static void vibrateKey(Util2 util2) {
		util2.vibrator.vibrate(20);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	
		// Rebuilds the key regions on every focus change, whether focus is gained or lost, using
		// the current page flag, so the regions match the page currently laid out.
		collectVisibleKeys(upperCaseMode);
	}



	/**
	 * Static route to the shared drawable cache for other classes.
	 */
	public static Drawable loadDrawableFor(Util2 util2, String imageName) {
		return util2.loadDrawable(imageName);
	}

	/**
	 * Returns the cached drawable for a path, loading it through CommonUtil on first use, and
	 * hands the same Drawable object to every caller that asks for that path. A null load result
	 * is stored but still counts as a miss, so a later call loads it again.
	 */
	private Drawable loadDrawable(String imageName) {
		// Lazy creation also covers a call made after onDestroy has set the cache to null.
		if (drawableCache == null) {
			drawableCache = new HashMap();
		}

		Drawable drawable = (Drawable) drawableCache.get(imageName);
		if (drawable == null) {
			drawable = CommonUtil.loadDrawable(imageName);
			drawableCache.put(imageName, drawable);

		}
		return drawable;
	}

}
