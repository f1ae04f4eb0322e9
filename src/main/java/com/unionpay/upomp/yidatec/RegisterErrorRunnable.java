/*
 * Runnable that shows the given message in an OK dialog on its RegisterActivity; pressing the
 * button starts LoginActivity.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterErrorRunnable implements Runnable {
    RegisterActivity activity;
    private final String message;

    public RegisterErrorRunnable(RegisterActivity registerActivity, String message) {
        this.activity = registerActivity;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.showOkDialog(this.message, new RegisterErrorDialogListener(this));
    }
}
