/*
 * A TimerTask that, whenever its Timer runs it, sends a Message whose what field is 1111 to the
 * activity's messageHandler. The activity therefore handles it on that handler's thread, not the
 * timer thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

import java.util.TimerTask;

/**
 * 定时向修改密码页面发送消息
 * 
 * 
 */
public final class MessageTimerTask extends TimerTask {

    /** 修改密码页面 */
    private PasswordChangeActivity activity;

    /**
     * 构造函数
     * 
     * @param c 修改密码页面
     */
    public MessageTimerTask(PasswordChangeActivity c) {
        this.activity = c;
    }

    /**
     * 覆写run函数
     */
    @Override
    public final void run() {
        Message msg = new Message();
        msg.what = 1111;
        activity.messageHandler.sendMessage(msg);
    }

}
