/*
 * Routes touches on one soft keyboard key through Util2. Down sets the pressed image, then calls
 * vibrateKey and showKeyPopup for value; move passes raw screen coordinates to onKeyHold; up
 * passes the button id with the release coordinates to handleKeyClick.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class KeyboardHoldTouchListener implements View.OnTouchListener {
	private final Button button;
	private final int value;
	private Util2 util;

	public KeyboardHoldTouchListener(Util2 util, Button button, int value) {
		this.util = util;
		this.button = button;
		this.value = value;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			button.setBackgroundDrawable(Util2.loadDrawableFor(util,
					"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
			Util2.vibrateKey(util);
			Util2.showKeyPopup(util, value);
			break;
		case MotionEvent.ACTION_UP:
			Util2.handleKeyClick(util, button.getId(),
					(int) event.getRawX(), (int) event.getRawY());
			break;
		case MotionEvent.ACTION_MOVE:
			Util2.onKeyHold(util, (int) event.getRawX(),
					(int) event.getRawY());
			break;
		default:
			break;
		}
		// Consuming all events keeps the button's default touch processing from running.
		return true;
	}

}
