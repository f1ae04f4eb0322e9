/*
 * Runs when the expiry picker closes, checking the month chosen through ValidityCallback against
 * the activity's calendar before writing it into the expiry field.
 */
package com.dallanex.creditcard.android;

import android.content.DialogInterface;

import com.dallanex.creditcard.android.util.ResourceHelper;
import com.dallanex.creditcard.android.util.ToastHelper;

import java.util.Calendar;

/** Writes the chosen expiry as MM/YY when the picker closes; a month already past is refused. */
final class ValidityDismissListener implements DialogInterface.OnDismissListener {
	private final ConfirmActivity activity;

	ValidityDismissListener(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		Calendar now = activity.calendar;
		// Months as YYMM numbers: in March 2025 this is 25*100+3 = 2503, so validYear 25 with
		// validMonth 2 gives 2502 and is refused, while month 3 passes.
		int thisMonth = now.get(Calendar.YEAR) % 100 * 100 + now.get(Calendar.MONTH) + 1;
		if (activity.validYear * 100 + activity.validMonth < thisMonth) {
			activity.validEdit.setText("");
			ToastHelper.showToast(activity, ResourceHelper.getResourceId(activity, "string",
					"ump_confirm_valid_date_error"));
		} else {
			activity.validEdit.setText(ToastHelper.padNumber(activity.validMonth) + "/"
					+ ToastHelper.padNumber(activity.validYear));
		}
	}
}
