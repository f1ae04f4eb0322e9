/*
 * Callback for Session events, status messages with error codes, and finishing checks.
 */
package com.unionpay.upomp.yidatec;

public interface NetListener {
	void postEvent(Session info);

	boolean isFinishing();

	void postStatus(String message, final String errorCode);

}
