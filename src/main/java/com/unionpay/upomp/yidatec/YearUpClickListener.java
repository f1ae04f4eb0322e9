/*
 * Moves the dialog's year one step forward, wrapping from index 9 back to 0, and shows the new
 * year text.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class YearUpClickListener implements View.OnClickListener {
	private YearMonthPickerDialog dialog;

	YearUpClickListener(YearMonthPickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		YearMonthPickerDialog picker = this.dialog;
		picker.yearIndex = (1 + picker.yearIndex);
		if (this.dialog.yearIndex >= 10)
			this.dialog.yearIndex = 0;
		this.dialog.yearView.setText(this.dialog.years[this.dialog.yearIndex]);
	}
}
