package com.dallanex.creditcard.android;

import android.text.Editable;

/** A whole six-digit SMS code, typed or filled in, is checked at once. */
final class CodeWatcher extends AfterTextWatcher {
	private final ConfirmActivity activity;

	CodeWatcher(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() == 6 && activity.phone != null) {
			ConfirmActivity.verifySmsCode(activity);
		}
	}
}
