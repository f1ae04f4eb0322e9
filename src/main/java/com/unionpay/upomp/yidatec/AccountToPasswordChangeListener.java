/*
 * Handles a click on the account screen by opening PasswordChangeActivity with the session's user
 * name, user id, phone and token as extras, then finishing the account screen. The click does
 * nothing while the static AccountActivity.pendingRequest equals 2.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

/**
 * 用户中心转入登陆密码修改事件
 */
public final class AccountToPasswordChangeListener implements View.OnClickListener {

	private AccountActivity activity;

	/**
	 * 构建事件监听
	 * 
	 * @param act 用户中心
	 */
	public AccountToPasswordChangeListener(AccountActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(final View view) {
		if (AccountActivity.pendingRequest != 2) {
			Intent intent = new Intent(this.activity,
					PasswordChangeActivity.class);
			intent.putExtra(IntentKeys.KEY_USER_NAME,
					this.activity.sessionUserName);
			intent.putExtra(IntentKeys.KEY_USER_ID,
					this.activity.sessionUserId);
			intent.putExtra(IntentKeys.KEY_PHONE,
					this.activity.sessionPhone);
			intent.putExtra(IntentKeys.KEY_TOKEN,
					this.activity.sessionToken);
			this.activity.startActivity(intent);
			// Finishing removes the account screen from the back stack, so the new screen gets the
			// session only through the four extras above.
			this.activity.finish();
		}
	}

}
