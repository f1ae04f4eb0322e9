/*
 * Runnable that clears the text of the SMS code row on the fast-payment second screen.
 */
package com.unionpay.upomp.yidatec;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

public final class FastSecondClearRunnable implements Runnable
{
	private FastSecondActivity activity;
	
	public FastSecondClearRunnable(FastSecondActivity mContext)
	{
		activity = mContext;
	}
	
	@Override
	public final void run()
	{
		FastSecondActivity.getSmsCodeRow(activity).setMaskedText("");
	}
}
