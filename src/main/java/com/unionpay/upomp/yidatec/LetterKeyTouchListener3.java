/*
 * Connects one letter button to the shared Util2 keyboard helpers, with the popup chosen by
 * keyCode and the click identified by the button's view id.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class LetterKeyTouchListener3 implements View.OnTouchListener {
	
	private Util2 util = null;
	private final Button button;
	private final int keyCode;

	public LetterKeyTouchListener3(Util2 util, Button button, int keyCode) {
		this.util = util;
		this.button = button;
		this.keyCode = keyCode;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// getAction() values 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; other values
		// do nothing.
		switch (event.getAction()) {
		case 0:
			this.button.setBackgroundDrawable(Util2.loadDrawableFor(util,
					"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
			Util2.vibrateKey(util);
			Util2.showKeyPopup(util, this.keyCode);
			break;
		case 1:
			Util2.handleKeyClick(util, this.button.getId(), (int) event.getRawX(),
					(int) event.getRawY());
			break;
		case 2:
			Util2.onKeyHold(util, (int) event.getRawX(), (int) event.getRawY());
			break;
		default:
			break;
		}
		// Returning true consumes each event, so later moves and the release reach this listener.
		return true;
	}

}
