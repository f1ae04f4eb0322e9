package com.dallanex.creditcard.android;

import android.text.Editable;
import android.view.View;

/**
 * Groups the card number by four digits as it is typed (three spaces at most, as needsReformat
 * wants) and, from 16 digits on, checks it once typing pauses. The masked stored card is left
 * alone.
 */
final class CardWatcher extends AfterTextWatcher {
	private final ConfirmActivity activity;
	private boolean formatting;
	/** The text last seen: setting the input type sets the same text again, which is no edit. */
	private String last = "";

	CardWatcher(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting || s.toString().equals(last)) {
			return;
		}
		last = s.toString();
		if (last.startsWith("****")) {
			return;
		}
		activity.checkIcon.setVisibility(View.INVISIBLE);
		activity.checkText.setVisibility(View.GONE);
		activity.commitButton.setEnabled(false);
		activity.messageHandler.removeCallbacks(activity.delayedTask);
		String digits = s.toString().replace(" ", "");
		if (ConfirmActivity.needsReformat(s.toString())) {
			StringBuilder grouped = new StringBuilder(digits);
			for (int i = 12; i > 0; i -= 4) {
				if (digits.length() > i) {
					grouped.insert(i, ' ');
				}
			}
			formatting = true;
			s.replace(0, s.length(), grouped);
			formatting = false;
		}
		last = s.toString();
		if (digits.length() >= 16) {
			activity.messageHandler.postDelayed(activity.delayedTask, 500);
		}
	}
}
