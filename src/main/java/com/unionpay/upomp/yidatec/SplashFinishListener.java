/*
 * Dialog button handler that finishes the SplashActivity held by its SplashErrorRunnable, ending
 * the splash screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class SplashFinishListener implements DialogInterface.OnClickListener {
    private SplashErrorRunnable runnable;

    SplashFinishListener(SplashErrorRunnable r) {
        runnable = r;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        runnable.activity.finish();
    }
}
