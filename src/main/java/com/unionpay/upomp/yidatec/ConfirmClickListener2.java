/*
 * Click handler on the my-info screen. It opens PhoneNumChangeActivity and passes the user's basic
 * details as Intent extras, keyed by the IntentKeys extra keys that the change screen reads.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;
import com.unionpay.upomp.yidatec.usermanage.updatemobilenum.PhoneNumChangeActivity;

//手机号码更换点击事件
public final class ConfirmClickListener2 implements
		View.OnClickListener {
	private MyInfoActivity mContext;

	public ConfirmClickListener2(MyInfoActivity context) {
		mContext = context;
	}

	@Override
	public final void onClick(View view) {
		
		Intent localIntent = new Intent(mContext,
				PhoneNumChangeActivity.class);
		//用户基本信息，传递给手机号码修改界面
		localIntent.putExtra(IntentKeys.KEY_USER_NAME, MyInfoActivity.getUserName(mContext));
		// Keys and getters pair as written: TAG_ACCOUNT carries getCardNumber and TAG_USER_NUMBER
		// carries getIdNumber. The phone-change screen must read these same keys.
		localIntent.putExtra(IntentKeys.KEY_USER_ID, MyInfoActivity.getCardNumber(mContext));
		localIntent.putExtra(IntentKeys.KEY_TOKEN, MyInfoActivity.getIdNumber(mContext));
		localIntent.putExtra(IntentKeys.KEY_PHONE, MyInfoActivity.getMoblieNumber(mContext));
		mContext.startActivity(localIntent);
	}
}
