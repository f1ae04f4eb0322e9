/*
 * Drives one on-screen keyboard key with a fixed code: a press shows the pressed image and calls
 * Util1.keyPressed, and a release posts keyCode to util.handler and restores the normal image.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util1;

public final class KeyCodeTouchListener implements View.OnTouchListener {
	private final Button button;
	private final int keyCode;
	private Util1 util;

	public KeyCodeTouchListener(Util1 util, Button button, int keyCode) {
		this.util = util;
		this.button = button;
		this.keyCode = keyCode;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			button.setBackgroundDrawable(CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
			Util1.keyPressed(util);
			break;
		case MotionEvent.ACTION_UP:
			util.handler.sendEmptyMessage(keyCode);
			button.setBackgroundDrawable(CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			break;
		default:
			break;
		}
		// Returning false lets the button also handle the touch itself, such as its pressed state
		// and clicks.
		return false;
	}
}
