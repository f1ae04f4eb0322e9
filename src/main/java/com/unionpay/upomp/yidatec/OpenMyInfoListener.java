/*
 * Click listener that starts MyInfoActivity from the given password change activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * 打开个人资料监听器
 *
 *
 */
public final class OpenMyInfoListener implements View.OnClickListener {

    /** 修改密码页面 */
    private PasswordChangeActivity activity;

    /**
     * 构造方法
     *
     * @param activity 修改密码Activity
     */
    public OpenMyInfoListener(PasswordChangeActivity activity) {
        this.activity = activity;
    }

    /**
     * 打开个人资料页面点击事件
     *
     * @param v 视图对象
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();

        // Unlike ResultIntentListener, no account or password extras are added to this Intent.
        intent.setClass(activity, MyInfoActivity.class);

        activity.startActivity(intent);
    }

}
