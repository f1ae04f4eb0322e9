/*
 * The cancel button's handler does nothing, because AlertDialog dismisses itself after a button
 * click.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class CancelClickListener4 implements DialogInterface.OnClickListener {
	private YearMonthPickerDialog dialog;

	CancelClickListener4(YearMonthPickerDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
