/*
 * When the dialog is cancelled, this cancels the screen's running request task, sets result code 0
 * and closes the activity.
 */
package com.unionpay.upomp.yidatec;

import android.content.DialogInterface;

import com.unionpay.upomp.yidatec.transactionmanage.fast.FastSecondActivity;

/**
 * 快捷支付 对话框取消事件监听
 */
public final class FastSecondCancelListener implements
		DialogInterface.OnCancelListener
{
	private FastSecondActivity activity;
	
	public FastSecondCancelListener(FastSecondActivity context)
	{
		activity = context;
	}
	
	/**
	 * 对话框被取消
	 */
	@Override
	public final void onCancel(DialogInterface paramDialogInterface)
	{
		FastSecondActivity.getRequestTask(activity).cancel();
		// Result code 0 equals Activity.RESULT_CANCELED, so the calling screen sees a
		// cancellation.
		activity.setResult(0);
		activity.finish();
	}
}
