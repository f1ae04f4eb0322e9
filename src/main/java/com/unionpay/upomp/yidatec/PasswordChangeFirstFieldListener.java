/*
 * Opens Util2 for the old-password input. All three password fields are disabled, and the field's
 * text is saved on the page. The saved extra and the field's maxLength are sent to Util2, and the
 * result returns under request code 10.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;
import com.unionpay.upomp.yidatec.util.Util2;

/**
 * 第一次输入密码转入虚拟键盘事件
 */
public final class PasswordChangeFirstFieldListener implements ViewClickCallback {
	
	private PasswordChangeActivity activity;

	/**
	 * 构建事件监听
	 * 
	 * @param act 修改密码页面
	 */
	public PasswordChangeFirstFieldListener(PasswordChangeActivity act) {
		this.activity = act;
	}
	
	@Override
	public final void onClick(final View arg0) {
		// All three fields are disabled, not only the one tapped, and nothing in this listener
		// enables them again.
		PasswordChangeActivity.getOldPasswordField(this.activity).setInputEnabled(false);
		PasswordChangeActivity.getNewPasswordField(this.activity).setInputEnabled(false);
		PasswordChangeActivity.getConfirmPasswordField(this.activity).setInputEnabled(false);
		// The text is saved through saveOldPassword before the intent is built, and the extra sent
		// is read back with getOldPasswordExtra, not taken from the field directly.
		PasswordChangeActivity.setOldPasswordValue(this.activity, PasswordChangeActivity.getOldPasswordField(this.activity).getText());
		Intent intent = new Intent(this.activity, Util2.class);
		intent.putExtra(UiConstants.EXTRA_VALUE, PasswordChangeActivity.getOldPasswordValue(this.activity));
		intent.putExtra("MAXLENGTH", PasswordChangeActivity.getOldPasswordField(this.activity).maxLength);
		this.activity.startActivityForResult(intent, 10);
	}

}
