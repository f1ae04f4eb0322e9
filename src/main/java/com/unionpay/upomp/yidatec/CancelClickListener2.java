/*
 * Click handler on the my-info screen. It opens PasswordChangeActivity and passes the user's basic
 * details as Intent extras, keyed by the IntentKeys extra keys that the change screen reads.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.updatepasswd.PasswordChangeActivity;

//密码修改点击事件
public final class CancelClickListener2 implements
		View.OnClickListener {
	private MyInfoActivity mContext;

	public CancelClickListener2(MyInfoActivity context) {
		mContext = context;
	}

	@Override
	public final void onClick(View view) {
		
		Intent localIntent = new Intent(mContext,
				PasswordChangeActivity.class);
		//基本信息参数,传递给密码修改界面
		localIntent.putExtra(IntentKeys.KEY_USER_NAME, MyInfoActivity.getUserName(mContext));
		// Keys and getters pair as written: TAG_ACCOUNT carries getCardNumber and TAG_USER_NUMBER
		// carries getIdNumber. The password screen must read these same keys.
		localIntent.putExtra(IntentKeys.KEY_USER_ID, MyInfoActivity.getCardNumber(mContext));
		localIntent.putExtra(IntentKeys.KEY_TOKEN, MyInfoActivity.getIdNumber(mContext));
		localIntent.putExtra(IntentKeys.KEY_PHONE, MyInfoActivity.getMoblieNumber(mContext));
		mContext.startActivity(localIntent);
	}
}
