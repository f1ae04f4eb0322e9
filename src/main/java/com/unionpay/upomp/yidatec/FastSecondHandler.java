/*
 * Handler for the fast-payment second screen. Whenever it receives message code 1111, which
 * FastSecondTimerTask posts, it calls initHandler on the activity.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

public final class FastSecondHandler extends Handler
{
	private FastSecondActivity activity;
	
	public FastSecondHandler(FastSecondActivity context)
	{
		activity = context;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 1111)
		{
			activity.initHandler();
		}
		
		super.handleMessage(message);
	}
}
