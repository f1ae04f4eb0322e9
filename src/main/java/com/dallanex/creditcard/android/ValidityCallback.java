package com.dallanex.creditcard.android;

import com.dallanex.creditcard.android.view.DateSelectListener;

/** Takes the expiry wheels' rows: month row 0 is January, year row 0 is expiryYear. */
final class ValidityCallback implements DateSelectListener {
	private final ConfirmActivity activity;

	ValidityCallback(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(int monthIndex, int yearIndex) {
		activity.validMonth = monthIndex + 1;
		activity.validYear = activity.expiryYear + yearIndex;
	}
}
