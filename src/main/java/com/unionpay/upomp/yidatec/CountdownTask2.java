/*
 * Timer task that runs on the timer's own thread and sends a what 1111 message to the activity's
 * handler, so the countdown tick runs on that handler's thread instead.
 */
package com.unionpay.upomp.yidatec;

import android.os.Message;

import com.unionpay.upomp.yidatec.usermanage.getsecuritquestion.GetSecuritQuestionActivity;

import java.util.TimerTask;

public final class CountdownTask2 extends TimerTask {
	private GetSecuritQuestionActivity activity;

	public CountdownTask2(GetSecuritQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1111;
		this.activity.handler.sendMessage(message);
	}
}
