/*
 * On click, creates a SessionTask for the owner's activity, shows a progress dialog whose cancel
 * listener is an EmptyCancelListener, and only then starts the task.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

/**
 * 发起请求并显示进度提示的点击事件
 */
final class RequestOnClickListener implements View.OnClickListener {
	/**
	 * 创建实例
	 */
	RequestOnClickListener(BankCardCancelListener owner) {
		this.owner = owner;
	}
	
	private BankCardCancelListener owner;
	
    @Override
    public final void onClick(final View arg0) {
        
        final SessionTask task = new SessionTask(this.owner.activity);
        
        this.owner.activity.showProgressDialog("", true, new EmptyCancelListener(this));
        
        task.start();
    }
};
