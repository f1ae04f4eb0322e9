/*
 * Moves the month one step back, wrapping from "01" to "12", and writes it to the month view.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class MonthDownClickListener implements View.OnClickListener {
	private YearMonthPickerDialog dialog;

	MonthDownClickListener(YearMonthPickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		YearMonthPickerDialog picker = this.dialog;
		picker.monthIndex = (picker.monthIndex - 1);
		if (this.dialog.monthIndex < 0)
			this.dialog.monthIndex = 11;
		this.dialog.monthView.setText(this.dialog.months[this.dialog.monthIndex]);
	}
}
