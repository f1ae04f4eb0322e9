package com.dallanex.creditcard.android;

import android.text.Editable;

/** The CVN has three digits: the third closes the keypad, and more are cut off. */
final class CvnWatcher extends AfterTextWatcher {
	private final ConfirmActivity activity;

	CvnWatcher(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 3) {
			s.delete(3, s.length());
		} else if (s.length() == 3 && activity.keyboard != null) {
			activity.keyboard.dismiss();
			ConfirmActivity.clearKeyboard(activity);
		}
	}
}
