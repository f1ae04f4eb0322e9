/*
 * Click handler for the close button. It finishes the stored-value card payment activity without
 * setting a result, so the caller gets the default RESULT_CANCELED unless a result was set
 * earlier.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * 重写点击事件
 */
public final class StoredCardCloseClickListener implements
		View.OnClickListener
{
	private StoredValueCardPaymentActivity activity;
	
	public StoredCardCloseClickListener(StoredValueCardPaymentActivity context)
	{
		activity = context;
	}
	
	/**
	 * 点击关闭按钮
	 */
	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
