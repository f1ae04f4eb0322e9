/*
 * Receives the outcome of a verification-code image request and updates the fifth field of the
 * stored-value card payment screen, hiding progress and showing an image.
 */
package com.unionpay.upomp.yidatec;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * 储值卡支付填写页　handler
 */
public final class StoredCardHandler extends Handler
{ 
	private StoredValueCardPaymentActivity activity;
	/**
	 * 构造函数
	 * @param storedValueCardPaymentActivity
	 */
	public StoredCardHandler(StoredValueCardPaymentActivity storedValueCardPaymentActivity)
	{
		super();
		this.activity=storedValueCardPaymentActivity;
	}
	@Override
	public final void handleMessage(Message message)
	{
		StoredValueCardPaymentActivity.getFifthField(activity).setIconVisibility(View.VISIBLE);
		StoredValueCardPaymentActivity.getFifthField(activity).setProgressVisibility(View.GONE);
		// A non-null obj is cast to Bitmap and shown. A null obj falls back to the bundled button
		// image.
		if (message.obj != null)
		{
			StoredValueCardPaymentActivity.getFifthField(activity).setIconBitmap((Bitmap)message.obj);
		}
		else
		{
			StoredValueCardPaymentActivity.getFifthField(activity).setIconDrawable(CommonUtil.loadDrawable("/res/drawable-hdpi/upomp_bypay_input_btn_hq.png"));
			// A null image with what 0 is passed on as result code "-2", unless the activity is
			// already finishing, in which case nothing further happens.
			if (message.what == 0 )
			{
				if(!activity.isFinishing())
					activity.showMessage("-2"); 
			}
		}
		super.handleMessage(message);
	}
}
