/*
 * Handler on the security question screen that advances the countdown once for each message with
 * what 1111, the code CountdownTask2 sends; other messages only reach the base handler.
 */
package com.unionpay.upomp.yidatec;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

public final class ReceiveHandler extends Handler {
	private GetSecuritQuestionActivity activity;

	public ReceiveHandler(GetSecuritQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1111)
			this.activity.tickCountdown();
		super.handleMessage(msg);
	}
}
