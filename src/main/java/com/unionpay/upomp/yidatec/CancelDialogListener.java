/*
 * When the dialog is cancelled, this cancels the task that PasswordChangeActivity.getTask returns
 * for the given activity. It then posts a CancelRunnable to the shared PasswordChangeActivity
 * handler, which later clears the SMS code field.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * 提示信息框 监听器
 * 
 * 
 */
public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    /**
     * CancelRunnable reads this field directly to reach the activity.
     */
    PasswordChangeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity 修改密码Activity
     */
    public CancelDialogListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    /**
     * 对话框取消事件
     * 
     * @param dialog 对话框
     */
    @Override
    public final void onCancel(DialogInterface dialog) {

        PasswordChangeActivity.getTask(activity).cancel();

        PasswordChangeActivity.handler().post(new CancelRunnable(this));
    }
}
