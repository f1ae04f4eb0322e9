/*
 * Handles touches on one soft-keyboard button and always consumes them. On press it shows the
 * pressed image, calls Util2.hidePopup, then calls showKeyPreview for keyIndex. On release and
 * move it passes the raw screen coordinates to Util2.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class KeyPressTouchListener implements View.OnTouchListener {
	private final int keyIndex;
	private final Button button;
	private Util2 util;

	public KeyPressTouchListener(Util2 util, Button button, int keyIndex) {
		this.util = util;
		this.button = button;
		this.keyIndex = keyIndex;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case 0:
			this.button
					.setBackgroundDrawable(Util2
							.loadDrawableFor(this.util,
									"/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
			Util2.vibrateKey(this.util);
			Util2.showKeyPopup(this.util, this.keyIndex);
			break;
		case 1:
			Util2.handleKeyClick(this.util, this.button.getId(),
					(int) event.getRawX(), (int) event.getRawY());
			break;
		case 2:
			Util2.onKeyHold(this.util, (int) event.getRawX(), (int) event
					.getRawY());
		}
		// Returning true claims the gesture, so the later move and up events come back to this
		// listener.
		return true;
	}
}
