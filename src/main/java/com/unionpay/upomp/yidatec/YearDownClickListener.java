/*
 * Moves the dialog's year one step back, wrapping from index 0 to index 9, and shows the new year
 * text.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class YearDownClickListener implements View.OnClickListener {
	private YearMonthPickerDialog dialog;

	YearDownClickListener(YearMonthPickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		YearMonthPickerDialog picker = this.dialog;
		picker.yearIndex = (picker.yearIndex - 1);
		if (this.dialog.yearIndex < 0)
			this.dialog.yearIndex = 9;
		this.dialog.yearView.setText(this.dialog.years[this.dialog.yearIndex]);
	}
}
