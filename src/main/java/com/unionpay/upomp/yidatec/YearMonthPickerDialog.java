/*
 * Builds a month-and-year picker dialog with two columns, each a plus button, a text view and a
 * minus button, and month to the left of year. The constructor fills ten year strings starting at
 * the current calendar year, finds the starting year and month, and displays them. Four step
 * listeners edit yearIndex or monthIndex on this dialog and rewrite the matching text view. The OK
 * listener reads both text views and hands them to the DateSelectListener.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unionpay.upomp.yidatec.widget.UpompButton;

import java.util.Calendar;

public final class YearMonthPickerDialog extends AlertDialog {
	/**
	 * The year step listeners hard-code wrap bounds of 10 and 9, so they depend on this length.
	 */
	String[] years = new String[10];
	/**
	 * These are two-digit strings, so a starting month is matched only in the same form, such as
	 * "03".
	 */
	String[] months = { "01", "02", "03", "04", "05", "06", "07", "08", "09",
			"10", "11", "12" };
	DateSelectListener listener;
	TextView yearView;
	TextView monthView;
	private String startYear = "";
	private String startMonth = "";
	/**
	 * Package-private so the step listeners can change them directly. Both start at 0, which is
	 * the current year and "01".
	 */
	int yearIndex = 0;
	int monthIndex = 0;

	public YearMonthPickerDialog(Context context, String title,
			String startYear, String startMonth, DateSelectListener listener) {
		super(context);
		this.listener = listener;
		this.startYear = startYear;
		this.startMonth = startMonth;
		Calendar c = Calendar.getInstance();
		// Field 1 is Calendar.YEAR, so if the current year is N, the array holds N through N+9.
		int nowYear = c.get(1);
		for (int i = 0; i < this.years.length; i++)
			this.years[i] = String.valueOf(nowYear + i);
		// A null or empty starting year, or one outside the range, leaves yearIndex at 0. For
		// example, a start of N+12 shows N.
		if (this.startYear != null && !this.startYear.equals(""))
			for (int i = 0; i < this.years.length; i++)
				if (this.startYear.equals(this.years[i]))
					this.yearIndex = i;
		// Month works the same way: "3" matches nothing, so the view starts at "01".
		if (this.startMonth != null && !this.startMonth.equals(""))
			for (int i = 0; i < this.months.length; i++)
				if (this.startMonth.equals(this.months[i]))
					this.monthIndex = i;
		setTitle(title);
		// The six images are loaded once and shared by the year and month buttons.
		Drawable addNormal = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_date_add_normal.png");
		Drawable minusNormal = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_normal.png");
		Drawable addFocus = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_date_add_focus.png");
		Drawable minusFocus = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_focus.png");
		Drawable addPress = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_date_add_pressed.png");
		Drawable minusPress = CommonUtil
				.loadDrawable("/res/drawable-hdpi/upomp_date_reduce_pressed.png");

		LinearLayout dateLayout = new LinearLayout(context);
		dateLayout.setOrientation(LinearLayout.HORIZONTAL);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		dateLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

		LinearLayout yearLayout = new LinearLayout(context);
		yearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams yearLayParams = new LinearLayout.LayoutParams(
				-1, -2);
		yearLayParams.bottomMargin = UiConstants.verticalMargin;
		yearLayParams.topMargin = UiConstants.verticalMargin;
		yearLayParams.leftMargin = UiConstants.horizontalMargin;
		// Both columns get weight 1, so they share the row's width.
		yearLayParams.weight = 1;
		yearLayout.setLayoutParams(yearLayParams);

		LinearLayout yearInnerLayout = new LinearLayout(context);
		yearInnerLayout.setOrientation(LinearLayout.VERTICAL);
		yearInnerLayout.setBackgroundColor(UiConstants.pickerBackgroundColor);
		LinearLayout.LayoutParams yearInnerLayParams = new LinearLayout.LayoutParams(
				-2, -2);
		// Gravity 1 is CENTER_HORIZONTAL, which centres the inner column in its outer column.
		yearInnerLayParams.gravity = 1;
		yearInnerLayout.setLayoutParams(yearInnerLayParams);

		UpompButton plusBtn = new UpompButton(context, addNormal,
				addFocus, addPress);
		LinearLayout.LayoutParams plusLayParams = new LinearLayout.LayoutParams(
				UiConstants.pickerWidth, UiConstants.pickerButtonHeight);
		plusLayParams.gravity = 1;
		plusBtn.setLayoutParams(plusLayParams);
		// Each listener holds this dialog and updates yearIndex and yearView together.
		plusBtn.setOnClickListener(new YearUpClickListener(this));

		this.yearView = new TextView(context);
		// This runs after the index search, so the starting year is shown. It relies on yearIndex
		// staying within 0 to 9.
		this.yearView.setText(this.years[this.yearIndex]);
		LinearLayout.LayoutParams yearTextLayParams = new LinearLayout.LayoutParams(
				UiConstants.pickerWidth, UiConstants.pickerTextHeight);
		this.yearView.setBackgroundResource(android.R.drawable.editbox_background);
		this.yearView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		this.yearView.setTextColor(Color.BLACK);
		this.yearView.setTextSize(30);
		yearTextLayParams.gravity = 1;
		this.yearView.setLayoutParams(yearTextLayParams);

		UpompButton minusBtn = new UpompButton(context, minusNormal,
				minusFocus, minusPress);
		LinearLayout.LayoutParams minusLayParams = new LinearLayout.LayoutParams(
				UiConstants.pickerWidth, UiConstants.pickerButtonHeight);
		minusLayParams.gravity = 1;
		minusBtn.setLayoutParams(minusLayParams);
		minusBtn.setOnClickListener(new YearDownClickListener(this));

		yearInnerLayout.addView(plusBtn);
		yearInnerLayout.addView(this.yearView);
		yearInnerLayout.addView(minusBtn);
		yearLayout.addView(yearInnerLayout);

		LinearLayout monthLayout = new LinearLayout(context);
		monthLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams monthLayParams = new LinearLayout.LayoutParams(
				-1, -2);
		monthLayParams.bottomMargin = UiConstants.verticalMargin;
		monthLayParams.topMargin = UiConstants.verticalMargin;
		monthLayParams.rightMargin = UiConstants.horizontalMargin;
		monthLayParams.weight = 1;
		monthLayout.setLayoutParams(monthLayParams);

		LinearLayout monthInnerLayout = new LinearLayout(context);
		monthInnerLayout.setOrientation(LinearLayout.VERTICAL);
		monthInnerLayout.setBackgroundColor(UiConstants.pickerBackgroundColor);
		LinearLayout.LayoutParams monthInnerLayParams = new LinearLayout.LayoutParams(
				-2, -2);
		monthInnerLayParams.gravity = 1;
		monthInnerLayout.setLayoutParams(monthInnerLayParams);

		UpompButton plusBtn1 = new UpompButton(context, addNormal,
				addFocus, addPress);
		LinearLayout.LayoutParams plusLayParams1 = new LinearLayout.LayoutParams(
				UiConstants.pickerWidth, UiConstants.pickerButtonHeight);
		plusLayParams1.gravity = 1;
		plusBtn1.setLayoutParams(plusLayParams1);
		plusBtn1.setOnClickListener(new MonthUpClickListener(this));

		this.monthView = new TextView(context);
		this.monthView.setText(this.months[this.monthIndex]);
		LinearLayout.LayoutParams monthTextLayParams = new LinearLayout.LayoutParams(
				UiConstants.pickerWidth, UiConstants.pickerTextHeight);
		monthTextLayParams.gravity = 1;
		this.monthView.setBackgroundResource(android.R.drawable.editbox_background);
		this.monthView.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		this.monthView.setTextColor(Color.BLACK);
		this.monthView.setTextSize(30);
		this.monthView.setLayoutParams(monthTextLayParams);

		UpompButton minusBtn1 = new UpompButton(context,
				minusNormal, minusFocus, minusPress);
		LinearLayout.LayoutParams minusLayParams1 = new LinearLayout.LayoutParams(
				UiConstants.pickerWidth, UiConstants.pickerButtonHeight);
		minusLayParams1.gravity = 1;
		minusBtn1.setLayoutParams(minusLayParams1);
		minusBtn1.setOnClickListener(new MonthDownClickListener(this));

		monthInnerLayout.addView(plusBtn1);
		monthInnerLayout.addView(this.monthView);
		monthInnerLayout.addView(minusBtn1);

		monthLayout.addView(monthInnerLayout);

		// The month column is added first, so it sits to the left of the year column.
		dateLayout.addView(monthLayout);
		dateLayout.addView(yearLayout);
		setView(dateLayout);

		// setButton and setButton2 attach the positive and negative buttons. Only the positive one
		// reports a value.
		setButton(UiConstants.okLabel, new ConfirmClickListener3(this));
		setButton2(UiConstants.cancelLabel, new CancelClickListener4(
				this));
	}

	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
