/*
 * Routes an error code to the controller's UI: codes "5308" and "3022" open the controller's
 * message dialog keyed by that code, and any other code shows an alert with the message and code.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class ErrorCodeRunnable implements Runnable {
    private ActivityController controller;
    private final String errorCode;
    private final String errorMessage;
    
    public ErrorCodeRunnable(ActivityController c, String code, String error) {
        controller = c;
        errorCode = code;
        errorMessage = error;
    }
    
    @Override
    public final void run() {
        // equals is called on errorCode, so a null code throws here instead of reaching the alert.
        if (errorCode.equals("5308")) {
            // A finishing activity gets no dialog, and the early return still skips the generic
            // alert.
            if (!controller.isFinishing()) {
                controller.showMessageDialog("5308");
            }
            return;
        }

        if (errorCode.equals("3022")) {
            if (!controller.isFinishing()) {
                controller.showMessageDialog("3022");
            }
            return;
        }

        controller.showAlert(errorMessage, errorCode);
    }
}
