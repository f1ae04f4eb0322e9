/*
 * Opens RegisterActivity from the user screen and finishes that screen, unless the static
 * UserActivity.selectedTab3 already equals 2, in which case the click does nothing.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.UserActivity;
import com.unionpay.upomp.yidatec.usermanage.register.RegisterActivity;

/**
 * 用户中心转入注册事件
 */
public final class UserToRegisterListener implements View.OnClickListener {
	
	private UserActivity activity;
	
	/**
	 * 构建事件监听
	 * 
	 * @param act 用户中心
	 */
	public UserToRegisterListener(UserActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(final View view) {
		if (UserActivity.selectedTab3 != 2) {
			// No extras are put on this intent.
			Intent intent = new Intent(this.activity, RegisterActivity.class);
			this.activity.startActivity(intent);
			this.activity.finish();
		}
	}
	
}
