package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    private DialogHost owner;

    EmptyCancelListener(DialogHost host) {
        this.owner = host;
    }

    public final void onCancel(DialogInterface dialogInterface) {
    }
}
