/*
 * Network task for the password change. On response it passes its public message field to a
 * CountdownListener, not the UserSession argument, and then clears the field.
 */
package com.unionpay.upomp.yidatec;

/**
 * 密码修改请求控制类
 */
public final class PasswordChangeTask extends NetDispatcher {

	/**
	 * 回调接口
	 */
	private CountdownListener listener;

	/**
	 * 网络请求对象
	 */
	public PasswordChangeRequest request;
	
	/**
	 * 响应结果对象
	 */
	public PasswordChangeMessage message;

	/**
	 * 构建请求
	 * 
	 * @param back 修改密码页面
	 * @param req 密码修改请求
	 */
	public PasswordChangeTask(final CountdownListener back, final PasswordChangeRequest req) {
		super(back);
		this.listener = back;
		this.request = req;
	}

	@Override
	protected final void onResponse(final UserSession result) {
		this.listener.onResponse(this.message);
		this.message = null;
		try {
			// After the callback returns, the dispatching thread sleeps 100 ms and then requests
			// garbage collection; an interrupt skips the request.
			Thread.sleep(100);
			System.gc();
		} catch (InterruptedException e) {
			// 忽略中断
		}
	}

}
