/*
 * Runs after a cancel: clears the activity's verify-code row and calls startRegistration with
 * false, reaching the activity through the listener's package-visible field.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

final class RegisterCancelRunnable implements Runnable {
    private RegisterCancelListener listener;

    RegisterCancelRunnable(RegisterCancelListener registerCancelListener) {
        this.listener = registerCancelListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RegisterActivity.getVerifyCodeRow(this.listener.activity).setMaskedText("");
        RegisterActivity.startRegistration(this.listener.activity, false);
    }
}
