/*
 * Handles one digit button of an on-screen keyboard: down sets the pressed image and calls
 * Util1.keyPressed, and up sends the label's integer value to util.handler and resets the image.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util1;

public final class PinDigitTouchListener implements View.OnTouchListener {
	private final Button button;
	private Util1 util;

	public PinDigitTouchListener(Util1 util, Button button) {
		this.util = util;
		this.button = button;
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
			// The button text must parse as an integer such as "0"; otherwise parseInt throws
			// NumberFormatException.
			util.handler.sendEmptyMessage(Integer.parseInt((String) button.getText()));
			button.setBackgroundDrawable(CommonUtil
					.loadDrawable("/res/drawable-hdpi/upomp_soft_keyboard_letter.png"));
			break;
		default:
			break;
		}
		return false;
	}

}
