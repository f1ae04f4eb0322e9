/*
 * Moves the month one step forward, wrapping from "12" back to "01", and writes it to the month
 * view.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class MonthUpClickListener implements View.OnClickListener {
	private YearMonthPickerDialog dialog;

	MonthUpClickListener(YearMonthPickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		YearMonthPickerDialog picker = this.dialog;
		picker.monthIndex = (1 + picker.monthIndex);
		if (this.dialog.monthIndex >= 12)
			this.dialog.monthIndex = 0;
		this.dialog.monthView.setText(this.dialog.months[this.dialog.monthIndex]);
	}
}
