package com.unionpay.upomp.yidatec;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.yidatec.util.Util1;

@SuppressWarnings("deprecation")
public final class PinInputHandler extends Handler {
	private Util1 util;

	public PinInputHandler(Util1 util) {
		this.util = util;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		if (msg.what < 10 && msg.what >= 0) {
			Util1.setRemainingCount(util, Util1.getRemainingCount(util) - 1);
			/*
			 * Add the input PIN digit to the pin input sb, which is expressed
			 * in plain text
			 */
			if (Util1.isPinFull(util, Util1.getRemainingCount(util))) {
				util.handler.sendEmptyMessage(20);
			} else {
				Util1.getPinBuilder(util).append(msg.what);
				Util1.getPinView(util).setText(
						CommonUtil.createSpaces(Util1.getPinBuilder(util).length()));
			}
		} else if (msg.what == 12) {
			// PIN input completed, return PIN to caller as the activity result
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString(UiConstants.PIN_KEY, Util1.getPinBuilder(util)
					.toString());
			Util1.getPinBuilder(util).delete(0, Util1.getPinBuilder(util).length());

			intent.putExtras(bundle);
			util.setResult(Activity.RESULT_OK, intent);
			util.finish();
		} else if (msg.what == 10) {
			// Backspace
			if (Util1.getPinBuilder(util).length() == 0) {
				Util1.getPinBuilder(util).delete(0, Util1.getPinBuilder(util).length());
				Util1.setRemainingCount(util, Util1.getMaxLength(util));
			} else {
				Util1.getPinBuilder(util).deleteCharAt(
						Util1.getPinBuilder(util).length() - 1);

				/*
				 * Indicate that the length of PIN input sb has changed due
				 * to deletion
				 */
				Util1.setFreeCount(util, Util1.getMaxLength(util)
						- Util1.getPinBuilder(util).length());
				Util1.setRemainingCount(util, Util1.getFreeCount(util));
			}

			Util1.getPinView(util).setText(
					CommonUtil.createSpaces(Util1.getPinBuilder(util)
							.length()));
		}  else if (msg.what == 20) {
			// PIN is full
			Util1.getPinView(util).setText(
					CommonUtil.createSpaces(Util1.getPinBuilder(util)
							.length()));
		}
	}
}
