/*
 * Focus listener that runs the activity's username check each time the watched view loses focus;
 * gaining focus does nothing.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterFocusListener implements View.OnFocusChangeListener {
    private RegisterActivity activity;

    public RegisterFocusListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            RegisterActivity.checkUsername(this.activity);
        }
    }
}
