/*
 * Clears the controller's open dialogs and shows an alert whose message joins the session message
 * and code with "|"; the positive button hands off to LoginRedirectListener, which reads this
 * runnable's controller field.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ErrorDialogRunnable implements Runnable {
    ActivityController controller;
    private final Session info;
    
    public ErrorDialogRunnable(ActivityController c, Session session) {
        controller = c;
        info = session;
    }
    
    @Override
    public final void run() {
        controller.dismissDialogs();
        // String.valueOf turns a null message into "null" instead of throwing; message "Timeout"
        // with code "1001" shows "Timeout|1001", and the negative button has no listener, so it
        // only closes the alert.
        new AlertDialog.Builder(controller).setTitle(UiConstants.ALERT_TITLE).setMessage(new StringBuilder(String.valueOf(info.message)).append("|").append(info.code).toString()).setPositiveButton(UiConstants.RELOGIN_BUTTON, new LoginRedirectListener(this)).setNegativeButton(UiConstants.CANCEL_BUTTON, null).create().show();
    }
}
