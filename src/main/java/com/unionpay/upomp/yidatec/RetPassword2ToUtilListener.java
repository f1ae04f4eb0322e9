/*
 * Opens Util2 for the reset page's confirm-password input. Both password fields are disabled, and
 * the current confirm value and the field's maxLength go in as extras. The result returns to
 * RetPassword2Activity under request code 11.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.retpasswd.RetPassword2Activity;
import com.unionpay.upomp.yidatec.util.Util2;

/**
 * 密码重置第二步转入虚拟键盘事件
 */
public final class RetPassword2ToUtilListener implements ViewClickCallback {

	private RetPassword2Activity activity;

	/**
	 * 构建事件监听
	 * 
	 * @param act 密码重置第二步
	 */
	public RetPassword2ToUtilListener(RetPassword2Activity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View arg0) {
		// Nothing in this listener re-enables these two fields; they stay disabled from here on.
		RetPassword2Activity.getNewPwdConfirmField(this.activity).setInputEnabled(false);
		RetPassword2Activity.getPwdConfirmField(this.activity).setInputEnabled(false);
		Intent intent = new Intent(this.activity, Util2.class);
		intent.putExtra(UiConstants.EXTRA_VALUE, RetPassword2Activity.getNewPwdConfirm(this.activity));
		intent.putExtra("MAXLENGTH", RetPassword2Activity.getPwdConfirmField(this.activity).maxLength);
		this.activity.startActivityForResult(intent, 11);
	}

}
