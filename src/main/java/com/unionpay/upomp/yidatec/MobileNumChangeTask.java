/*
 * Network task for the phone change that holds the request and a public message slot. On response
 * it passes message to the MobileNumChangeCallback, not the UserSession argument, and then clears
 * the slot.
 */
package com.unionpay.upomp.yidatec;

/**
 * 手机号修改请求控制类
 */
public final class MobileNumChangeTask extends NetDispatcher {

	/**
	 * 回调接口
	 */
	private MobileNumChangeCallback callback;

	/**
	 * 网络请求对象
	 */
	public PasswordChangeRequest request;
	
	/**
	 * 响应结果对象
	 */
	public MobileNumChangeMessage message;

	/**
	 * 构建请求
	 * 
	 * @param back 手机号修改页面
	 * @param req 请求参数
	 */
	public MobileNumChangeTask(final MobileNumChangeCallback back, final PasswordChangeRequest req) {
		super(back);
		this.callback = back;
		this.request = req;
	}

	@Override
	protected final void onResponse(final UserSession result) {
		this.callback.onResponse(this.message);
		// Because the slot is cleared after the callback, a second onResponse would deliver null.
		this.message = null;
	}

}
