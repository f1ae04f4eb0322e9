/*
 * Click handler that asks its PasswordChangeActivity to send the code by calling the static
 * sendCode with that activity; the clicked view is ignored.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

public final class PasswordChangeSubmitListener implements ViewClickCallback {
    private PasswordChangeActivity activity;

    public PasswordChangeSubmitListener(PasswordChangeActivity passwordChangeActivity) {
        this.activity = passwordChangeActivity;
    }

    @Override // com.unionpay.upomp.yidatec.ViewClickCallback
    public final void onClick(View view) {
        PasswordChangeActivity.sendCode(this.activity);
    }
}
