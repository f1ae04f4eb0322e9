package com.dallanex.creditcard.android;

import android.text.Editable;

/** A code typed for one phone number does not hold for another: changing the number clears it. */
final class PhoneWatcher extends AfterTextWatcher {
	private final ConfirmActivity activity;

	PhoneWatcher(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.phone != null && !activity.phone.equals(s.toString())
				&& activity.smsCodeEdit.isEnabled()) {
			activity.smsCodeEdit.setText("");
		}
	}
}
