/*
 * When a dialog is cancelled, cancels the activity's register task, then posts a
 * RegisterCancelRunnable to the activity's handler so the reset runs afterwards on that handler's
 * thread.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterCancelListener implements DialogInterface.OnCancelListener {
    RegisterActivity activity;

    public RegisterCancelListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        RegisterActivity.getRegisterTask(this.activity).cancel();
        RegisterActivity.getHandler().post(new RegisterCancelRunnable(this));
    }
}
