/*
 * Button listener for the error dialog that starts LoginActivity from the RegisterErrorRunnable's
 * activity, whatever button index it is given.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;

final class RegisterErrorDialogListener implements DialogInterface.OnClickListener {
    private RegisterErrorRunnable task;

    RegisterErrorDialogListener(RegisterErrorRunnable registerErrorRunnable) {
        this.task = registerErrorRunnable;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        this.task.activity.startActivity(new Intent(this.task.activity, LoginActivity.class));
    }
}
