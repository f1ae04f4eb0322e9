/*
 * Runnable that resets the verification-code field on the fast-payment first screen according to a
 * result code.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastFristActivity;

/**
 * 显示信息:根据返回码刷新验证码图片
 */

public final class ShowMessageTask implements Runnable
{
	/** 声明FastFirstActivity的引用 */
	private FastFristActivity activity;
	/**
	 * code must not be null, because run calls equals on it directly.
	 */
	final private String code;
	/**
	 * 构造函数
	 * @param contextParm  上下文信息，就是FastFirstActivity的对象
	 * @param message	返回码
	 */
	public ShowMessageTask(FastFristActivity contextParm, String message)
	{
		activity = contextParm;
		code = message;
	}
	/**
	 * 根据code返回码，刷新验证码图片：
	 * 返回3022或者5308:显示刷新按钮图片
	 * 其他:重新从服务器端获取验证码图片
	 */
	@Override
	public final void run()
	{
		FastFristActivity.getCodeField(activity).setMaskedText("");
		// For codes 3022 and 5308, and a failure with no answer (no code), no new image is
		// requested: the field shows the bundled button image and progress is hidden. Any other
		// code clears the image and fetches a new one.
		if (code.equals("3022") || code.equals("5308") || code.equals(""))
		{
			
			FastFristActivity.getCodeField(activity).setIconVisibility(View.VISIBLE);
			FastFristActivity.getCodeField(activity).setProgressVisibility(View.GONE);
			FastFristActivity.getCodeField(activity).setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
		}
		else
		{
			FastFristActivity.getCodeField(activity).setIconBitmap((Bitmap)null);
			// When getEmptyString returns null, the activity's refresh runs. Otherwise that value
			// goes to DialogUtils.startRequest together with the activity's handler.
			if (FastFristActivity.getEmptyString(activity) == null)
			{
				FastFristActivity.refresh(activity);
			}
			else
			{
				DialogUtils.startRequest(FastFristActivity.getEmptyString(activity), this.activity.handler, 0, 0, false);
			}
		}
	}
}
