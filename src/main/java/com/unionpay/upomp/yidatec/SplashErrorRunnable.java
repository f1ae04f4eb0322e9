/*
 * Runnable that asks SplashActivity to show a confirm dialog with the splash error title and
 * message, wiring SplashFinishListener so confirming closes the activity.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashErrorRunnable implements Runnable {
    SplashActivity activity;

    public SplashErrorRunnable(SplashActivity a0) {
        activity = a0;
    }

    @Override
    public final void run() {
        activity.showConfirmDialog(UiConstants.SPLASH_ERROR_TITLE, UiConstants.SPLASH_ERROR_MESSAGE, new SplashFinishListener(this));
    }
}
