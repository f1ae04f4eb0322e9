/*
 * Click listener that asks the given DealsResultActivity to show its dialog with id 0 whenever the
 * attached view is clicked.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.transactionmanage.DealsResultActivity;

/**
 * 交易结果页面的点击监听器，点击时显示对话框
 *
 */
public final class DealsDialogClickListener implements View.OnClickListener {
	
	private DealsResultActivity activity;

	public DealsDialogClickListener(DealsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showDialog(0);
	}

}
