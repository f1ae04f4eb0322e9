package com.dallanex.creditcard.android;

/** The order's own count of SMS codes is spent; it ends the payment as the server's limit does. */
final class OrderLimitListener extends ResendLimitListener {
	OrderLimitListener(ConfirmActivity activity) {
		super(activity);
	}
}
