/*
 * Builds one form row of the card screen: a title on the left, then either two masked selector
 * buttons (mode "1") or two radio buttons with text labels (mode "2"). Callers construct it, call
 * setMode, then buildView, and add the returned container to their own layout; setTitle,
 * setFirstText and setSecondText fill it in afterwards. The package-private fields inputLayout,
 * normalBackground, focusedBackground, monthButton and yearButton are shared with the click, focus
 * and check listener classes. Those listeners swap the row body's background and forward events to
 * monthClickListener, yearClickListener and modeListener.
 */
package com.unionpay.upomp.yidatec;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.widget.UpompButton;
import com.unionpay.upomp.yidatec.widget.UpompRadioButton;

public final class CardInputRow {

	/** 行容器 */
	public RelativeLayout container;
	/**
	 * Called by FirstButtonClickListener with the tapped view when the month button is clicked; if
	 * it stays null, a click only highlights the row and moves focus.
	 */
	public ViewClickCallback monthClickListener;

	/**
	 * Called by SecondButtonClickListener for the year button in the same way; null is allowed.
	 */
	public ViewClickCallback yearClickListener;
	/**
	 * Receives switchMode(1, checked) or switchMode(2, checked) from the radio check listeners;
	 * when null, radio changes only restyle the row.
	 */
	public CardModeSwitcher modeListener;
	/** 行主体 */
	RelativeLayout inputLayout;

	/** 行主体正常背景 */
	Drawable normalBackground;

	/** 行主体获取焦点时背景 */
	Drawable focusedBackground;

	/** 第一个单选按钮 */
	public UpompRadioButton firstRadio;

	/** 第二个单选按钮 */
	public UpompRadioButton secondRadio;

	/** 第一个单选按钮文字显示 */
	public TextView firstLabel;
	/** 第二个单选按钮文字显示 */
	public TextView secondLabel;

	/** 当前模式 */
	private String mode;

	/** 左边距 */
	private int leftMargin;

	/** 右边距 */
	private int rightMargin;

	/** 上边距 */
	private int topMargin;

	/** 下边距 */
	private int bottomMargin;

	/** 字体颜色 */
	private int textColor;

	/** 字号 */
	private int textSize;

	/** 标题宽 */
	private int labelWidth;

	/** 标题高 */
	private int labelHeight;

	/** 按钮宽 */
	private int buttonWidth;

	/** 按钮高 */
	private int buttonHeight;

	/** 单选文字框宽 */
	private int radioLabelWidth;

	/** 单选文字框高 */
	private int radioLabelHeight;

	/** 创建控件使用的Context */
	private Context context;

	/** 标题TextView */
	private TextView titleLabel;

	/** 月份选择按钮 */
	UpompButton monthButton;

	/** 年份选择按钮 */
	UpompButton yearButton;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            创建控件使用的Context
	 */
	public CardInputRow(Context context) {
		// The default is mode "1", but setMode must still run before buildView, because the month
		// and year buttons that buildView uses are only created there.
		mode = "1";
		leftMargin = UiConstants.rowMarginLeft;
		rightMargin = UiConstants.rowMargin;
		// Only the top margin is a fixed value, 8dp converted to pixels; the other margins and
		// sizes come from UiConstants.
		topMargin = CommonUtil.dpToPx(8.0F);
		bottomMargin = UiConstants.rowMargin;
		textColor = Color.BLACK;
		textSize = 15;
		// WRAP_CONTENT lets the title width follow its text, so every control placed RIGHT_OF the
		// title moves with the title's length.
		labelWidth = LayoutParams.WRAP_CONTENT;
		labelHeight = UiConstants.rowItemHeight;
		buttonWidth = UiConstants.selectButtonWidth;
		buttonHeight = UiConstants.rowItemHeight;
		radioLabelWidth = LayoutParams.WRAP_CONTENT;
		radioLabelHeight = LayoutParams.WRAP_CONTENT;
		this.context = context;
		// inputLayout is the visible row body; container wraps it, so the margins set on
		// inputLayout in buildView become space inside the row.
		inputLayout = new RelativeLayout(this.context);
		container = new RelativeLayout(this.context);
		titleLabel = new TextView(context);
		// Both backgrounds are loaded once here and are then swapped on inputLayout by the focus,
		// click and check listeners.
		normalBackground = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg.png");

		focusedBackground = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_bg_on.png");
	}

