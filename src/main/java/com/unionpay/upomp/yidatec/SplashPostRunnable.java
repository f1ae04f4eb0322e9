/*
 * Posted by SplashRunnable once the enabled flag is already cleared; it builds the order view for
 * that runnable's SplashActivity.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

final class SplashPostRunnable implements Runnable {
    private SplashRunnable runnable;

    SplashPostRunnable(SplashRunnable r) {
        runnable = r;
    }

    @Override
    public final void run() {
        SplashActivity.buildOrderView(runnable.activity);
    }
}
