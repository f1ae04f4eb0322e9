/*
 * Click handler that disables the fourth field and starts Util1 for a result. It passes the
 * current PIN value and the field's maximum length as extras.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.storedcard.StoredValueCardPaymentActivity;
import com.unionpay.upomp.yidatec.util.Util1;

public final class StoredCardInputClickListener implements ViewClickCallback
{
	private StoredValueCardPaymentActivity activity;
	
	public StoredCardInputClickListener(StoredValueCardPaymentActivity context)
	{
		activity = context;
	}
	
	/**
	 * 打开虚拟键盘输入
	 */
	@Override
	public final void onClick(View view)
	{
		// Nothing here turns input back on, so re-enabling the field is left to the code that
		// handles the result.
		StoredValueCardPaymentActivity.getFourthField(activity).setInputEnabled(false);
		Intent intent = new Intent(activity, Util1.class);
		intent.putExtra(UiConstants.EXTRA_PIN, StoredValueCardPaymentActivity.getPinValue(activity));
		intent.putExtra("MAXLENGTH", StoredValueCardPaymentActivity.getFourthField(activity).maxLength);
		// Request code 10 marks this launch for the activity's onActivityResult.
		activity.startActivityForResult(intent, 10);
	}
}
