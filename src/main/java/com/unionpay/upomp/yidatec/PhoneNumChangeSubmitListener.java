/*
 * Submit click on the phone change page. It ignores which view was clicked and only calls the
 * static PhoneNumChangeActivity.requestCode with the page.
 */
package com.unionpay.upomp.yidatec;

import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

/**
 * 手机号修改提交事件
 */
public final class PhoneNumChangeSubmitListener implements ViewClickCallback {

	private PhoneNumChangeActivity activity;

	/**
	 * 构建事件监听
	 * 
	 * @param act 手机号修改页面
	 */
	public PhoneNumChangeSubmitListener(PhoneNumChangeActivity act) {
		this.activity = act;
	}

	@Override
	public final void onClick(View arg0) {
		PhoneNumChangeActivity.requestCode(this.activity);
	}
}
