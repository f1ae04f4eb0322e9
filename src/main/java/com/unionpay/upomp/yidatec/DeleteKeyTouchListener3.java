/*
 * Routes touches on the key from Util2.getDeleteButton3 into Util2. Down sets the pressed image
 * and calls vibrateKey and popup 110, up sends the button id and raw point, and move sends the
 * point.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.yidatec.util.Util2;

public final class DeleteKeyTouchListener3 implements View.OnTouchListener {
	private Util2 util = null;

	public DeleteKeyTouchListener3(Util2 util2) {
		this.util = util2;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// Action 0 is ACTION_DOWN; 1 and 2 below are ACTION_UP and ACTION_MOVE.
		case 0:
			Util2.getDeleteButton3(this.util).setBackgroundDrawable(Util2.loadDrawableFor(this.util,
					"/res/drawable-hdpi/upomp_soft_keyboard_del_ispressed.png"));
			Util2.vibrateKey(this.util);
			Util2.showKeyPopup(this.util, 110);
			break;
		case 1:
			Util2.handleKeyClick(this.util, Util2.getDeleteButton3(this.util).getId(),
					(int) event.getRawX(), (int) event.getRawY());
			break;
		case 2:
			Util2.onKeyHold(this.util, (int) event.getRawX(), (int) event.getRawY());
			break;
		default:
			break;
		}
		return true;
	}

}