	/**
	 * 设置行模式
	 * 
	 * @param mode
	 *            模式1为两个按钮 模式2为两个单选
	 * */
	public final void setMode(String mode) {
		// The stored mode decides which widget set buildView lays out. A value other than "1" or
		// "2" creates no controls and leaves a row with only its title. mode must not be null,
		// because equals is called on it directly.
		this.mode = mode;
		if (mode.equals("1")) {
			Drawable monthbgUp = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_month.png");
			Drawable monthbgDown = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_month_on.png");
			Drawable yearbgUp = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_year.png");
			Drawable yearbgDown = CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_year_on.png");
			monthButton = new UpompButton(context, monthbgUp, monthbgDown,
					monthbgDown);
			// PasswordTransformationMethod draws each character as a dot, so text passed to
			// setFirstText and setSecondText appears masked on the buttons.
			monthButton.setTransformationMethod(new PasswordTransformationMethod());

			 monthButton.setGravity(Gravity.LEFT);
			yearButton = new UpompButton(context, yearbgUp, yearbgDown,
					yearbgDown);
			yearButton.setTransformationMethod(new PasswordTransformationMethod());
			 yearButton.setGravity(Gravity.LEFT);
		} else if (mode.equals("2")) {
			// Radios and labels exist only in mode "2"; the radio listeners and releaseBackgrounds
			// depend on these fields.
			firstRadio = new UpompRadioButton(context);
			secondRadio = new UpompRadioButton(context);
			firstLabel = new TextView(context);
			secondLabel = new TextView(context);
		}
	}

	/**
	 * Lays out the row and returns container for the caller to attach. Call it once per instance:
	 * titleLabel and inputLayout get a parent here, and addView throws if a view that already has
	 * a parent is added again.
	 */
	public final RelativeLayout buildView() {
		// 布局参数LayoutParams.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(params);

		// 创建布局，设置参数属性，并加载图片.
		// LayoutParams.
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				UiConstants.rowHeight);
		// The margins sit on inputLayout inside container, so the visible row is inset while
		// container spans the full width.
		params.leftMargin = leftMargin;
		params.rightMargin = rightMargin;
		params.topMargin = topMargin;
		params.bottomMargin = bottomMargin;
		// 属性
		inputLayout.setLayoutParams(params);
		// The row starts out unhighlighted; the listeners switch it to focusedBackground.
		inputLayout.setBackgroundDrawable(normalBackground);

