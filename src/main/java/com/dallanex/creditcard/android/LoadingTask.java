package com.dallanex.creditcard.android;

/** Animates the welcome screen's loading text with one to three dots while it waits. */
final class LoadingTask implements Runnable {
	private final WelcomeActivity activity;

	LoadingTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.counter = activity.counter % 3 + 1;
		activity.loadingView.setText(WelcomeActivity.loadingText + "...".substring(0, activity.counter));
		activity.handler.postDelayed(this, 500);
	}
}
