/*
 * On OK, sends the year and month text currently shown to the dialog's DateSelectListener, with an
 * empty day. Nothing is sent when the listener is null.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class ConfirmClickListener3 implements DialogInterface.OnClickListener {
	private YearMonthPickerDialog dialog;

	ConfirmClickListener3(YearMonthPickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (this.dialog.listener != null) {
			String yearStr = this.dialog.yearView.getText().toString();
			String monthStr = this.dialog.monthView.getText().toString();
			yearStr = yearStr == null ? "" : yearStr;
			monthStr = monthStr == null ? "" : monthStr;
			this.dialog.listener.onDateSelected(yearStr, monthStr, "");
		}
	}
}
