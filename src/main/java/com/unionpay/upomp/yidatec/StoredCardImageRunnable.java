/*
 * Runnable that resets the stored-value screen's verification-code field from a result code. It
 * follows the same steps as ShowMessageTask does for the fast-payment screen.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * 储值卡支付填写　验证码图片获取线程
 */
public final class StoredCardImageRunnable implements Runnable
{
	private StoredValueCardPaymentActivity activity;
	/**
	 * code must not be null, because run calls equals on it directly.
	 */
	final private String code;

	public StoredCardImageRunnable(StoredValueCardPaymentActivity contextParm, String codeParm)
	{
		activity = contextParm;
		code = codeParm;
	}

	@Override
	public final void run()
	{
		StoredValueCardPaymentActivity.getFifthField(activity).setMaskedText(
				"");
		// Codes 3022 and 5308, and a failure with no answer (no code), stop at the bundled button
		// image with progress hidden. Any other code clears the image and fetches a new one: by
		// reloading data when the order hint is null, or otherwise through startRequest with
		// handler5.
		if (code.equals("3022") || code.equals("5308") || code.equals(""))
		{
			
			StoredValueCardPaymentActivity.getFifthField(activity).setIconVisibility(View.VISIBLE);
			StoredValueCardPaymentActivity.getFifthField(activity).setProgressVisibility(View.GONE);
			StoredValueCardPaymentActivity.getFifthField(activity).setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
		}
		else
		{
			
			StoredValueCardPaymentActivity.getFifthField(activity).setIconBitmap((Bitmap) null);
			if (StoredValueCardPaymentActivity.getOrderHint(activity) == null)
			{
				StoredValueCardPaymentActivity.reloadData(activity);
			}
			else
			{
				DialogUtils.startRequest(StoredValueCardPaymentActivity.getOrderHint(activity),
						this.activity.handler5, 0, 0, false);
			}
		}
	}
	
}
