/*
 * Dialog button listener created by PasswordSubmitTask. Any button, whatever which holds, opens
 * MyInfoActivity with the activity's account, newPassword and displayName fields as extras. These
 * values are read from the activity when the button is clicked, not from the task's own password
 * field.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;
import android.content.Intent;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;

/**
 * 提示信息
 * 
 * 
 */
final class ResultIntentListener implements DialogInterface.OnClickListener {
    /** 修改密码结果任务 */
    private PasswordSubmitTask task;

    /**
     * 构造函数
     * 
     * @param task 修改密码结果任务
     */
    ResultIntentListener(PasswordSubmitTask task) {
        this.task = task;
    }

    /**
     * 视图切换
     * 
     * @param dialog 对话框
     * @param which 操作类型
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(task.activity, MyInfoActivity.class);
        intent.putExtra(IntentKeys.EXTRA_ACCOUNT, task.activity.account);
        intent.putExtra(IntentKeys.EXTRA_PASSWORD, task.activity.newPassword);
        intent.putExtra(IntentKeys.EXTRA_USER_INFO, task.activity.displayName);
        task.activity.startActivity(intent);
    }

}
