/*
 * Handles press, release and move for one keyboard button exactly as KeyPressTouchListener does,
 * but loads the pressed drawable through locals first. All keyboard state it touches lives in the
 * shared Util2 instance.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class KeyTouchListener implements View.OnTouchListener {
	private final int keyIndex;
	private final Button button;
	private Util2 util;

	public KeyTouchListener(Util2 util, Button button, int keyIndex) {
		this.util = util;
		this.button = button;
		this.keyIndex = keyIndex;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		// Action 0 is ACTION_DOWN, 1 is ACTION_UP and 2 is ACTION_MOVE. Any other action, such as
		// cancel, matches no case and is still consumed by the true return.
		switch (event.getAction()) {
		case 0:
			Button targetButton = this.button;
			Util2 keyboardUtil = this.util;
			String pressedImagePath = "/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png";
			Drawable pressedDrawable = Util2.loadDrawableFor(keyboardUtil, pressedImagePath);
			targetButton.setBackgroundDrawable(pressedDrawable);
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
		return true;
	}
}
