/*
 * Click handler that calls RegisterActivity.sendVerifyCode for its activity, ignoring which view
 * was clicked.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterSubmitListener implements ViewClickCallback {
    private RegisterActivity activity;

    public RegisterSubmitListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // com.unionpay.upomp.yidatec.ViewClickCallback
    public final void onClick(View view) {
        RegisterActivity.sendVerifyCode(this.activity);
    }
}
