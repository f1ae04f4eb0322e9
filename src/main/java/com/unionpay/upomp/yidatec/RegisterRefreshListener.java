/*
 * Click handler that restarts registration by calling startRegistration with false on the
 * activity, the same call made after a cancel.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterRefreshListener implements ViewClickCallback {
    private RegisterActivity activity;

    public RegisterRefreshListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // com.unionpay.upomp.yidatec.ViewClickCallback
    public final void onClick(View view) {
        RegisterActivity.startRegistration(this.activity, false);
    }
}
