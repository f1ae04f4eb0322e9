/*
 * Dialog button handler built around an ActivityController; its onClick body is empty, so choosing
 * this button performs no action of its own.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.controller.ActivityController;

public final class CancelClickListener3 implements DialogInterface.OnClickListener {
    private ActivityController controller;

    public CancelClickListener3(ActivityController c) {
        controller = c;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
