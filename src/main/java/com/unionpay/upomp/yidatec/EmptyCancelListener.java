/*
 * Dialog cancel listener whose onCancel does nothing; it only stores the RequestOnClickListener
 * passed to its constructor.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    private RequestOnClickListener owner;

    EmptyCancelListener(RequestOnClickListener host) {
        this.owner = host;
    }

    public final void onCancel(DialogInterface dialogInterface) {
    }
}
