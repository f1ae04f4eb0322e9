/*
 * Handler for SplashActivity that shows an alert ending in "|-1" when a message's what is 17185;
 * its exit button goes to SplashExitListener and its other button only closes the alert. Every
 * message then reaches the base Handler.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.SplashActivity;

public final class SplashHandler extends Handler {
    SplashActivity activity;

    public SplashHandler(SplashActivity a0) {
        activity = a0;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 17185) {
            new AlertDialog.Builder(activity).setTitle(UiConstants.ALERT_TITLE).setMessage(new StringBuilder(String.valueOf(UiConstants.SPLASH_ALERT_MESSAGE)).append("|-1").toString()).setPositiveButton(UiConstants.EXIT_BUTTON, new SplashExitListener(this)).setNegativeButton(UiConstants.SPLASH_NEGATIVE_BUTTON, null).create().show();
        }

        super.handleMessage(message);
    }
}
