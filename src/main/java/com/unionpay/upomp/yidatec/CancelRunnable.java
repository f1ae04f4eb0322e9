/*
 * Posted by CancelDialogListener after a cancel; when the handler runs it, it empties the masked
 * SMS code field of the listener's activity.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * 对话框取消后执行的任务
 */
final class CancelRunnable implements Runnable {
    /** 对话框监听器 */
    private CancelDialogListener owner;

    /**
     * 构造函数
     * 
     * @param owner 对话框监听器
     */
    CancelRunnable(CancelDialogListener owner) {
        this.owner = owner;
    }

    /**
     * 覆写run函数
     */
    @Override
    public final void run() {
        PasswordChangeActivity.getSmsCodeField(owner.activity).setMaskedText("");
    }
}
