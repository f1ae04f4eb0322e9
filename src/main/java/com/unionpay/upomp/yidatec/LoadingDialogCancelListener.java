/*
 * Handles a click on LoadingDialog's cancel button: calls the dialog's cancelListener with null as
 * the dialog argument, then dismisses the dialog. cancelListener must not be null.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

final class LoadingDialogCancelListener implements View.OnClickListener {

	// 构造方法，并持有外部类对象的引用.
	LoadingDialogCancelListener(LoadingDialog owner) {
		this.dialog = owner;
	}

	/**
	 * 通知取消监听并且隐藏对话框.
	 */
	@Override
	public void onClick(View v) {
		// 通知取消监听.
		dialog.cancelListener.onCancel(null);
		dialog.dismiss();

	}

	/** 外部类对象. */
	private LoadingDialog dialog;
}
