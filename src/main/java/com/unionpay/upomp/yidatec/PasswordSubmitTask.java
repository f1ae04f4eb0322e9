/*
 * Runnable that checks the session's result code after a password change. Only on success does it
 * have the activity show its OK dialog, passing the password and a ResultIntentListener that reads
 * this task's activity field. Any other code leaves the screen unchanged.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * 修改密码结果处理
 * 
 * 
 */
public final class PasswordSubmitTask implements Runnable {

    /** 修改密码页面 */
    PasswordChangeActivity activity;

    /** 用户信息 */
    private final UserSession account;

    /** 密码 */
    private final String password;

    /**
     * 构建函数
     * 
     * @param activity 修改密码Activity
     * @param account 用户信息
     * @param password 密码
     */
    public PasswordSubmitTask(PasswordChangeActivity activity, UserSession account,
        String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    /**
     * 覆写run函数
     */
    @Override
    public final void run() {

        // 成功时显示结果提示框
        if (UiConstants.SUCCESS_CODE.equals(account.code)) {
            activity.showOkDialog(password, new ResultIntentListener(this));
        }
    }
}
