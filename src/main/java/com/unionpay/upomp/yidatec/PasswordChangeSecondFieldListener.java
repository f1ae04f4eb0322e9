/*
 * Opens Util2 for the new-password input. All three password fields are disabled, and the field's
 * text is saved on the page. The saved extra and the field's maxLength are sent to Util2, and the
 * result returns under request code 11.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;
import com.unionpay.upomp.yidatec.util.Util2;

/**
 * 密码修改虚拟键盘事件
 */
public final class PasswordChangeSecondFieldListener implements ViewClickCallback {

	private PasswordChangeActivity activity;

	/**
	 * 构建事件监听
	 * 
	 * @param act 密码修改
	 */
	public PasswordChangeSecondFieldListener(PasswordChangeActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(final View arg0) {
		PasswordChangeActivity.getOldPasswordField(this.activity).setInputEnabled(false);
		PasswordChangeActivity.getNewPasswordField(this.activity).setInputEnabled(false);
		PasswordChangeActivity.getConfirmPasswordField(this.activity).setInputEnabled(false);
		// The text is saved through saveNewPassword before the intent is built, and the extra sent
		// is read back with getNewPasswordExtra, not taken from the field directly.
		PasswordChangeActivity.setNewPasswordValue(this.activity, PasswordChangeActivity.getNewPasswordField(this.activity).getText());
		Intent intent = new Intent(this.activity, Util2.class);
		intent.putExtra(UiConstants.EXTRA_VALUE, PasswordChangeActivity.getNewPasswordValue(this.activity));
		intent.putExtra("MAXLENGTH", PasswordChangeActivity.getNewPasswordField(this.activity).maxLength);
		// Request code 11 differs from the 10 used by PasswordChangeFirstFieldListener, so the
		// page's results for the two fields carry different codes.
		this.activity.startActivityForResult(intent, 11);
	}

}
