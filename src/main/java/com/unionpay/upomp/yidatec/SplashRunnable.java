/*
 * Checks the static SplashActivity.isActive flag: the first run clears it before parsing the
 * response, so any later run takes the other branch and posts SplashPostRunnable to build the
 * order view.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashRunnable implements Runnable {
    final SplashActivity activity;

    public SplashRunnable(SplashActivity a0) {
        activity = a0;
    }

    @Override
    public final void run() {
        if (SplashActivity.isActive) {
            SplashActivity.isActive = false;
            SplashActivity.loadOrderFromIntent(activity);
        } else {
            SplashActivity.getHandler().post(new SplashPostRunnable(this));
        }
    }
}
