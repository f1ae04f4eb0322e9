/*
 * Receives session outcomes: success with HTTP code and message, errors, fatal errors, and log
 * text.
 */
package com.unionpay.upomp.yidatec;

public interface MessageHandler {
	public void onSuccess(Session session, int httpCode, String httpMessage);
	public void onError(Session session, String message);
	public void onFatalError(Session session, String message);
	public void log(String message);
}
