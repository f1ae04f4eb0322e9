/*
 * Callback for the login exchange, receiving the completed IntentKeys request.
 */
package com.unionpay.upomp.yidatec;

public abstract interface LoginErrorListener extends NetListener {
	public abstract void onResult(IntentKeys info);
}
