/*
 * Opens Util2 for the new-phone input. The field is disabled, and its current value and maxLength
 * go in as extras. The result returns to PhoneNumChangeActivity under request code 101.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;
import com.unionpay.upomp.yidatec.util.Util2;

/**
 * 虚拟键盘事件
 */
public final class PhoneNumChangeToUtilListener implements ViewClickCallback {

	private PhoneNumChangeActivity activity;

	/**
	 * 构建事件监听
	 * 
	 * @param act 手机号界面
	 */
	public PhoneNumChangeToUtilListener(PhoneNumChangeActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View arg0) {
		// Nothing in this listener re-enables the field; it stays disabled from here on.
		PhoneNumChangeActivity.getNewPhoneField(this.activity).setInputEnabled(false);
		Intent intent = new Intent(this.activity, Util2.class);
		intent.putExtra(UiConstants.EXTRA_VALUE, PhoneNumChangeActivity.getNewPhone(this.activity));
		intent.putExtra("MAXLENGTH", PhoneNumChangeActivity.getNewPhoneField(this.activity).maxLength);
		this.activity.startActivityForResult(intent, 101);
	}
}
