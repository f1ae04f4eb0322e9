/*
 * Runnable that reloads the verification-code image on the fast-payment first screen. It either
 * refreshes the activity or restarts the image request, then clears the code field and shows its
 * progress indicator.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

/**
 * 该类实现的是验证码图片的刷新功能
 */
final class FastFirstUpdateRunnable implements Runnable
{
	private PaymentCallback host;
	/**
	 * 构造函数
	 * @param mHandler  持有FastFirstActivity对象的回调
	 */
	FastFirstUpdateRunnable(PaymentCallback mHandler)
	{
		host = mHandler;
	}
	/**
	 * Description: 首先判断getEmptyString是否为空
	 * 为空：调用refresh函数，进行刷新
	 * 不为空：重新请求验证码图片
	 */
	@Override
	public final void run()
	{
		if (FastFristActivity.getEmptyString(host.activity) == null)
		{
			FastFristActivity.refresh(host.activity);
			
		}
		else
		{
			
			// The activity's handler and the arguments 0, 0 and false are passed to
			// DialogUtils.startRequest as given.
			DialogUtils.startRequest(FastFristActivity.getEmptyString(host.activity), this.host.activity.handler, 0, 0, false);
		}
		// These steps run after either branch, so the field is always empty and showing progress
		// while the new image loads.
		FastFristActivity.getCodeField(host.activity).setMaskedText("");
		FastFristActivity.getCodeField(host.activity).setIconVisibility(View.GONE);
		FastFristActivity.getCodeField(host.activity).setProgressVisibility(View.VISIBLE);
	}
}
