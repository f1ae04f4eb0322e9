/*
 * Handles a choice in the options dialog. It stores the chosen option as the order number and
 * shows it in the second field.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

/**
 * 储值卡支付填写　选项对话框点击事件　listener
 */
public final class StoredCardOptionClickListener implements
		DialogInterface.OnClickListener
{
	private StoredValueCardPaymentActivity activity;
	
	public StoredCardOptionClickListener(StoredValueCardPaymentActivity context)
	{
		activity = context;
	}
	
	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		
		// paramInt is the tapped item's index and must lie within getOptions. The shown value is
		// read back through getOrderNo, not taken from the array.
		StoredValueCardPaymentActivity.setOrderNo(activity, StoredValueCardPaymentActivity.getOptions(activity)[paramInt]);
		StoredValueCardPaymentActivity.getSecondField(activity).setMaskedText(StoredValueCardPaymentActivity.getOrderNo(activity));
	}
}
