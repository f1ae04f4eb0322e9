package com.dallanex.creditcard.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dallanex.creditcard.android.http.ResponseEvent;

/**
 * Base of the plug-in's screens. The request queue answers on getRequestHandler(): message 1
 * carries a completed request to onResponse, message 0 a failed one to onRequestFailed.
 */
public class DallanexActivity extends Activity {
	private final Handler requestHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				onResponse((ResponseEvent) msg.obj);
			} else if (msg.what == 0) {
				onRequestFailed((ResponseEvent) msg.obj);
			}
		}
	};

	public Handler getRequestHandler() {
		return requestHandler;
	}

	public void onResponse(ResponseEvent event) {
	}

	public void onRequestFailed(ResponseEvent event) {
	}
}
