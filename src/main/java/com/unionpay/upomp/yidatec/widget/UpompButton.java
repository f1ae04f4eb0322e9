/*
 * A button that switches its background between three drawables to show normal, focused and
 * pressed states. Key, touch and focus events each pick one drawable and then pass the event on to
 * the base Button, so the base handling still runs. The three drawable fields are the only state
 * these handlers share, and they are set once at construction.
 */
package com.unionpay.upomp.yidatec.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

public class UpompButton extends Button {
    private Drawable normalDrawable;
    private Drawable focusedDrawable;
    private Drawable pressedDrawable;

    public UpompButton(Context context) {
        super(context);
    }

    /**
     * A null argument leaves the matching field null. The background starts as the normal
     * drawable.
     */
    public UpompButton(
             Context context
             , Drawable normalDrawable
             , Drawable focusedDrawable
             , Drawable pressedDrawable) {
        super(context);

        if (normalDrawable != null) {
            this.normalDrawable = normalDrawable;
        }

        if (focusedDrawable != null) {
            this.focusedDrawable = focusedDrawable;
        }

        if (pressedDrawable != null) {
            this.pressedDrawable = pressedDrawable;
        }

        setBackgroundDrawable(this.normalDrawable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Only the centre D-pad key shows the pressed drawable; other keys leave the background
        // unchanged.
        case KeyEvent.KEYCODE_DPAD_CENTER:
            setBackgroundDrawable(pressedDrawable);

            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Any key release, not only the centre key, switches to the focused drawable.
        setBackgroundDrawable(focusedDrawable);

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setBackgroundDrawable(pressedDrawable);

            break;

        // Releasing or cancelling a touch goes back to the normal drawable, not the focused one.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setBackgroundDrawable(normalDrawable);

            break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(
             boolean focused
             , int direction
             , Rect previouslyFocusedRect) {
        if (focused) {
            setBackgroundDrawable(focusedDrawable);
        } else {
            setBackgroundDrawable(normalDrawable);
        }

        super.onFocusChanged(
                 focused
                 , direction
                 , previouslyFocusedRect);
    }
}
