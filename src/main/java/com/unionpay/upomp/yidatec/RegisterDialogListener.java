/*
 * Click handler that opens an AlertDialog listing the entries of the activity's account adapter; a
 * RegisterDialogItemListener built on this object handles the chosen row.
 */
package com.unionpay.upomp.yidatec;

import android.app.AlertDialog;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

public final class RegisterDialogListener implements ViewClickCallback {
    /**
     * Package-visible so RegisterDialogItemListener can reach the activity.
     */
    final RegisterActivity activity;

    public RegisterDialogListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override // com.unionpay.upomp.yidatec.ViewClickCallback
    public final void onClick(View view) {
        new AlertDialog.Builder(this.activity).setAdapter(RegisterActivity.getAccountAdapter(this.activity), new RegisterDialogItemListener(this)).create().show();
    }
}
