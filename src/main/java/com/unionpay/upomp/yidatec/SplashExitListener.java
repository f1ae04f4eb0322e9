/*
 * Exit button handler for SplashHandler's alert: it calls SplashActivity.refresh on the handler's
 * activity, then broadcasts the package name plus ".ExitListenerReceiver", the same action
 * ExitClickListener sends.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

final class SplashExitListener implements DialogInterface.OnClickListener {
    private SplashHandler handler;

    SplashExitListener(SplashHandler h) {
        handler = h;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashActivity.performLogout(handler.activity);
        Intent intent = new Intent(new StringBuilder(String.valueOf(handler.activity.getApplicationContext().getPackageName())).append(".ExitListenerReceiver").toString());
        handler.activity.getApplicationContext().sendBroadcast(intent);
    }
}
