/*
 * Click callback that ends editing of the selector field, then opens Util2 for result with request
 * code 10, passing the login token and the selector field's maximum length as MAXLENGTH.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.login.LoginActivity;
import com.unionpay.upomp.yidatec.util.Util2;

public final class PasswordWatcher implements ViewClickCallback {
	private LoginActivity activity;

	public PasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		LoginActivity.getSelectorField(this.activity).setInputEnabled(false);
		Intent i = new Intent(this.activity, Util2.class);
		i.putExtra(UiConstants.passwordExtraKey, LoginActivity.getToken(this.activity));
        i.putExtra("MAXLENGTH", LoginActivity.getSelectorField(this.activity).maxLength);
        this.activity.startActivityForResult(i, 10);
	}
}
