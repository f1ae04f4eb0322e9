/*
 * Opens MyInfoActivity from the phone change page on click.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

/**
 *  手机号码修改页面转入我的信息事件
 */
public final class PhoneNumToMyInfoListener implements View.OnClickListener {
	
	private PhoneNumChangeActivity activity;

	/**
	 * 创建实例
	 * 
	 * @param act 页面
	 */
    public PhoneNumToMyInfoListener(PhoneNumChangeActivity act) {
    	this.activity = act;
	}

	@Override
	public final void onClick(final View arg0) {
		Intent intent = new Intent();
        intent.setClass(this.activity, MyInfoActivity.class);
        // The phone change page is not finished here, unlike in the account and user listeners, so
        // it stays on the back stack under MyInfoActivity.
        this.activity.startActivity(intent);
	}
	
}