		// 标题TextView.
		// 属性
		titleLabel.setTextColor(textColor);
		titleLabel.setTextSize(textSize);
		// 0x11111 is the anchor for the RIGHT_OF rule of the first control in both modes; changing
		// this id means changing those rules too.
		titleLabel.setId(0x11111);
		titleLabel.setSingleLine();
		titleLabel.setGravity(Gravity.CENTER_VERTICAL);
		titleLabel.setPadding(UiConstants.titlePaddingLeft, 0, UiConstants.titlePaddingRight, 0);
		// LayoutParams.
		params = new RelativeLayout.LayoutParams(labelWidth, labelHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		titleLabel.setLayoutParams(params);

		// 添加标题TextView
		inputLayout.addView(titleLabel);

		// Mode 1 chain: title, then the month button (id 0x2222), then the year button, each
		// centred vertically with no side margins.
		if (mode.equals("1")) {
			// 加载月份选择按钮.
			// LayoutParams.
			params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
			params.leftMargin = 0;
			params.rightMargin = 0;
			params.addRule(RelativeLayout.RIGHT_OF, 0x11111);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			// 属性
			monthButton.setId(0x2222);
			monthButton.setLayoutParams(params);
			// Click and focus listeners share this row object, so any of them can change
			// inputLayout's background.
			monthButton.setOnClickListener(new FirstButtonClickListener(this));
			monthButton.setOnFocusChangeListener(new FirstButtonFocusListener(
					this));
			// 加载年份选择按钮.
			// LayoutParams.
			params = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
			params.leftMargin = 0;
			params.rightMargin = 0;
			params.addRule(RelativeLayout.RIGHT_OF, 0x2222);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			// 属性

			yearButton.setLayoutParams(params);
			yearButton.setOnClickListener(new SecondButtonClickListener(this));
			yearButton.setOnFocusChangeListener(new SecondButtonFocusListener(
					this));
			inputLayout.addView(monthButton);
			inputLayout.addView(yearButton);
		} else if (mode.equals("2")) {
			// 加载第一个单选按钮.
			// LayoutParams
			params = new RelativeLayout.LayoutParams(
					CommonUtil.dpToPx(20.0F), CommonUtil.dpToPx(40.0F));
			// Mode 2 chain: title, firstRadio (0x2222, 20x40dp), firstLabel (0x3333, 15dp gap),
			// secondRadio (0x4444), secondLabel (15dp gap). Reusing 0x2222 from mode 1 works
			// because only one mode's widgets are ever added to this layout.
			params.leftMargin = 0;
			params.rightMargin = 0;
			params.addRule(RelativeLayout.RIGHT_OF, 0x11111);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			// 属性
			firstRadio.setId(0x2222);
			// A newly built row shows the first option checked. The second radio is not set here
			// and keeps the state UpompRadioButton starts with.
			firstRadio.setCheck(true);
			firstRadio.setFocusable(true);
			firstRadio.setLayoutParams(params);
			// Check changes go to FirstRadioCheckListener, which restyles the second radio and
			// calls modeListener.switchMode(1, checked).
			firstRadio.setOnChangeCheckListener(new FirstRadioCheckListener(
					this));
			firstRadio
					.setOnFocusChangeListener(new FirstRadioFocusListener(this));

			// The label needs an id because secondRadio is placed RIGHT_OF 0x3333.
			firstLabel.setId(0x3333);
			// LayoutParams
			params = new RelativeLayout.LayoutParams(radioLabelWidth,
					radioLabelHeight);
			params.leftMargin = CommonUtil.dpToPx(15.0F);
			params.addRule(RelativeLayout.RIGHT_OF, 0x2222);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			// 属性
			firstLabel.setLayoutParams(params);
			firstLabel.setGravity(Gravity.CENTER_VERTICAL);
			firstLabel.setTextSize(15);
			firstLabel.setTextColor(UiConstants.labelTextColor);

			// 加载第二个单选按钮.
			// LayoutParams
			params = new RelativeLayout.LayoutParams(
					CommonUtil.dpToPx(20.0F), CommonUtil.dpToPx(40.0F));
			params.leftMargin = 0;
			params.rightMargin = 0;
			params.addRule(RelativeLayout.RIGHT_OF, 0x3333);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			secondRadio.setId(0x4444);
			// 属性
			secondRadio.setLayoutParams(params);
			secondRadio.setFocusable(true);
			secondRadio
					.setOnChangeCheckListener(new SecondRadioCheckListener(
							this));
			secondRadio
					.setOnFocusChangeListener(new SecondRadioFocusListener(this));

			// 加载第二个单选按钮Label.
			// LayoutParams
			params = new RelativeLayout.LayoutParams(radioLabelWidth,
					radioLabelHeight);
			params.leftMargin = CommonUtil.dpToPx(15.0F);
			params.addRule(RelativeLayout.RIGHT_OF, 0x4444);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			// 属性
			secondLabel.setGravity(Gravity.CENTER_VERTICAL);
			secondLabel.setLayoutParams(params);
			secondLabel.setTextSize(15);
			secondLabel.setTextColor(UiConstants.labelTextColor);

			// The order of addView calls does not have to match the chain, because RelativeLayout
			// resolves the RIGHT_OF rules by id.
			inputLayout.addView(firstRadio);
			inputLayout.addView(firstLabel);
			inputLayout.addView(secondRadio);
			inputLayout.addView(secondLabel);
		}

		container.addView(inputLayout);
		return container;
	}

	/**
	 * Applied to container, so GONE also removes the row's margins from the layout.
	 */
	public final void setVisibility(int vis) {
		container.setVisibility(vis);
	}

	/**
	 * 设置行标题
	 * 
	 * @param title
	 *            行标题文字
	 */
	public final void setTitle(String title) {
		// A colon is appended unless the title is null, empty or already ends with one. For
		// example, "Card No" becomes "Card No:", while "Card No:" is set unchanged.
		if (title == null || title.equals("") || title.endsWith(":")) {
			titleLabel.setText(title);
		} else {
			StringBuilder builder = new StringBuilder(title);
			builder.append(":");
			titleLabel.setText(builder.toString());
		}
	}

	/**
	 * 设置行主体第一个按钮文字内容
	 * 
	 * @param firstText
	 */
	public final void setFirstText(String firstText) {
		// Only works after setMode("1"), because monthButton is never created in mode "2".
		monthButton.setText(firstText);
	}

	/**
	 * 设置行主体第二个按钮文字内容
	 * 
	 * @param secondText
	 */
	public final void setSecondText(String secondText) {
		// Needs mode "1" in the same way as setFirstText, since yearButton is also created only
		// there.
		yearButton.setText(secondText);
	}

	/**
	 * Clears the background drawables of the row body and of whichever controls exist. The null
	 * checks are needed because only one mode's controls are created. titleLabel and container are
	 * not touched.
	 */
	public final void releaseBackgrounds() {
		if (inputLayout != null) {
			inputLayout.setBackgroundDrawable(null);
		}
		if (yearButton != null) {
			yearButton.setBackgroundDrawable(null);
		}
		if (monthButton != null) {
			monthButton.setBackgroundDrawable(null);
		}
		if (firstRadio != null) {
			firstRadio.setBackgroundDrawable(null);
		}
		if (secondRadio != null) {
			secondRadio.setBackgroundDrawable(null);
		}
	}
}
