/*
 * Callback for the password-recovery exchange, receiving the parsed RetPasswordInfo.
 */
package com.unionpay.upomp.yidatec;

public abstract interface RetPasswordResultListener extends NetListener {
	public abstract void onResponse(RetPasswordInfo info);
}
