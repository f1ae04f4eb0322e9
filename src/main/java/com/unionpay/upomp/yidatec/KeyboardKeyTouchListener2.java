/*
 * Touch handler for one soft-keyboard button: a press shows the pressed image, vibrates and shows
 * the key popup, a drag and a release are handed on to Util2.
 */
package com.unionpay.upomp.yidatec;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.unionpay.upomp.yidatec.util.Util2;

public final class KeyboardKeyTouchListener2 implements View.OnTouchListener {
    private final Button button;
    private final int keyIndex;
    private Util2 keyboard;

    public KeyboardKeyTouchListener2(Util2 util2, Button keyButton, int index) {
        this.keyboard = util2;
        this.button = keyButton;
        this.keyIndex = index;
    }

    /**
     * Codes 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE; other actions fall
     * through untouched. Returning true consumes each event, so the view's default touch and click
     * handling is skipped.
     */
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case 0:
                this.button.setBackgroundDrawable(Util2.loadDrawableFor(this.keyboard, "/res/drawable-hdpi/upomp_soft_keyboard_letter_ispressed.png"));
                Util2.vibrateKey(this.keyboard);
                Util2.showKeyPopup(this.keyboard, this.keyIndex);
                break;
            case 1:
                // Release passes the button id with raw screen coordinates cast to int, e.g. 88.9
                // becomes 88.
                Util2.handleKeyClick(this.keyboard, this.button.getId(), (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                break;
            case 2:
                Util2.onKeyHold(this.keyboard, (int) motionEvent.getRawX(), (int) motionEvent.getRawY());
                break;
        }
        return true;
    }
}
