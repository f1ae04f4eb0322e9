/*
 * Runnable that asks RegisterActivity to refresh its username icon and does nothing else.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterInitRunnable implements Runnable {
    private RegisterActivity activity;

    public RegisterInitRunnable(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        RegisterActivity.refreshUsernameIcon(this.activity);
    }
}
