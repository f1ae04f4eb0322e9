/*
 * Touch handler for the key from Util2.getDeleteButton. Pressing shows the pressed image and popup
 * 101, releasing reports the key's id and raw position, and dragging reports the position.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.yidatec.util.Util2;

public final class DeleteKeyTouchListener1 implements View.OnTouchListener {
	
	private Util2 util = null;
	
	public DeleteKeyTouchListener1(Util2 util) {
		this.util = util;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		// getAction() value 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE.
		case 0:
			Util2.getDeleteButton(util).setBackgroundDrawable(Util2.loadDrawableFor(util,
					"/res/drawable-hdpi/upomp_soft_keyboard_del_ispressed.png"));
			Util2.vibrateKey(util);
			Util2.showKeyPopup(util, 101);
			break;
		case 1:
			Util2.handleKeyClick(util, Util2.getDeleteButton(util).getId(), (int) event.getRawX(),
					(int) event.getRawY());
			break;
		case 2:
			Util2.onKeyHold(util, (int) event.getRawX(), (int) event.getRawY());
			break;
		default:
			break;
		}
		// Consuming every event keeps the rest of the gesture routed to this listener.
		return true;
	}

}
