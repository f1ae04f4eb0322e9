/*
 * Click handler that opens BankDialog and passes the screen's card list as a parcelable list
 * extra.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.BankDialog;
import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

public final class FastSecondBankClickListener implements ViewClickCallback
{
	private FastSecondActivity activity;
	
	public FastSecondBankClickListener(FastSecondActivity mContext)
	{
		activity = mContext;
	}

	@Override
	public final void onClick(View view)
	{
		
		Intent intent = new Intent(activity, BankDialog.class);
		intent.putParcelableArrayListExtra(UiConstants.EXTRA_CARD_LIST, FastSecondActivity.getCardList(activity));
		// Request code 11111 lets the activity's result handling recognise the returning bank
		// choice, so it must match there.
		activity.startActivityForResult(intent, 11111);
	}
}
