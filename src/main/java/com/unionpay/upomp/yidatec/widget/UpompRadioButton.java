/*
 * An image view that works as a check mark, showing one of two drawables that are loaded when each
 * instance is created. Its checked flag can be set from code through two setters that do the same
 * thing and do not notify the listener. A touch release also sets it, and that path does notify
 * the listener.
 */
package com.unionpay.upomp.yidatec.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.unionpay.upomp.yidatec.CommonUtil;
import com.unionpay.upomp.yidatec.CheckChangeListener;

public class UpompRadioButton extends ImageView {
    private Drawable checkedDrawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx_on.png");
    private Drawable uncheckedDrawable = CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_select_dx.png");
    /**
     * Starts false, which matches the unchecked background the constructor sets.
     */
    private boolean checked = false;
    private CheckChangeListener checkListener;

    public UpompRadioButton(Context context) {
        super(context);
        setBackgroundDrawable(uncheckedDrawable);
        // Being clickable lets the base touch handling accept ACTION_DOWN, so the later ACTION_UP
        // reaches onTouchEvent.
        setClickable(true);
    }

    public void setCheck(boolean isCheck) {
        checked = isCheck;

        if (checked) {
            setBackgroundDrawable(checkedDrawable);
        } else {
            setBackgroundDrawable(uncheckedDrawable);
        }
    }

    public void setOnChangeCheckListener(CheckChangeListener listener) {
        checkListener = listener;
    }

    /**
     * Does the same as setCheck: it updates the flag and the background without calling the
     * listener.
     */
    public void setBackgroundFromCheck(boolean isCheck) {
        checked = isCheck;

        if (checked) {
            setBackgroundDrawable(checkedDrawable);
        } else {
            setBackgroundDrawable(uncheckedDrawable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_UP:

            // A touch can only check the button, never uncheck it
            if (!checked){
                checked = !checked;

                if (checked) {
                    setBackgroundDrawable(checkedDrawable);
                } else {
                    setBackgroundDrawable(uncheckedDrawable);
                }
            }

            // The listener is called on every release, even when the button was already checked,
            // and it always receives true here.
            if (checkListener != null) {
                checkListener.onCheckChanged(checked);
            }

            break;
        }

        return super.onTouchEvent(e);
    }
}
