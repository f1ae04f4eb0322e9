/*
 * TimerTask that posts message 1111 to the activity's countdownHandler. run executes on the timer
 * thread, so the handler carries the follow-up work onto its own looper thread.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

import java.util.TimerTask;

public final class FastSecondTimerTask extends TimerTask
{
	private FastSecondActivity activity;
	
	public FastSecondTimerTask(FastSecondActivity context)
	{
		activity = context;
	}
	
	@Override
	public final void run()
	{
		Message message = new Message();
		message.what = 1111;
		activity.countdownHandler.sendMessage(message);
	}
}
