/*
 * Click handler that shows the options dialog returned by the stored-value payment screen's
 * createOptionsDialog.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;

public final class StoredCardShowClickListener implements ViewClickCallback
{
	private StoredValueCardPaymentActivity activity;
	
	public StoredCardShowClickListener(StoredValueCardPaymentActivity context)
	{
		activity = context;
	}
	
	@Override
	public final void onClick(View view)
	{
		
		StoredValueCardPaymentActivity.createOptionsDialog(activity).show();
	}
}
