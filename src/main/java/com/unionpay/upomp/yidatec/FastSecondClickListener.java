/*
 * Click handler that asks the fast-payment second screen to send an SMS verification code through
 * its static sendSmsCode helper.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

public final class FastSecondClickListener implements ViewClickCallback
{
	private FastSecondActivity activity;
	
	public FastSecondClickListener(FastSecondActivity context)
	{
		activity = context;
	}

	@Override
	public final void onClick(View view)
	{
		
		FastSecondActivity.sendSmsCode(activity);
	}
}
