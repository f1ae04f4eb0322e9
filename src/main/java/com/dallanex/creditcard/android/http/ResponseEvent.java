package com.dallanex.creditcard.android.http;

import android.os.Handler;

import java.util.ArrayList;

public final class ResponseEvent {
	// 1: POST form, 2: GET as text, 3: GET into a file
	public int method;
	public int requestCode;
	public String url;
	public ArrayList params;
	public int retryCount;
	public Handler callback;
	public Object result;
	final RequestQueue owner;

	public ResponseEvent(RequestQueue owner) {
		this.owner = owner;
		retryCount = 0;
	}
}
