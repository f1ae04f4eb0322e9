/*
 * Single-method callback that receives the View that was clicked.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

public interface ViewClickCallback {
    public void onClick(View v);
}
