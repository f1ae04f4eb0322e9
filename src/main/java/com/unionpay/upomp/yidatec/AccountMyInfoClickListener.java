/*
 * Click handler on the account screen. It opens MyInfoActivity with session details as extras,
 * then finishes the account screen.
 */
package com.unionpay.upomp.yidatec;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.yidatec.usermanage.AccountActivity;
import com.unionpay.upomp.yidatec.usermanage.myinfo.MyInfoActivity;

public final class AccountMyInfoClickListener implements
		View.OnClickListener
{
	private AccountActivity activity;
	
	public AccountMyInfoClickListener(AccountActivity context)
	{
		activity = context;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		
		// While pendingRequest is 1, the click does nothing and the account screen stays open.
		if (AccountActivity.pendingRequest == 1)
		{
			return;
		}
		Intent intent = new Intent(activity, MyInfoActivity.class);
		// The pairing is as written: sessionPhone goes under TAG_USER_NUMBER and sessionToken
		// under TAG_MOBILE, so MyInfoActivity must read these same keys.
		intent.putExtra(IntentKeys.TAG_REAL_NAME, activity.sessionUserName);
        intent.putExtra(IntentKeys.TAG_ACCOUNT, activity.sessionUserId);
        intent.putExtra(IntentKeys.TAG_USER_NUMBER, activity.sessionPhone);
        intent.putExtra(IntentKeys.TAG_MOBILE, activity.sessionToken);
		activity.startActivity(intent);
		activity.finish();
	}
}
