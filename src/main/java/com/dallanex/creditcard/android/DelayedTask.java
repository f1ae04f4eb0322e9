package com.dallanex.creditcard.android;

/** The card number check, run once typing has paused. */
final class DelayedTask implements Runnable {
	private final ConfirmActivity activity;

	DelayedTask(ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.checkCardNumber();
	}
}
