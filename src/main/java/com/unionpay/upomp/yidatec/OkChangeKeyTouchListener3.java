/*
 * Touch handler for the key from Util2.getSymbolSwitchButton. Unlike the two more-button
 * listeners, it also shows popup 103 on press, using the okchange pressed image.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;

import com.unionpay.upomp.yidatec.util.Util2;

public final class OkChangeKeyTouchListener3 implements View.OnTouchListener {
	
	private Util2 util = null;
	
	public OkChangeKeyTouchListener3(Util2 util) {
		this.util = util;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			Util2.getSymbolSwitchButton(this.util).setBackgroundDrawable(Util2.loadDrawableFor(this.util,
					"/res/drawable-hdpi/upomp_soft_keyboard_okchange_ispressed.png"));
			Util2.vibrateKey(this.util);
			Util2.showKeyPopup(this.util, 103);
			break;
		case 1:
			Util2.handleKeyClick(this.util, Util2.getSymbolSwitchButton(this.util).getId(), (int) event.getRawX(),
					(int) event.getRawY());
			break;
		case 2:
			Util2.onKeyHold(this.util, (int) event.getRawX(), (int) event.getRawY());
			break;
		}
		// Actions other than 0, 1 and 2 do nothing but are consumed, keeping the gesture here.
		return true;
	}

}
