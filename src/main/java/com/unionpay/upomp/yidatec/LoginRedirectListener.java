/*
 * Positive-button handler for ErrorDialogRunnable's alert that starts LoginActivity from that
 * runnable's controller with the clear-top flag, so an existing LoginActivity in the task is
 * reused and the activities above it are finished.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
    private ErrorDialogRunnable dialog;

    LoginRedirectListener(ErrorDialogRunnable runnable) {
        dialog = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent loginIntent = new Intent(dialog.controller, LoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP
        loginIntent.setFlags(67108864);
        dialog.controller.startActivity(loginIntent);
    }
}
