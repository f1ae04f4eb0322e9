/*
 * Holds a listener and a ProfileData for a NetDispatcher request. When onResponse fires, the
 * listener receives the public response field rather than the UserSession argument.
 */
package com.unionpay.upomp.yidatec;

/**
 * 请求控制类
 */
public final class RetPasswordTask extends NetDispatcher {

	private RetPasswordResultListener listener;

	public RetPasswordInfo response;

	public ProfileData profile;

	/**
	 * 构建请求
	 * 
	 * @param listener 回调接口
	 * @param profile 请求参数
	 */
	public RetPasswordTask(final RetPasswordResultListener listener, ProfileData profile) {
		super(listener);
		this.listener = listener;
		this.profile = profile;
	}
	
	@Override
	protected final void onResponse(final UserSession message) {
		this.listener.onResponse(this.response);
	}

}
