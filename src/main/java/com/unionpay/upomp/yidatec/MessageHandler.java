package com.unionpay.upomp.yidatec;

public interface MessageHandler {
	public void onError(Session session,int errorCode, String message);
	public void onMessage(Session session,String message);
	public void onStatus(String status);
	public void onClosed(Session session,String message);
}
